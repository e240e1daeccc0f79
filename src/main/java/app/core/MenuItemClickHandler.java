/*
 * Handles menu clicks in one of two modes. The no-argument constructor gives reflective mode:
 * target must be set to a Method taking a MenuItem, and receiver to the object it runs on, before
 * any click. The other constructor forwards clicks to a listener, passing the item through
 * MenuWrapper.wrapMenuItem first.
 */
package app.core;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public final int mode;
    public Object target;
    public Object receiver;

    public static final Class[] PARAM_TYPES = {MenuItem.class};

    public MenuItemClickHandler() {
        this.mode = 0;
    }

    public MenuItemClickHandler(MenuWrapper wrapper, MenuItem.OnMenuItemClickListener listener) {
        this.mode = 1;
        this.target = wrapper;
        this.receiver = listener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (mode) {
            case 0: {
                Object obj = this.receiver;
                Method method = (Method) this.target;
                try {
                    // A boolean result from the method is returned as is; any other return type
                    // counts as handled and returns true.
                    if (method.getReturnType() == Boolean.TYPE) {
                        return (Boolean) method.invoke(obj, item);
                    }
                    method.invoke(obj, item);
                    return true;
                } catch (Exception e) {
                    // Reflection failures and exceptions thrown by the invoked method are rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                }
            }
            default: {
                return ((MenuItem.OnMenuItemClickListener) receiver)
                        .onMenuItemClick(((MenuWrapper) target).wrapMenuItem(item));
            }
        }
    }
}
