/*
 * A switch and a boolean preference are kept in line with whether a stored token exists, in one of
 * two variants chosen by kind. execute() turns the primary switch off and writes false when its
 * variant's token is missing. setPrimaryOn() checks the primary switch and clears the secondary
 * one. Both set the shared guard flag to true around their setChecked calls and reset it
 * afterwards, which marks the span where switches are changed by code.
 */
package app.core;

import android.content.SharedPreferences;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class PrefSwitchSync implements Action {
    public final int kind; // selects which stored check and preference key execute() uses
    /**
     * This is a one-element array, so every holder of the same array sees the flag change.
     */
    public final boolean[] guard;
    public final MaterialSwitch primarySwitch;
    public final MaterialSwitch secondarySwitch;
    public final SharedPreferences prefs;

    public PrefSwitchSync(boolean[] guard, MaterialSwitch primarySwitch, MaterialSwitch secondarySwitch, SharedPreferences prefs, int kind) {
        this.kind = kind;
        this.guard = guard;
        this.primarySwitch = primarySwitch;
        this.secondarySwitch = secondarySwitch;
        this.prefs = prefs;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                // Case 0 checks token B and default checks token A, and each writes its own
                // preference key. When the token exists, nothing changes.
                if (!AnimatorUtils.hasStoredTokenB(this.prefs)) {
                    this.guard[0] = true;
                    this.primarySwitch.setChecked(false);
                    // The guard is cleared before the preference write, so only the switch change
                    // falls inside it.
                    this.guard[0] = false;
                    this.prefs.edit().putBoolean(AppUtils2.decodeText(818011688, ""), false).apply();
                    return;
                }
                return;
            default:
                if (!AnimatorUtils.hasStoredTokenA(this.prefs)) {
                    this.guard[0] = true;
                    this.primarySwitch.setChecked(false);
                    this.guard[0] = false;
                    this.prefs.edit().putBoolean(AppUtils2.decodeText(1330864241, ""), false).apply();
                    return;
                }
                return;
        }
    }

    public final void setPrimaryOn() {
        switch (kind) {
            case 0:
                this.guard[0] = true;
                this.primarySwitch.setChecked(true);
                // Turning the primary on always clears the secondary, so this call never leaves
                // both switches checked.
                this.secondarySwitch.setChecked(false);
                this.guard[0] = false;
                return;
            default:
                this.guard[0] = true;
                this.primarySwitch.setChecked(true);
                this.secondarySwitch.setChecked(false);
                this.guard[0] = false;
                return;
        }
    }
}
