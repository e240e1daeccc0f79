package app.core;

import com.google.android.material.appbar.AppBarLayout;

// App bar offset listener: the app's name for Material's AppBarLayout.OnOffsetChangedListener.
public interface AppBarOffsetListener2 extends AppBarLayout.OnOffsetChangedListener {
}
