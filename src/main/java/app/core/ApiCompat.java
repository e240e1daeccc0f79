/*
 * Groups static helpers for newer Android APIs: copying a display's rounded-corner geometry into a
 * RoundedCorner2 value, deriving a weight-adjusted typeface from the configuration, and setting
 * flags on notification builders. The first two check for SDK level 31 and return null when the
 * API or the data is unavailable. The two notification helpers call the builder directly, with no
 * version check.
 */
package app.core;

import android.app.Notification;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Display;
import android.view.RoundedCorner;

public abstract class ApiCompat {
    public static RoundedCorner2 getRoundedCornerInfo(Display display, int i) {
        RoundedCorner roundedCorner;
        int position;
        // Returns null below API 31, or when the display reports no corner for index i.
        if (Build.VERSION.SDK_INT >= 31 && (roundedCorner = display.getRoundedCorner(i)) != null) {
            int position2 = roundedCorner.getPosition();
            // Positions 0 to 3 are copied unchanged. Any other value throws
            // IllegalArgumentException, with a message built by ClassIndexer.join.
            if (position2 == 0) {
                position = 0;
            } else if (position2 == 1) {
                position = 1;
            } else if (position2 == 2) {
                position = 2;
            } else if (position2 == 3) {
                position = 3;
            } else {
                throw new IllegalArgumentException(ClassIndexer.join(position2, "Invalid position: "));
            }
            return new RoundedCorner2(position, roundedCorner.getRadius(), roundedCorner.getCenter());
        }
        return null;
    }

    public static Typeface createWeightedTypeface(Configuration configuration, Typeface typeface) {
        int fontWeightAdjustment;
        // Returns null when the adjustment is Integer.MAX_VALUE or zero, or when no typeface is
        // given.
        if (Build.VERSION.SDK_INT >= 31 && (fontWeightAdjustment = ModeDispatcher.getFontWeightAdjustment(configuration)) != Integer.MAX_VALUE && fontWeightAdjustment != 0 && typeface != null) {
            // The adjustment is read a second time here instead of reusing the local. For example,
            // weight 400 with adjustment 300 gives 700, while 400 with 800 gives 1200, which is
            // clamped to 1000.
            return Typeface.create(typeface, AnimatorUtils.clampInt(typeface.getWeight() + ModeDispatcher.getFontWeightAdjustment(configuration), 1, 1000), typeface.isItalic());
        }
        return null;
    }

    public static void disableAuthentication(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }

    public static void setForegroundServiceBehavior(Notification.Builder builder, int i) {
        builder.setForegroundServiceBehavior(i);
    }
}
