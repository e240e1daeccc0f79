/*
 * Data-set observer that forwards change and invalidation events to one of two targets chosen by
 * kind: kind 0 drives an ItemAdapter, and any other kind drives a PopupController.
 */
package app.core;

import android.database.DataSetObserver;

public final class DataSetCallback extends DataSetObserver {

    public final int kind;
    /**
     * Must be an ItemAdapter when kind is 0 and a PopupController otherwise, or the casts below
     * throw ClassCastException.
     */
    public final Object target;

    public DataSetCallback(int kind, Object o) {
        this.kind = kind;
        target = o;
    }

    @Override
    public final void onChanged() {
        switch (kind) {
            case 0: {
                ItemAdapter adapter = (ItemAdapter) target;
                // dirty is true after a change and false after invalidation, and it is set before
                // the notify call runs.
                adapter.dirty = true;
                adapter.notifyDataSetChanged();
                return;
            }

            default: {
                PopupController popupController = (PopupController) target;
                // A hidden popup stays hidden; only a visible one is shown again.
                if (popupController.popup.isShowing()) {
                    popupController.show();
                }
                return;
            }
        }
    }

    @Override
    public final void onInvalidated() {
        switch (kind) {
            case 0: {
                ItemAdapter adapter = (ItemAdapter) target;
                adapter.dirty = false;
                adapter.notifyDataSetInvalidated();
                return;
            }

            default: {
                ((PopupController) target).dismiss();
                return;
            }
        }
    }
}
