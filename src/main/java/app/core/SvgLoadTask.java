/*
 * Parses an SVG raw resource off the main thread with AsyncTask. The resulting document is handed
 * to an SVGImageView, which is then re-rendered on the main thread.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.caverock.androidsvg.SVGImageView;

import java.io.IOException;
import java.io.InputStream;

public final class SvgLoadTask extends AsyncTask<Integer, Void, SvgDocument> {
    public final SVGImageView imageView;
    public final Context context;
    public final int resourceId;

    public SvgLoadTask(SVGImageView view, Context ctx, int id) {
        imageView = view;
        context = ctx;
        resourceId = id;
    }

    @Override
    public final SvgDocument doInBackground(Integer... args) {
        SvgDocument result = null;
        try {
            Resources resources = context.getResources();
            SvgParser svgParser = new SvgParser();

            InputStream is = resources.openRawResource(resourceId);
            try {
                result = svgParser.parseStream(is);
            } finally {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        } catch (SvgParseException e) {
            String.format("Error loading resource 0x%x: %s", resourceId, e.getMessage());
        }

        return result;
    }

    @Override
    public final void onPostExecute(SvgDocument result) {
        // After a parse failure, the view receives null as its document before rendering.
        imageView.svg = result;
        imageView.doRender();
    }
}
