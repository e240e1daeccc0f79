package app.core;

import android.os.Build;
import android.view.Display;
import android.view.RoundedCorner;

// Reads one rounded corner of a display (API 31 on); null when the display reports none.
public final class DisplayCutoutHelper {

    public static RoundedCorner2 getRoundedCorner(Display display, int position) {
        if (Build.VERSION.SDK_INT < 31) {
            return null;
        }
        RoundedCorner corner = display.getRoundedCorner(position);
        return corner == null ? null : new RoundedCorner2(corner.getPosition(), corner.getRadius(), corner.getCenter());
    }
}
