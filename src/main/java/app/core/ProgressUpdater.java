/*
 * Pushes one percentage into the shared progress dialog held in ProgressReporter's static fields
 * and shows the value as text. On first use it switches the bar from indeterminate to determinate.
 */
package app.core;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressUpdater implements Runnable {
    public final int progress;

    public ProgressUpdater(int progress) {
        this.progress = progress;
    }

    @Override
    public final void run() {
        Dialog dialog = ProgressReporter.dialog;
        // Updates that arrive after the dialog is gone or hidden are dropped.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        int current = this.progress;
        ProgressBar progressBar = ProgressReporter.progressBar;
        if (progressBar != null) {
            if (progressBar.isIndeterminate()) {
                ProgressReporter.progressBar.setIndeterminate(false);
            }
            ProgressReporter.progressBar.OoO0(current, true);
        }
        TextView textView = ProgressReporter.messageView;
        if (textView != null) {
            // A value of 42 is shown as "42%".
            textView.setText(current + "%");
        }
    }
}
