/*
 * Binder interface whose descriptor replaces each dollar sign with a dot.
 */
package app.core;

import android.os.IInterface;

public interface NotificationSideChannel extends IInterface {
    String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');
}
