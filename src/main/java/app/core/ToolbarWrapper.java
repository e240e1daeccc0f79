/*
 * Mirrors a toolbar's title and navigation icon behind action-bar style display option bits.
 * setDisplayOptions compares the new options with the old ones and touches the toolbar only for
 * bits that changed. Bit 4 shows or hides the navigation icon and bit 8 shows or hides the title.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import androidx.core.view.ViewCompat;

/** A toolbar seen as an action bar: its title, navigation icon and display options (4 home-as-up, 8 title). */
public final class ToolbarWrapper {
    public final Toolbar toolbar;
    public final View view;
    public Window.Callback windowCallback;
    public boolean titleSet;
    public CharSequence title;
    public int displayOptions;
    public Drawable navIcon;
    public Drawable defaultNavIcon;

    public ToolbarWrapper(Toolbar toolbar, boolean style) {
        this.toolbar = toolbar;
        this.view = toolbar;
        this.title = toolbar.getTitle();
        this.titleSet = this.title != null;
        this.defaultNavIcon = toolbar.getNavigationIcon();
        this.navIcon = this.defaultNavIcon;
        // 15 and 11 differ only in bit 4, so the icon bit starts set exactly when the toolbar
        // already had an icon.
        this.displayOptions = this.defaultNavIcon != null ? 15 : 11;
    }

    public void setDisplayOptions(int options) {
        // XOR keeps only flipped bits, for example 11 to 15 gives 4, so only the icon is updated.
        int changed = this.displayOptions ^ options;
        this.displayOptions = options;
        if ((changed & 4) != 0) {
            // With no explicit icon, the toolbar's original icon is used.
            Drawable icon = this.navIcon != null ? this.navIcon : this.defaultNavIcon;
            this.toolbar.setNavigationIcon((options & 4) != 0 ? icon : null);
        }
        if ((changed & 8) != 0) {
            this.toolbar.setTitle((options & 8) != 0 ? this.title : null);
            // An unset or empty title is not announced as the pane's accessibility title.
            if ((options & 8) != 0 && this.titleSet && !TextUtils.isEmpty(this.title)) {
                ViewCompat.setAccessibilityPaneTitle(this.toolbar.getRootView(), this.title);
            }
        }
    }
}
