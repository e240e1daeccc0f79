package app.core;

import android.view.View;

// Empty default for the slide callback
public abstract class SlideCallbackAdapter implements DrawerListener {

  @Override
  public void onSlide(View drawerView, float slideOffset) {}

}
