/*
 * Reacts to a switch change in one of two setups. Built for the minimap radar, it stores the
 * switch state under a key chosen by mode and tells the radar service to reload. Built for a
 * settings sheet, turning the switch on resets primarySwitch to off and shows a prompt whose
 * handler receives all the parts, while turning it off stores false. The boolean array is shared
 * with that handler so changes made while it is raised are ignored.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.garbetro.android.tools.MinimapRadarActivity;
import com.garbetro.android.tools.MinimapRadarService;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Context context;
    public final SharedPreferences preferences;
    public final PrefSwitchSync host;
    public final MaterialSwitch primarySwitch;
    public final SheetDialog settings;
    public final MaterialSwitch secondarySwitch;
    public final boolean[] guard;
    public final MinimapRadarActivity radar;
    public final int mode;

    /** The minimap radar's switches: 0 enemy lines, 1 map frame, 2 ring, 3 aim line. */
    public SwitchCheckListener(MinimapRadarActivity radar, int mode) {
        // The radar activity serves as context and supplies the preferences, while guard, switches
        // and host stay null; this is why the radar branch must return before guard is read.
        this(null, null, radar, null, radar.prefs, null, null, radar, mode);
    }

    public SwitchCheckListener(
            boolean[] guard,
            MaterialSwitch primarySwitch,
            Context context,
            SheetDialog settings,
            SharedPreferences preferences,
            MaterialSwitch secondarySwitch,
            PrefSwitchSync host) {
        this(guard, primarySwitch, context, settings, preferences, secondarySwitch, host, null, -1);
    }

    private SwitchCheckListener(
            boolean[] guard,
            MaterialSwitch primarySwitch,
            Context context,
            SheetDialog settings,
            SharedPreferences preferences,
            MaterialSwitch secondarySwitch,
            PrefSwitchSync host,
            MinimapRadarActivity radar,
            int mode) {
        this.radar = radar;
        this.mode = mode;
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
        if (radar != null) {
            // Any mode other than 0, 1 or 2 uses the fourth key.
            int key = mode == 0 ? 1116087711 : mode == 1 ? 408775612 : mode == 2 ? 1420820517 : 1427038746;
            preferences.edit().putBoolean(AppUtils2.decodeText(key, ""), isChecked).apply();
            // This runs after apply, so the service reloads from the already updated preferences.
            MinimapRadarService.reloadSettings();
            return;
        }
        // While guard[0] is true, this listener ignores the change.
        if (guard[0]) return;

        if (isChecked) {
            // The guard is raised around setChecked(false) because that call fires the switch's
            // listeners, including this one if attached, and those then return at once.
            guard[0] = true;
            primarySwitch.setChecked(false);
            guard[0] = false;

            final String text =
                    TextDecoder.decodeText(429882711, "");
            // SettingsRowHandlerB gets the switches, preferences, guard and host so it can act on
            // the prompt's outcome.
            Prompts.show(context, text,
                    new SettingsRowHandlerB(context, settings, guard,
                            primarySwitch, preferences,
                            secondarySwitch, buttonView, host));
        } else {
            String prefKey =
                    TextDecoder.decodeText(1330864241, "");
            // Turning the switch off needs no prompt and stores false directly.
            preferences.edit().putBoolean(prefKey, false).apply();
        }
    }
}
