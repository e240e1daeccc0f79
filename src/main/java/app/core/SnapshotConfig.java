package app.core;

import android.os.Build;

/**
 * How a transition snapshots a view: through a recorded Picture where the platform can turn one into a
 * bitmap (API 28+), else by drawing into a bitmap.
 */
public final class SnapshotConfig {
    public static final boolean USE_PICTURE = Build.VERSION.SDK_INT >= 28;
}
