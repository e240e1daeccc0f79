/*
 * Handles toolbar and navigation menu clicks for MainActivity. The banner toggle flips and saves
 * the flag, updates the toolbar icon and passes the new visibility to the active home fragment,
 * and the search item opens the Search screen.
 */
package app.core;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.CmsHomeFragment;
import com.garbetro.android.HomeFragment;
import com.garbetro.android.MainActivity;
import com.garbetro.android.R;
import com.garbetro.android.video.play.Search;

public final class MenuItemClickListener3 implements MenuClickCallback, MenuItemClickListener, Toolbar.OnMenuItemClickListener, OnItemSelectedListener {
    public final MainActivity activity;

    public MenuItemClickListener3(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int defaultValue = MainActivity.STATE_DEFAULT;
        MainActivity mainActivity = this.activity;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_toggle_banner) {
            mainActivity.bannerVisible = !mainActivity.bannerVisible;
            // apply writes the preference asynchronously; the in-memory field is what the steps
            // below use.
            mainActivity.prefs.edit().putBoolean(AppUtils2.decodeText(1959244872, ""), mainActivity.bannerVisible).apply();
            Menu menu = mainActivity.toolbar.getMenu();
            // A missing menu or item only skips the icon update.
            if (menu != null) {
                MenuItem toggleItem = menu.findItem(R.id.action_toggle_banner);
                if (toggleItem != null) {
                    toggleItem.setIcon(mainActivity.bannerVisible ? R.drawable.ic_visibility : R.drawable.ic_visibility_off);
                }
            }
            BaseFragment baseFragment = mainActivity.activeFragment;
            // Only HomeFragment and CmsHomeFragment are told of the change; other fragments are
            // left as they are.
            if (baseFragment instanceof HomeFragment) {
                ((HomeFragment) baseFragment).setCarouselVisible(mainActivity.bannerVisible);
            } else if (baseFragment instanceof CmsHomeFragment) {
                ((CmsHomeFragment) baseFragment).animateBanner(mainActivity.bannerVisible);
            }
        } else {
            // Returning false for other ids lets the click be handled elsewhere.
            if (itemId != R.id.action_search) {
                return false;
            }
            Intent intent = new Intent(mainActivity, (Class<?>) Search.class);
            // Search is started with an empty string under the decoded extra key.
            intent.putExtra(AppUtils2.decodeText(357139454, ""), "");
            mainActivity.startActivity(intent);
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Navigation selections go to a new MultiHandler built with 0 and this listener, with null
        // as the first argument.
        return new MultiHandler(0, this).onNavigationItemSelected(null, menuItem);
    }
}
