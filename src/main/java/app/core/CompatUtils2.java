/*
 * Thin static wrappers that each forward to a single platform or AndroidX call, so callers reach
 * these APIs through one place. The LocaleManager and OnBackInvokedDispatcher parameters are typed
 * as Object and cast inside, so passing any other object fails with ClassCastException. Back
 * handling works in pairs: registerNewBackCallback or registerBackCallback hands a BackCallback to
 * a dispatcher, and that same instance must later go to unregisterBackCallback or
 * removeBackCallback to detach it.
 */
package app.core;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public abstract class CompatUtils2 {
    public static final boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }

    public static final boolean isChildSelectionEnabled(PopupView popupView) {
        return popupView.isSelectedChildViewEnabled();
    }

    public static final String getUniqueId(AccessibilityNodeInfo accessibilityNode) {
        return accessibilityNode.getUniqueId();
    }

    /**
     * Typed lookup: the Bundle returns null when the key is missing, and the class argument limits
     * which element type is accepted.
     */
    public static final <T> ArrayList<T> getParcelableArrayList(Bundle bundle, String key, Class<? extends T> clazz) {
        return bundle.getParcelableArrayList(key, clazz);
    }

    public static final LocaleList getApplicationLocales2(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static final void setApplicationLocales2(Object localeManager, LocaleList localeList) {
        ((LocaleManager) localeManager).setApplicationLocales(localeList);
    }

    public static final OnBackInvokedDispatcher findOnBackInvokedDispatcher(Toolbar toolbar) {
        return toolbar.findOnBackInvokedDispatcher();
    }

    public static final OnBackInvokedDispatcher getOnBackInvokedDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    /**
     * Flags of 0 request no optional PackageInfo sections; if the manager cannot resolve the
     * package name, NameNotFoundException reaches the caller.
     */
    public static final PackageInfo getCurrentPackageInfo(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
    }

    public static final <T> T getParcelable(Bundle bundle, String key, Class<T> clazz) {
        return bundle.getParcelable(key, clazz);
    }

    public static final void unregisterBackCallback(Object dispatcher, BackCallback backCallback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(backCallback);
    }

    // Registers at overlay priority (1000000)
    public static final BackCallback registerNewBackCallback(Object dispatcher, ActionBarHost actionBarHost) {
        // The new callback is returned so the caller can keep it; without that reference it cannot
        // be passed to unregisterBackCallback later.
        BackCallback backCallback = new BackCallback(0, actionBarHost);
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, backCallback);
        return backCallback;
    }

    public static final void setChildSelectionEnabled(PopupView popupView, boolean enabled) {
        popupView.setSelectedChildViewEnabled(enabled);
    }

    public static final void registerBackCallback(Object dispatcher, BackCallback backCallback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, backCallback);
    }

    /**
     * Same call as unregisterBackCallback; either one detaches a callback registered here.
     */
    public static final void removeBackCallback(Object dispatcher, BackCallback backCallback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(backCallback);
    }
}
