/*
 * Item selection listener shared by two kinds of target, chosen by kind. For kind 0 the target is
 * a PopupController, whose list selection is shown again when a real item is selected. For any
 * other kind the target is a SearchView, which receives the selected position. Losing the
 * selection does nothing.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final int kind;

    private void clearSelection(AdapterView adapterView) {
        switch (this.kind) {
            default:
                return;
        }
    }

    private void resetSelection(AdapterView adapterView) {
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0:
                // -1 is AdapterView.INVALID_POSITION, meaning no actual item, so the selection
                // stays hidden.
                if (i != -1) {
                    PopupController controller = (PopupController) this.target;
                    SelectableContainer selectableContainer = controller.container;
                    // If the container is absent, the event is dropped.
                    if (selectableContainer != null) {
                        selectableContainer.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                SearchView searchView = (SearchView) this.target;
                // The position is passed unchanged; for example, selecting the third row passes 2.
                searchView.o0Oo(i);
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.kind) {
            default:
                return;
        }
    }

    public SpinnerSelectionListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
