/*
 * Handles one switch being toggled; mode picks one of three variants, which differ in the stored
 * value they test, what they record and the code they post. Turning the switch on unchecks toggle
 * if that stored value exists, then posts an UpdateTask. Turning it off records the off state.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class PreferenceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * One-element flag that other listeners may share; while it is true, onCheckedChanged does
     * nothing.
     */
    public final boolean[] guard;
    public final int mode;
    public final SharedPreferences preferences;
    public final MaterialSwitch toggle;
    public final Context context;
    public final SheetDialog callback;
    public final Action owner;

    public PreferenceSwitchListener(boolean[] guardFlags, SharedPreferences prefs, MaterialSwitch switchView,
                                    Context ctx, SheetDialog sheetCallback, Action action, int mode) {
        this.mode = mode;
        this.guard = guardFlags;
        this.preferences = prefs;
        this.toggle = switchView;
        this.context = ctx;
        this.callback = sheetCallback;
        this.owner = action;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (mode) {
            case 0: {
                // owner is cast before the guard is checked, so an owner of the wrong type throws
                // on every change.
                ConfirmCallback handler = (ConfirmCallback) owner;
                if (!guard[0]) {
                    MaterialSwitch other = toggle;
                    Context ctx = context;
                    if (isChecked) {
                        if (AnimatorUtils.hasStoredCredentials(preferences)) {
                            // Raised around setChecked(false) so that any listener reading the
                            // same array ignores the change this causes, instead of treating it as
                            // a user action.
                            guard[0] = true;
                            other.setChecked(false);
                            guard[0] = false;
                            AnimatorUtils.setModeForAll(ctx, 0);
                        }
                        // Posted whether or not the check passed; post runs it on the UI thread
                        // after this callback returns.
                        buttonView.post(new UpdateTask(ctx, callback, handler, 5));
                    } else if (!other.isChecked()) {
                        AnimatorUtils.setModeForAll(ctx, -1);
                    }
                }
            }
            break;

            case 1: {
                ConfirmCallback handler = (ConfirmCallback) owner;
                if (!guard[0]) {
                    MaterialSwitch other = toggle;
                    Context ctx = context;
                    if (isChecked) {
                        if (AnimatorUtils.hasStoredTokenC(preferences)) {
                            guard[0] = true;
                            other.setChecked(false);
                            guard[0] = false;
                            AnimatorUtils.setModeForAll(ctx, 1);
                        }
                        buttonView.post(new UpdateTask(ctx, callback, handler, 3));
                    } else if (!other.isChecked()) {
                        AnimatorUtils.setModeForAll(ctx, -1);
                    }
                }
            }
            break;

            default: {
                PrefSwitchSync handler = (PrefSwitchSync) owner;
                if (!guard[0]) {
                    SharedPreferences prefs = preferences;
                    if (isChecked) {
                        if (AnimatorUtils.hasStoredTokenB(prefs)) {
                            guard[0] = true;
                            toggle.setChecked(false);
                            guard[0] = false;
                            // This variant records its state in preferences instead of calling
                            // setModeForAll; apply updates the in-memory values at once and writes
                            // to disk later.
                            prefs.edit()
                                    .putBoolean(AppUtils2.decodeText(818011688, ""), true)
                                    .putBoolean(AppUtils2.decodeText(1330864241, ""), false)
                                    .apply();
                        }
                        buttonView.post(new UpdateTask(context, callback, handler, 4));
                    } else {
                        // Unlike modes 0 and 1, turning off here does not look at whether toggle
                        // is still on.
                        prefs.edit()
                                .putBoolean(AppUtils2.decodeText(818011688, ""), false)
                                .apply();
                    }
                }
            }
            break;
        }
    }
}
