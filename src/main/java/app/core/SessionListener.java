package app.core;

import com.google.android.material.tabs.TabLayout;

/** A category tab listener: tapping the selected tab again asks for a refresh. */
public interface SessionListener extends TabLayout.OnTabSelectedListener {

    void onRefreshRequested();

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
        onRefreshRequested();
    }

    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
    }
}
