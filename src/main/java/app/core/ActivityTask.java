/*
 * Runs one of several activity jobs, chosen by the mode given at construction. Mode 0 refreshes
 * the preview: with empty input it shows the source bitmap directly, otherwise it hands the bitmap
 * and slider values to the activity's executor. Mode 1 checks for an active VPN, queues mode 3
 * when it reports true, and otherwise reposts the activity's callback every two seconds. Mode 2
 * shows a short toast, and any other mode finishes the activity and kills the process.
 */
package app.core;

import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.garbetro.android.tools.TpjsyActivity;

public final class ActivityTask implements Runnable {

    public final int mode;
    public final TpjsyActivity host;

    public ActivityTask(TpjsyActivity host, int i) {
        mode = i;
        this.host = host;
    }

    @Override
    public final void run() {
        int j = mode;
        TpjsyActivity ch = host;
        switch (j) {
            case 0:
                // Does nothing without a loaded source or once the activity is finishing or
                // destroyed, so no views of a dying activity are touched.
                if (ch.sourceBitmap != null && !ch.isFinishing() && !ch.isDestroyed()) {
                    String ex;
                    if (ch.inputEdit.getText() != null)
                        ex = ch.inputEdit.getText().toString();
                    else
                        ex = "";
                    // The counter advances on every refresh, including ones that show the source
                    // directly, so each background job gets a larger token than all earlier ones.
                    int token = ch.counter.incrementAndGet();
                    if (TextUtils.isEmpty(ex)) {
                        ch.previewBitmap = ch.sourceBitmap;
                        ch.previewImage.setImageBitmap(ch.previewBitmap);
                    } else {
                        // The job gets the input text with ch.text appended, and the alpha slider
                        // value truncated to an int.
                        ch.executor.execute(new BitmapProcessTask(ch, token, ch.sourceBitmap, ViewUtils.newBuilder(ex).append(ch.text).toString(), ch.backgroundColor, (int) ch.alphaSlider.getValue(), ch.sizeSlider.getValue(), ch.rotationSlider.getValue()));
                    }
                }
                break;
            case 1:
                Handler g = ch.mainHandler;
                if (TpjsyActivity.isVpnActive())
                    g.post(new ActivityTask(ch, 3));
                else if (!ch.isFinishing() && !ch.isDestroyed())
                    g.postDelayed(ch.callback, 2000L);
                break;
            case 2:
                j = TpjsyActivity.DEFAULT_INT;
                if (!ch.isFinishing() && !ch.isDestroyed()) {
                    Toast.makeText(ch, AppUtils2.decodeText(900483942, ""), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                j = TpjsyActivity.DEFAULT_INT;
                ch.finish();
                Process.killProcess(Process.myPid());
                break;
        }
    }
}
