/*
 * Sets a ContentLoadingProgressBar's visibility when run: mode 0 hides it with GONE (8), and any
 * other mode shows it with VISIBLE (0).
 */
package app.core;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressVisibilityTask implements Runnable {
    public final int mode;
    public final ContentLoadingProgressBar progressBar;

    public ProgressVisibilityTask(ContentLoadingProgressBar progressBar, int mode) {
        this.mode = mode;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        ContentLoadingProgressBar progressBar = this.progressBar;
        switch (this.mode) {
            case 0:
                progressBar.setVisibility(8);
                return;
            default:
                System.currentTimeMillis();
                progressBar.setVisibility(0);
                return;
        }
    }
}
