/*
 * Runnable that performs one of two UI updates, chosen by the constructor it was built with. Mode
 * 0 copies a SessionInfo snapshot and two lists into a CkglActivity, rewrites its subtitle,
 * refreshes the adapter and shows or hides the empty view. Mode 1 shows a toast on a
 * WatchTogetherActivity; for code 200 it may queue a TaskRunner and requests a sync. The generic
 * Object fields hold different types in each mode, and run casts them back accordingly.
 */
package app.core;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.video.play.WatchTogetherActivity;

import java.util.ArrayList;

import app.core.qj;

public final class UiUpdateTask3 implements Runnable {
    /**
     * 0 selects the session update; any other value takes the watch-together branch.
     */
    public final int mode;
	public final AppCompatActivity activity;
	/**
	 * Mode 0 stores the SessionInfo snapshot here, mode 1 the qj dialog; list and extras likewise
	 * hold two lists or a TextView and a LinearLayout.
	 */
	public final Object data;
	public final Object list;
	public final Object extras;
	public final int code;
	public final String message;


	public UiUpdateTask3(CkglActivity ctx, SessionInfo info, ArrayList newListItems, ArrayList newExtraItems, int errorType, String errorMessage) {
        mode = 0;
		activity = ctx;
		data = info;
		list = newListItems;
		extras = newExtraItems;
		code = errorType;
		message = errorMessage;
	}

	public UiUpdateTask3(WatchTogetherActivity ctx, String s, int i, qj dialog, TextView textView, LinearLayout layout) {
        mode = 1;
		activity = ctx;
        message = s;
        code = i;
		data = dialog;
        list = textView;
        extras = layout;
	}

	@Override
	public final void run() {
        int mode = this.mode;
		Object extrasValue = extras;
		Object listValue = list;
		Object dataValue = data;
		int errorType = code;
		String errorMessage = message;
		
		switch (mode) {
			case 0:
				{
					CkglActivity activity = (CkglActivity) this.activity;
					SessionInfo info = (SessionInfo) dataValue;
					ArrayList newListItems = (ArrayList) listValue;
					ArrayList newExtraItems = (ArrayList) extrasValue;
					
					SessionInfo sessionInfo = activity.sessionInfo;
					ArrayList records = activity.records;
					ArrayList items = activity.items;

					// Nothing changes if the activity is finishing or destroyed, so a late result
					// leaves torn-down views alone.
					if (!activity.isFinishing() && !activity.isDestroyed()) {
						// The values are copied into the activity's existing SessionInfo instead
						// of replacing it, so every holder of that object sees the update.
						sessionInfo.id = info.id;
						sessionInfo.index = info.index;
						sessionInfo.status = info.status;
						sessionInfo.startTime = info.startTime;
						sessionInfo.active = info.active;
						sessionInfo.count = info.count;
						sessionInfo.rank = info.rank;
						sessionInfo.lastTime = info.lastTime;
						sessionInfo.endTime = info.endTime;

						// Both lists are cleared and refilled in place, keeping the same list
						// objects the activity holds.
						items.clear();
						items.addAll(newListItems);
						records.clear();
						records.addAll(newExtraItems);

						String str = activity.getMonthLabel()  + StringCipher.decode(406032411, "") + sessionInfo.id + StringCipher.decode(1662847883, "") + sessionInfo.index + StringCipher.decode(1513934017, "");

						// Subtitle priority: a non-empty query comes first, then a nonzero
						// startTime formatted by formatAmount, then a positive status, and
						// otherwise the base label alone.
						if (!TextUtils.isEmpty(activity.query)) {
                            activity.subtitleView.setText(StringCipher.decode(1611867555, "") + activity.query + StringCipher.decode(1513885822, "")  + str);
                        } else if (sessionInfo.startTime != 0) {
                            activity.subtitleView.setText(ViewUtils.wrap(str).append(StringCipher.decode(414767809, "")).append(CkglActivity.formatAmount(sessionInfo.startTime)).toString());
                        } else if (sessionInfo.status > 0) {
                            activity.subtitleView.setText(ViewUtils.wrap(str).append( StringCipher.decode(1513885822, "")).append(sessionInfo.status).append(StringCipher.decode(1482781548, "")).toString());
                        } else {
                            activity.subtitleView.setText(str);
                        }

						activity.adapter.notifyDataSetChanged();

						boolean isEmpty;
						// errorType 2 decides emptiness from records; every other type decides it
						// from items.
						if (errorType == 2) {
							isEmpty = records.isEmpty();
						} else {
							isEmpty = items.isEmpty();
						}
						
						TextView tv = activity.emptyView;

						// The empty view prefers errorMessage, built through ViewUtils.appendHtml
						// and MathUtils.setTextFromBuilder. Without one it shows a fixed text for
						// errorType 1 or 2, or a general text for any other type.
						if (isEmpty) {
							if (!TextUtils.isEmpty(errorMessage)) {
								StringBuilder sb = new StringBuilder();
								ViewUtils.appendHtml("", 32771789, sb, errorMessage);
								MathUtils.setTextFromBuilder("", 1746997750, sb, tv);
							} else if (errorType == 1) {
								tv.setText(StringCipher.decode(1271342619, ""));
							} else if (errorType == 2) {
								tv.setText(activity.getMonthLabel().concat(StringCipher.decode(1279252298, "")));
							} else {
								tv.setText(StringCipher.decode(89030419, ""));
							}
							tv.setVisibility(View.VISIBLE);
						} else {
							tv.setVisibility(View.GONE);
						}
					}
					return;
				}
			
			default:
				{
					WatchTogetherActivity activity = (WatchTogetherActivity) this.activity;
					Dialog dialog = (qj) dataValue;
					TextView tv = (TextView) listValue;
					LinearLayout layout = (LinearLayout) extrasValue;
					HttpClient client = WatchTogetherActivity.defaultClient;

					// The toast appears for every result, before the code is checked.
					Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();

					// Only code 200 goes further. The TaskRunner is queued on sendExecutor only
					// while the dialog is still showing, but requestSync runs in either case.
					if (errorType == 200) {
						if (dialog.isShowing()) {
							activity.sendExecutor.execute(new TaskRunner(activity, dialog, layout, tv, 12));
						}
						activity.requestSync();
					}
					return;
				}
		}
	}


}
