/*
 * Runs one of two background jobs, selected by mode. Mode 0 drains pending work for a
 * JobIntentService, and any other mode parses an SVG stream for an image view. The target object
 * is cast to whatever type the mode needs. The completion and cancellation callbacks hand control
 * back to that same target.
 */
package app.core;

import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

import com.caverock.androidsvg.SVGImageView;

import java.io.IOException;
import java.io.InputStream;

public final class SvgLoaderTask extends AsyncTask {
    public final int mode;
    public final Object target;

    public SvgLoaderTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch(this.mode) {
        case 0:
            Void[] voids = (Void[])params;
            // Takes items until none remain, using the service's job engine when it has one and
            // otherwise the O00o list, which is read under its own lock.
            while(true) {
                IntentHost work = null;
                WorkJobEngine jobEngine = ((JobIntentService)target).OoO0;
                if(jobEngine != null) {
                    work = jobEngine.dequeueWork();
                }else {
                    synchronized(((JobIntentService)this.target).O00o) {
                        if(((JobIntentService)this.target).O00o.size() > 0) {
                            work = (IntentHost)((JobIntentService)this.target).O00o.remove(0);
                        }
                    }
                }
                if(work == null) {
                    break;
                }
                work.getIntent();
                ((JobIntentService)this.target).Oo0o();
                // Each item is completed only after Oo0o returns, one item at a time.
                work.complete();
            }
            return null;
        default:
            InputStream[] inputStreams = (InputStream[])params;
            try {
                SvgDocument doc = new SvgParser().parse(inputStreams[0]);
                return doc;
            }
            catch(SvgParseException ex) {
                ex.getMessage();
                return null;
            }
            finally {
                // the stream is closed in every case
                try {
                    inputStreams[0].close();
                }
                catch(IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onCancelled(Object result) {
        if(this.mode != 0) {
            super.onCancelled(result);
            return;
        }
        ((JobIntentService)target).OoO0();
    }

    @Override
    public final void onPostExecute(Object result) {
        // Any non-zero mode stores the parsed document, which may be null, on the view and then
        // calls Oo0O.
        if(this.mode != 0) {
            SVGImageView view = (SVGImageView)target;
            view.OoO0 = (SvgDocument)result;
            view.Oo0O();
            return;
        }
        ((JobIntentService)target).OoO0();
    }
}
