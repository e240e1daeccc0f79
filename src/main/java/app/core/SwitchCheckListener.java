package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Context context;
    public final SharedPreferences preferences;
    public final SwitchHost host;
    public final MaterialSwitch primarySwitch;
    public final SheetDialog settings;
    public final MaterialSwitch secondarySwitch;
    public final boolean[] guard;
    public SwitchCheckListener(
            boolean[] guard,
            MaterialSwitch primarySwitch,
            Context context,
            SheetDialog settings,
            SharedPreferences preferences,
            MaterialSwitch secondarySwitch,
            SwitchHost host) {
        this.guard = guard;
        this.primarySwitch = primarySwitch;
        this.context = context;
        this.settings = settings;
        this.preferences = preferences;
        this.secondarySwitch = secondarySwitch;
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (guard[0]) return;

        if (isChecked) {
            guard[0] = true;
            primarySwitch.setChecked(false);
            guard[0] = false;

            final String text =
                    TextDecoder.decodeText(429882711, "");
            Prompts.show(context, text,
                    new SettingsRowHandlerB(context, settings, guard,
                            primarySwitch, preferences,
                            secondarySwitch, buttonView, host));
        } else {
            String prefKey =
                    TextDecoder.decodeText(1330864241, "");
            preferences.edit().putBoolean(prefKey, false).apply();
        }
    }
}
