package app.core;

import com.google.android.material.navigation.NavigationView;

/** Takes the drawer's item clicks (NavigationView's listener). */
public interface MenuClickCallback extends NavigationView.OnNavigationItemSelectedListener {
}
