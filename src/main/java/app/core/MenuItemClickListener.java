package app.core;

import android.view.MenuItem;

/**
 * 菜单项点击监听器
 */
public interface MenuItemClickListener {

    /**
     * @param menuItem 被点击的菜单项
     */
    boolean onMenuItemClick(MenuItem menuItem);
}
