/*
 * Handles an editor action on a search field by forwarding it to the SearchView's o00O method,
 * whatever the action id or key event.
 */
package app.core;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {

    public final SearchView searchView;

    public SearchSubmitListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        searchView.o00O();
        // Returning true marks the action as handled, so TextView's own default handling of the
        // action is skipped.
        return true;
    }
}
