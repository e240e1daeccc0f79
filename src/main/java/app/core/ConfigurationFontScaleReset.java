/*
 * Holds the application's font scale at 1.0. Whenever a configuration change reports another
 * scale, it resets the scale on the application's resource configuration.
 */
package app.core;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.garbetro.android.AzApplication;

public final class ConfigurationFontScaleReset implements ComponentCallbacks {
    public final AzApplication application;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1.0f) {
            // Only the fontScale field of the configuration object the resources hold is changed.
            // No other configuration values are touched.
            this.application.getResources().getConfiguration().fontScale = 1.0f;
        }
    }

    @Override
    public final void onLowMemory() {
    }

    public ConfigurationFontScaleReset(AzApplication application) {
        this.application = application;
    }
}
