/*
 * Handles a click by setting two switches to opposite states. Which way they go depends on a flag
 * fixed at construction, not on the state of the clicked view. When the flag is false, the first
 * switch goes off, the second goes on and a message is shown. When it is true, the first switch
 * goes on, the second goes off, true is stored under a preference key and the layout is passed to
 * ViewStateUtils.toggleView with false.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class SwitchToggleListener implements View.OnClickListener {

    public final boolean checked;
    public final MaterialSwitch firstSwitch;
    public final MaterialSwitch secondSwitch;
    public final Context context;
    public final SharedPreferences preferences;
    public final LinearLayout layout;

    public SwitchToggleListener(boolean checked, MaterialSwitch firstSwitch, MaterialSwitch secondSwitch, Context context, SharedPreferences sharedPreferences, LinearLayout linearLayout) {
        this.checked = checked;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.context = context;
        this.preferences = sharedPreferences;
        this.layout = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        // The flag is read from the field, so every click on one instance takes the same branch.
        boolean isChecked = this.checked;
        SwitchCompat switchCompat = this.firstSwitch;
        SwitchCompat switchCompat2 = this.secondSwitch;
        // This branch writes no preference, so a value stored earlier by the other branch stays in
        // place.
        if (!isChecked) {
            switchCompat.setChecked(false);
            switchCompat2.setChecked(true);
            ViewUtils.showDecodedMessage(this.context, "", 1136653898, 0);
            return;
        }
        switchCompat.setChecked(true);
        switchCompat2.setChecked(false);
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure.
        this.preferences.edit().putBoolean(AppUtils2.decodeText(468667607, ""), true).apply();
        ViewStateUtils.toggleView(this.layout, false);
    }
}
