/*
 * Runnable that performs one view action picked by its action code: request layout, request focus,
 * or show the soft keyboard.
 */
package app.core;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ViewRunnable implements Runnable {
  public final int action;
  public final View view;

  public ViewRunnable(View view, int i) {
    this.action = i;
    this.view = view;
  }

  @Override
  public final void run() {
    int i = this.action;
    View view = this.view;
    switch (i) {
      case 0:
        int ignored = BottomAppBar.o0O00;
        view.requestLayout();
        return;
      case 1:
        view.requestFocus();
        // The keyboard request is posted as a separate pass with action 3, so it runs after focus
        // has been requested.
        view.post(new ViewRunnable(view, 3));
        return;
      case 2:
        ((InputMethodManager)view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
        return;
      default:
        view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
        return;
    }
  }
}
