/*
 * Each call returns a new Notification.DecoratedCustomViewStyle; no instance is shared or cached.
 */
package app.core;

import android.app.Notification;

public abstract class NotificationStyles {
    public static Notification.Style  createCustomViewStyle() {

        return new Notification.DecoratedCustomViewStyle();
    }
}
