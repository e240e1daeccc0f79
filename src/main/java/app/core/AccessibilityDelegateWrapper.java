/*
 * Gives a view accessibility behaviour chosen by the kind value. For kind 0 the target is a
 * SheetDialog. While that dialog is cancelable, its node offers a dismiss action, and using that
 * action cancels the dialog. For kind 6, events are renamed to the ViewPager class and marked not
 * scrollable. For every kind except 0, node info gets the same renaming. Every other case just
 * calls the default AccessibilityDelegateCompat behaviour.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Accessibility of the bottom sheet (kind 0) and of a pager (other kinds). Material's own views
 * (drag handle, checkable button, toggle group, calendar, navigation item) keep the delegates
 * the real library gives them; their copies that were here read the library's private fields.
 */
public final class AccessibilityDelegateWrapper extends AccessibilityDelegateCompat {

    /**
     * Selects the branch in each override. Only kind 0 reads target, and it casts target to
     * SheetDialog, so other kinds may pass any object.
     */
    public final int kind;

    public final Object target;

    public AccessibilityDelegateWrapper(int kind, Object target) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public boolean performAccessibilityAction(final View host, final int action, final Bundle args) {
        switch (kind) {
            case 0:
                // 1048576 is the platform ACTION_DISMISS constant, the same action
                // onInitializeAccessibilityNodeInfo adds. It is consumed here only when the dialog
                // is cancelable; otherwise it falls through to the default handling below.
                if (action == 1048576) {
                    // A target that is not a SheetDialog throws ClassCastException here, for this
                    // action only.
                    final SheetDialog dialog = (SheetDialog) target;
                    if (dialog.cancelable) {
                        dialog.cancel();
                        return true;
                    }
                }
                return super.performAccessibilityAction(host, action, args);
            case 1:
                return super.performAccessibilityAction(host, action, args);
            case 2:
                return super.performAccessibilityAction(host, action, args);
            case 3:
                return super.performAccessibilityAction(host, action, args);
            case 4:
                return super.performAccessibilityAction(host, action, args);
            case 5:
                return super.performAccessibilityAction(host, action, args);
            case 6:
                boolean handled;
                // Kind 6 reports exactly what the default handler returns, so no action is
                // consumed here beyond what super consumes.
                if (super.performAccessibilityAction(host, action, args)) {
                    handled = true;
                } else {
                    // scroll forward/backward actions are not handled
                    handled = false;
                }

                return handled;
        }

        return super.performAccessibilityAction(host, action, args);
    }

    @Override
    public void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
        switch (kind) {
            case 0:
                super.onPopulateAccessibilityEvent(host, event);
                return;
            case 1:
                super.onPopulateAccessibilityEvent(host, event);
                return;
            case 2:
                super.onPopulateAccessibilityEvent(host, event);
                return;
            case 3:
                super.onPopulateAccessibilityEvent(host, event);
                return;
            case 4:
                super.onPopulateAccessibilityEvent(host, event);
                return;
            case 5:
                super.onPopulateAccessibilityEvent(host, event);
                return;
        }

        super.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(final View host, final AccessibilityEvent event) {
        switch (kind) {
            case 0:
                super.onInitializeAccessibilityEvent(host, event);
                return;
            case 1:
                super.onInitializeAccessibilityEvent(host, event);
                return;
            case 2:
                super.onInitializeAccessibilityEvent(host, event);
                return;
            case 3:
                super.onInitializeAccessibilityEvent(host, event);
                return;
            case 4:
                super.onInitializeAccessibilityEvent(host, event);
                return;
            case 5:
                super.onInitializeAccessibilityEvent(host, event);
                return;
            case 6:
                super.onInitializeAccessibilityEvent(host, event);
                // These setters run after the default fill, so they replace whatever class name
                // and scrollable flag super wrote into the event.
                event.setClassName(ViewPager.class.getName());
                event.setScrollable(false);
                event.getEventType();
                return;
        }

        super.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat nodeInfo) {
        switch (kind) {
            case 0: {
                // The platform node is unwrapped because setDismissable is called on it directly.
                // It is the same node nodeInfo wraps, so both writes land on one object.
                AccessibilityNodeInfo info = nodeInfo.unwrap();
                super.onInitializeAccessibilityNodeInfo(host, nodeInfo);
                // The flag is read each time node info is built, so a change to cancelable shows
                // up the next time the node is refreshed. Adding the action only when cancelable
                // matches performAccessibilityAction, which cancels only in that case.
                if (((SheetDialog) target).cancelable) {
                    nodeInfo.addAction(1048576);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }
                return;
            }
            default:
                // The default branch covers every kind other than 0, including kinds whose events
                // get no ViewPager renaming.
                super.onInitializeAccessibilityNodeInfo(host, nodeInfo);
                nodeInfo.setClassName(ViewPager.class.getName());
                nodeInfo.setScrollable(false);
                return;
        }
    }
}
