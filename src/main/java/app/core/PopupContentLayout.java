/*
 * Content frame for a themed popup panel. It offers key events to the ActionBarHost first and
 * closes panel 0 when a touch starts well outside its bounds.
 */
package app.core;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class PopupContentLayout extends ContentFrameLayout {
  public final ActionBarHost callback;

  public PopupContentLayout(ActionBarHost delegate, ThemedContext context) {
    super(context);
    this.callback = delegate;
  }

  @Override
  public final boolean dispatchKeyEvent(KeyEvent event) {
    // The host gets the key first; the frame's normal dispatch runs only when the host does not
    // handle it.
    return callback.onKeyEvent(event) || super.dispatchKeyEvent(event);
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      // A 5-pixel margin applies: with width 200, x = 204 stays inside and x = 206 closes the
      // panel.
      if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
        ActionBarHost cb = this.callback;
        cb.closePanel(cb.getPanel(0), true);
        // Returning true consumes the down event so no child sees the dismissing touch.
        return true;
      }
    }

    return super.onInterceptTouchEvent(event);
  }

  @Override
  public final void setBackgroundResource(int id) {
    // Resources resolve through BitMath with the frame's own context instead of the default
    // lookup.
    setBackgroundDrawable(BitMath.resolveDrawable(getContext(), id));
  }
}
