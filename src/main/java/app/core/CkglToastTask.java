/*
 * Shows a result toast for CkglActivity. The constructor used fixes the mode: (activity, message,
 * success) gives mode 1 and (activity, status, message) gives mode 0. Both modes skip the toast
 * when the activity is finishing or destroyed.
 */
package app.core;

import android.widget.Toast;

import com.garbetro.android.tools.CkglActivity;

public final class CkglToastTask implements Runnable {
	public final int mode;
	public final CkglActivity activity;
	public final String message;
	public final boolean success;

	@Override
	public final void run() {
		switch (mode) {
			case 1: {
				int defaultValue = CkglActivity.defaultMode;
				if (!(activity.isFinishing() || activity.isDestroyed())) {
					if (message != null) {
						Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					} else {
						// Reached only when no message was passed. Success or failure picks one of
						// two stored texts, and the record list is then reloaded.
						Toast.makeText(activity, success ? AppUtils2.decodeText(1346983747, "") : AppUtils2.decodeText(195318002, ""), Toast.LENGTH_SHORT).show();
						activity.loadRecords();
					}
				}
				break;
			}
			default: {
				int defaultValue = CkglActivity.defaultMode;
				// Runs before the liveness check, so the loading dialog closes even when no toast
				// can be shown.
				AppUtils.dismissLoadingDialog();
				if (!(activity.isFinishing() || activity.isDestroyed())) {
					Toast.makeText(activity, success ? TextJoins.encodedWith("", 178377015, new StringBuilder(), message) : AppUtils2.decodeText(1690769032, ""), Toast.LENGTH_LONG).show();
				}
				return;
			}
		}
	}

	public CkglToastTask(CkglActivity activity, boolean status, String message) {
		this.mode = 0;
		this.activity = activity;
		success = status;
		this.message = message;
	}
	public CkglToastTask(CkglActivity activity, String message, boolean success) {
		mode = 1;
		this.activity = activity;
		this.message = message;
		this.success = success;
	}
}
