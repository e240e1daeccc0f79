package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * The settings row whose switch asks first: once the user agrees, it turns the row on (the other row off),
 * stores the choice, and lets the row's host turn it back off when no stored value backs it.
 */
public final class SettingsRowHandlerB implements Runnable {
    public final Context context;
    public final SheetDialog settings;
    public final boolean[] guard;
    public final MaterialSwitch primarySwitch;
    public final SharedPreferences preferences;
    public final MaterialSwitch secondarySwitch;
    public final CompoundButton button;
    public final PrefSwitchSync host;

    public SettingsRowHandlerB(Context context, SheetDialog settings, boolean[] guard, MaterialSwitch primarySwitch,
            SharedPreferences preferences, MaterialSwitch secondarySwitch, CompoundButton button, PrefSwitchSync host) {
        this.context = context;
        this.settings = settings;
        this.guard = guard;
        this.primarySwitch = primarySwitch;
        this.preferences = preferences;
        this.secondarySwitch = secondarySwitch;
        this.button = button;
        this.host = host;
    }

    @Override
    public final void run() {
        host.setPrimaryOn();
        preferences.edit().putBoolean(TextDecoder.decodeText(1330864241, ""), true).apply();
        host.execute();
    }
}
