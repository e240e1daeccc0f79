/*
 * Dispatches focus changes by the type code, casting target to the matching owner. Depending on
 * the type, it runs a callback, re-applies search text, hides the keyboard for a group of fields,
 * updates a refresher's focus and activity, or hides the keyboard when a search view loses focus.
 */
package app.core;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.search.SearchView;

public final class MultiFocusListener implements View.OnFocusChangeListener {

    public final int type;
    public final Object target;

    public MultiFocusListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int type = this.type;
        Object capturedTarget = this.target;
        switch (type) {
            case 0:
                ((FocusRunnable) capturedTarget).run();
                return;
            case 1:
                SearchBoxController controller = (SearchBoxController) capturedTarget;
                controller.setText(controller.getText());
                return;
            case 2:
                EditText[] fields = (EditText[]) capturedTarget;
                // The keyboard hides only when no field in the group holds focus, so moving focus
                // between the group's fields keeps it open.
                boolean focusFound = false;
                int i = 0;
                while (i < fields.length) {
                    EditText field = fields[i];
                    if (field.hasFocus()) {
                        focusFound = true;
                        break;
                    }
                    i++;
                }
                if (!focusFound) {
                    AppUtils.hideKeyboard(view, false);
                }
                return;
            case 3:
                ConfigRefresher refresher = (ConfigRefresher) capturedTarget;
                // Losing focus also deactivates the refresher and disarms its pending double tap,
                // the same flag its touch handling uses.
                refresher.focused = hasFocus;
                refresher.refreshFocus();
                if (!hasFocus) {
                    refresher.setActive(false);
                    refresher.doubleTapArmed = false;
                }
                return;
            default:
                SearchView searchView = (SearchView) capturedTarget;
                if (!hasFocus) {
                    // Runs only on focus loss and passes searchView.Oo0oo through to hideKeyboard.
                    boolean showKeyboard = searchView.Oo0oo;
                    AppUtils.hideKeyboard(view, showKeyboard);
                }
                return;
        }
    }
}
