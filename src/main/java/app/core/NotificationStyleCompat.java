/*
 * Static helpers that each forward one value to the matching Notification.BigPictureStyle setter:
 * the big picture as an Icon, its content description, or whether it shows while collapsed. The
 * returned style object is discarded.
 */
package app.core;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class NotificationStyleCompat
{
    public static void setBigPicture(final Notification.BigPictureStyle bigPictureStyle, final Icon bigPicture) {
        bigPictureStyle.bigPicture(bigPicture);
    }

    public static void setContentDescription(final Notification.BigPictureStyle bigPictureStyle, final CharSequence contentDescription) {
        bigPictureStyle.setContentDescription(contentDescription);
    }

    public static void setShowBigPictureWhenCollapsed(final Notification.BigPictureStyle bigPictureStyle, final boolean showBigPictureWhenCollapsed) {
        bigPictureStyle.showBigPictureWhenCollapsed(showBigPictureWhenCollapsed);
    }
}
