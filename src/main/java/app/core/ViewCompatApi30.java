/*
 * Static wrappers for View methods that exist only from API level 30, so callers must check the
 * device's SDK level before calling any of them.
 */
package app.core;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class ViewCompatApi30
{
  public static WindowInsetsControllerCompat getInsetsController(View view) {
    WindowInsetsController controller = view.getWindowInsetsController();
    // Wraps the platform controller, and returns null instead of a wrapper when the view has none.
    if (controller != null)
      return new WindowInsetsControllerCompat(controller);

    return null;
  }

  public static CharSequence getStateDescription(View view) {
    return view.getStateDescription();
  }

  public static WindowInsets dispatchInsets(View view, WindowInsets insets) {
    return view.dispatchApplyWindowInsets(insets);
  }

  public static void setStateDescription(View view, CharSequence stateDescription) {
    view.setStateDescription(stateDescription);
  }
}
