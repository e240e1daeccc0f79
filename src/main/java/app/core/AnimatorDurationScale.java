package app.core;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Reads the system's animator duration scale (0 when animations are turned off).
 */
public class AnimatorDurationScale {
    public float getSystemAnimatorDurationScale(ContentResolver resolver) {
        return Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
    }
}
