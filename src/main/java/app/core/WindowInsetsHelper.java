package app.core;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// Shows and hides the soft keyboard for a view (a copy of androidx SoftwareKeyboardControllerCompat):
// built on a view it picks the API 30 implementation (ImeVisibilityHelper) or works through the
// InputMethodManager itself; the bar controllers reach it through impl.
public class WindowInsetsHelper {
    public final Object target;
    public final Object impl;

    public WindowInsetsHelper(Object target) {
        this.target = target;
        this.impl = this;
    }

    public WindowInsetsHelper(View view) {
        this.target = view;
        if (Build.VERSION.SDK_INT >= 30) {
            ImeVisibilityHelper helper = new ImeVisibilityHelper(view);
            helper.anchorView = view;
            this.impl = helper;
        } else {
            this.impl = this;
        }
    }

    public void showIme() {
        if (!(target instanceof View)) {
            return;
        }
        View view = (View) target;
        View focused = null;
        if (view.isInEditMode() || view.onCheckIsTextEditor()) {
            view.requestFocus();
            focused = view;
        } else {
            focused = view.getRootView().findFocus();
        }
        if (focused == null) {
            focused = view.getRootView().findViewById(android.R.id.content);
        }
        if (focused != null && focused.hasWindowFocus()) {
            final View editor = focused;
            editor.post(() -> ((InputMethodManager) editor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editor, 0));
        }
    }

    public void hideIme() {
        if (target instanceof View) {
            View view = (View) target;
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
