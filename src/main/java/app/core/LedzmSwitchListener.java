/*
 * Copies one switch's checked state into a flag on LedzmActivity, picked by the listener's fixed
 * mode; it only stores the flag and changes nothing on screen by itself.
 */
package app.core;

import android.widget.CompoundButton;

import com.garbetro.android.tools.LedzmActivity;

// LED banner options: 0 marquee, 1 landscape, 2 scrolling.
public final class LedzmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final LedzmActivity activity;
    public final int mode;

    public LedzmSwitchListener(LedzmActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                activity.marqueeEnabled = isChecked;
                return;
            case 1:
                activity.landscape = isChecked;
                return;
            // Any mode other than 0 or 1 sets the scrolling flag.
            default:
                activity.scrollEnabled = isChecked;
        }
    }
}
