/*
 * Binder interface type for an unused-app-restrictions backport callback, identified in
 * transactions by DESCRIPTOR.
 */
package app.core;

import android.os.IInterface;

public interface UnusedAppRestrictionsCallback extends IInterface {
    public static final String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback".replace('$', '.');

}
