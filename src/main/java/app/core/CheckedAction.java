/*
 * Runs one of two UI updates, chosen by the constructor and recorded in mode. Mode 0 flips a pair
 * of switches to opposite states while a shared one-element flag is raised, then either shows a
 * message or enables and hides a container. Mode 1 redraws a list of rooms inside a sheet dialog:
 * a count header, then either an empty-state label or a wrapping row of pill views, one per room,
 * with badges and optional click handlers. The generic fields are reused per mode, so each cast in
 * run must match the constructor that filled them.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbetro.android.video.play.WatchTogetherActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.Iterator;

public final class CheckedAction implements Runnable {
	/**
	 * 0 for the switch-pair constructor and 1 for the room-list constructor; run treats any value
	 * other than 0 as the room list.
	 */
	public final int mode;
	public final Object payload;
	public final KeyEvent.Callback target;
	/**
	 * In mode 0 this holds the second MaterialSwitch, which is a TextView subclass, not a count
	 * label.
	 */
	public final TextView countView;
	public final Object data;
	public final LinearLayout container;
    public final boolean enabled;

	public CheckedAction(boolean enable, boolean[] updating, MaterialSwitch materialSwitch, MaterialSwitch otherSwitch, Context context, LinearLayout linearLayout) {
		this.mode = 0;
        this.enabled = enable;
		// A one-element array shared with the caller, so the flag written in run is visible
		// outside this object.
		this.payload = updating;
		this.target = materialSwitch;
		this.countView = otherSwitch;
		this.data = context;
		this.container = linearLayout;
	}

	public CheckedAction(WatchTogetherActivity watchTogetherActivity, SheetDialog sheetDialog, TextView textView, ArrayList arrayList, LinearLayout linearLayout, boolean enable) {
		this.mode = 1;
		this.payload = watchTogetherActivity;
		this.target = sheetDialog;
		this.countView = textView;
		this.data = arrayList;
		this.container = linearLayout;
        this.enabled = enable;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0: {
				boolean[] updating = (boolean[]) this.payload;
				KeyEvent.Callback callback = this.target;
				TextView textView = this.countView;
				Context context = (Context) this.data;
				// Disabled case: the first switch goes off and the second on, a message is shown,
				// and the container is left alone.
				if (!this.enabled) {
					// The flag is true only around the two setChecked calls and is cleared before
					// anything else runs, so code reading it during those calls can tell the
					// change came from here.
					updating[0] = true;
					((MaterialSwitch) callback).setChecked(false);
					((MaterialSwitch) textView).setChecked(true);
					updating[0] = false;
					UiHelper.showText(context, "", 1136653898, 0);
					return;
				}
				updating[0] = true;
				((MaterialSwitch) callback).setChecked(true);
				((MaterialSwitch) textView).setChecked(false);
				updating[0] = false;
				AnimatorUtils.setEnabled(context, true);
				AnimatorUtils.setVisible(this.container, false);
				return;
			}
			default: {
				WatchTogetherActivity watchTogetherActivity = (WatchTogetherActivity) this.payload;
				Dialog dialog = (SheetDialog) this.target;
				ArrayList arrayList = (ArrayList) this.data;
				HttpClient okHttpClient = WatchTogetherActivity.httpClient;
				// The update is dropped if the sheet is no longer showing or the activity is
				// finishing or destroyed, so no views are built for a screen that is gone.
				if (!dialog.isShowing() || watchTogetherActivity.isFinishing() || watchTogetherActivity.isDestroyed()) return;

				// The header ends with the list size and a closing parenthesis; a list of 3 rooms
				// ends in "3)".
				String str = AppUtils2.decodeText(1006219632, "") + arrayList.size() + ")";
				TextView textView = this.countView;
                textView.setText(str);
                ViewGroup viewGroup = this.container;
                // Old children are removed first, so each run replaces the whole list rather than
                // appending to it.
                viewGroup.removeAllViews();
                if (arrayList.isEmpty()) {
                    TextView emptyView = new TextView(watchTogetherActivity);
                    UiHelper.applyText("", 1803213226, emptyView, 2, 13.0f);
                    emptyView.setTypeface(Typeface.DEFAULT);
                    emptyView.setTextColor(watchTogetherActivity.onSurfaceVariantColor);
                    // Gravity 17 centers the label; 48dp of top and bottom padding gives the empty
                    // state vertical room.
                    emptyView.setGravity(17);
                    emptyView.setPadding(0, watchTogetherActivity.dpToPx(48f), 0, watchTogetherActivity.dpToPx(48f));
                    viewGroup.addView(emptyView);
                    return;
                }
                FlexboxLayout flexboxLayout = new FlexboxLayout(watchTogetherActivity);
                // Row direction with wrap (1) lets pills flow onto new lines; content starts at
                // the left (0) and items are centered across the line (2).
                flexboxLayout.setFlexDirection(0);
                flexboxLayout.setFlexWrap(1);
                flexboxLayout.setJustifyContent(0);
                flexboxLayout.setAlignItems(2);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                viewGroup.addView(flexboxLayout, new LinearLayout.LayoutParams(-1, -2));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    RoomState room = (RoomState) it.next();
                    LinearLayout pill = new LinearLayout(watchTogetherActivity);
                    // Each pill is horizontal with vertically centered children (16), 13dp side
                    // padding, 8dp vertical padding and a 21dp corner radius.
                    pill.setOrientation(0);
                    pill.setGravity(16);
                    pill.setPadding(watchTogetherActivity.dpToPx(13f), watchTogetherActivity.dpToPx(8f), watchTogetherActivity.dpToPx(13f), watchTogetherActivity.dpToPx(8f));
                    GradientDrawable background = new GradientDrawable();
                    background.setCornerRadius(watchTogetherActivity.dpToFloat(21f));
                    boolean is_current = room.current;
                    boolean is_same_group = room.sameGroup;
                    // The current room uses the primary-container colours for both background and
                    // name text; every other room uses the surface colours.
                    if (is_current) {
                        background.setColor(watchTogetherActivity.primaryContainerColor);
                    } else {
                        background.setColor(watchTogetherActivity.surfaceVariantColor);
                    }
                    pill.setBackground(background);
                    FlexboxLayout.LayoutParams pillParams = new FlexboxLayout.LayoutParams(-2, -2);
                    // Right and bottom margins of 8dp space the pills both along a row and between
                    // wrapped rows.
                    pillParams.setMargins(0, 0, watchTogetherActivity.dpToPx(8f), watchTogetherActivity.dpToPx(8f));
                    pill.setLayoutParams(pillParams);

                    TextView nameText = new TextView(watchTogetherActivity);
                    nameText.setText(room.name);
                    nameText.setTextSize(2, 13.5f);
                    nameText.setTypeface(Typeface.DEFAULT);
                    nameText.setTextColor(is_current ? watchTogetherActivity.onPrimaryContainerColor : watchTogetherActivity.onSurfaceColor);
                    nameText.setSingleLine(true);
                    pill.addView(nameText);
                    // At most one of the current and same-group badges is added, and current wins;
                    // the hasBadge badge can be added on top of either.
                    if (is_current) {
                        String label = AppUtils2.decodeText(1513139659, "");
                        pill.addView(watchTogetherActivity.createBadge(watchTogetherActivity.surfaceHighColor, watchTogetherActivity.onSurfaceColor, label));
                    } else if (is_same_group) {
                        pill.addView(watchTogetherActivity.createBadge(watchTogetherActivity.surfaceHighColor, watchTogetherActivity.onSurfaceVariantColor, ""));
                    }
                    if (room.hasBadge) {
                        String label2 = AppUtils2.decodeText(1532195846, "");
                        int badgeBgColor = Color.parseColor(AppUtils2.decodeText(642248746, ""));
                        int badgeTextColor = Color.parseColor(AppUtils2.decodeText(1826476844, ""));
                        pill.addView(watchTogetherActivity.createBadge(badgeBgColor, badgeTextColor, label2));
                    }
                    // Only rooms that are neither current nor in the same group get a click
                    // handler, and only when enabled; the handler also receives the dialog, header
                    // and container views.
                    if (enabled && !is_same_group && !is_current) {
                        pill.setOnClickListener(new MultiActionClickListener(watchTogetherActivity, room, dialog, textView, viewGroup, 6));
                    }
                    flexboxLayout.addView(pill);
                }
				return;
			}
		}
	}
}
