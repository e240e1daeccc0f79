/*
 * Handles clicks on a JggqtActivity, with the action code chosen when the listener is built. The
 * actions close the activity, open the image picker, or start background processing of the picked
 * bitmap. Action 1 opens the picker only while no bitmap is loaded, and action 2 always opens it.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.JggqtActivity;

public final /* synthetic */ class JggqtClickListener implements View.OnClickListener {
    public final /* synthetic */ int action;
    public final /* synthetic */ JggqtActivity activity;

    public /* synthetic */ JggqtClickListener(JggqtActivity jggqtActivity, int i) {
        this.action = i;
        this.activity = jggqtActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                // When a bitmap is already present, this case falls to break and the click does
                // nothing.
                if (this.activity.bitmap == null) {
                    this.activity.pickImageLauncher.launch(TextDecoder.decodeText(734616161, ""));
                    return;
                }
                break;
            case 2:
                this.activity.pickImageLauncher.launch(TextDecoder.decodeText(734616161, ""));
                return;
            default:
                // Any code other than 0–2 needs a bitmap. Without one, the user gets a toast; with
                // one, a loading dialog is shown and ActivityTask4 with code 3 runs on the
                // activity's executor, off the UI thread.
                if (this.activity.bitmap == null) {
                    ToastUtils.show(this.activity, TextDecoder.decodeText(1295052173, ""));
                    return;
                } else {
                    AppUtils.showLoadingDialog(this.activity);
                    this.activity.executor.execute(new ActivityTask4(this.activity, 3));
                    return;
                }
        }
    }
}
