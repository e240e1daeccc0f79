/*
 * Routes an ActivityChooserView's popup dismissal, list item clicks, button clicks and long clicks
 * to that one view, which chooserView holds for every callback. Dismissal forwards to the view's
 * own oO0o listener and then hides the menu of its provider's popup. The click paths branch on
 * which child view was pressed.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActivityChooserView;

public final class ChooserViewListener implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnLongClickListener, PopupWindow.OnDismissListener {
    public final ActivityChooserView chooserView;

    @Override
    public final void onDismiss() {
        // The oO0o listener is optional, so dismissal is forwarded only when one is set.
        PopupWindow.OnDismissListener dismissListener = this.chooserView.oO0o;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        // Provider, popup and menu may each be null; the menu is hidden only when all three exist.
        ActionProviderWrapper provider = this.chooserView.OO0o;
        if (provider != null) {
            MenuPopup menuPopup = provider.popup;
            if (menuPopup != null) {
                if (menuPopup.menu != null) {
                    menuPopup.menu.setVisible(false);
                }
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ((ChooserAdapter) adapterView.getAdapter()).getClass();
        ActivityChooserView activityChooserView = this.chooserView;
        activityChooserView.Oo0O();
        activityChooserView.OoO0.getClass();
        throw null;
    }

    @Override
    public final void onClick(View view) {
        ActivityChooserView init = this.chooserView;
        ChooserAdapter adapter = init.OoO0;
        // Only O00O and O0Oo are handled here; any other view raises IllegalArgumentException.
        if (view == init.O00O) {
            init.Oo0O();
            adapter.getClass();
            throw null;
        } else if (view == init.O0Oo) {
            adapter.getClass();
            throw new IllegalStateException("No data model. Did you call #setDataModel?");
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        ActivityChooserView activityChooserView = this.chooserView;
        // O00O is the only view with long-click handling; any other view raises
        // IllegalArgumentException.
        if (view == activityChooserView.O00O) {
            activityChooserView.OoO0.getClass();
            throw null;
        }
        throw new IllegalArgumentException();
    }

    public ChooserViewListener(ActivityChooserView activityChooserView) {
        this.chooserView = activityChooserView;
    }
}
