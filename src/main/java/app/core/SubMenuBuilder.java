/*
 * Menu builder whose addSubMenu creates the item, gives it a new child submenu, and uses the
 * item's title as the submenu header.
 */
package app.core;

import android.content.Context;
import android.view.SubMenu;

public final class SubMenuBuilder extends MenuBuilder {

    public SubMenuBuilder(Context context) {
        super(context);
    }

    @Override
    public final SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        MenuItem2 item = addInternal(group, id, categoryOrder, title);
        SubMenuBase subMenu = new SubMenuBuilder2(this.context, this, item, 1);
        // The item is linked to its submenu before the header is set, so the submenu is attached
        // even if setting the header title fails.
        item.subMenu = subMenu;
        subMenu.setHeaderTitle(item.title);
        return subMenu;
    }
}
