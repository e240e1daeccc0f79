/*
 * Runnable that updates the shared progress dialog's text with a byte count. It does nothing
 * unless the dialog held in AppStateChecker exists and is showing. It also switches the progress
 * bar to indeterminate mode, since a byte count alone gives no fraction to show.
 */
package app.core;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

public final class ProgressTextUpdater implements Runnable {
    public final long bytes1;

    public ProgressTextUpdater(long bytes) {
        this.bytes1 = bytes;
    }

    @Override
    public final void run() {
        Dialog dialog = AppStateChecker.dialog;
        if (dialog != null && dialog.isShowing()) {
            ProgressBar progressBar = AppStateChecker.progressBar;
            if (progressBar != null && !progressBar.isIndeterminate()) {
                AppStateChecker.progressBar.setIndeterminate(true);
            }
            TextView textView = AppStateChecker.textView;
            if (textView != null) {
                long j = bytes1;
                // 1048576 is 1 MiB. 3145728 bytes is formatted as the float 3.0, and Locale.ROOT
                // keeps the decimal separator independent of the device locale.
                if (j >= 1048576) {
                    textView.setText(String.format(Locale.ROOT, AppUtils2.decodeText(748306976, ""), Float.valueOf(j / 1048576.0f)));
                } else {
                    // Below 1 MiB the count is shown in whole KiB by integer division, so 1536
                    // bytes displays as 1.
                    textView.setText((j / 1024) + AppUtils2.decodeText(1513889632, ""));
                }
            }
        }
    }
}
