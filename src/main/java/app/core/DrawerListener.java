package app.core;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout listener (DrawerLayout.addDrawerListener takes it). Slides reach onSlide unless
 * onDrawerSlide is overridden; the state changes are not used by the app's listeners.
 */
public interface DrawerListener extends DrawerLayout.DrawerListener {

    @Override
    default void onDrawerSlide(View drawerView, float slideOffset) {
        onSlide(drawerView, slideOffset);
    }

    default void onSlide(View drawerView, float slideOffset) {
    }

    @Override
    default void onDrawerStateChanged(int newState) {
    }
}
