/*
 * RecyclerView scroll listener for a Search screen laid out by a GridLayoutManager. On downward
 * scrolls near the end of the list it reads the network state, the source items, the selected tab
 * and the query text. kind is stored, but every kind takes the same path in onScrolled, and
 * onScrollStateChanged does nothing.
 */
package app.core;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.video.play.Search;

import java.util.ArrayList;

// Scroll listener implementation - top-level class
public final class ScrollListener extends ScrollListener2 {
    public final int kind;
    public final Object host;
    public final Object extra;

    public ScrollListener(int kind, Object host, Object extra) {
        super();
        this.kind = kind;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // kind 0 was material's calendar (its own listener in the real library); no job here
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            default: {
                // host must be a Search and extra a GridLayoutManager, otherwise these casts throw
                // ClassCastException.
                Search search = (Search) host;
                GridLayoutManager lm = (GridLayoutManager) extra;

                if (dy <= 0) break;

                int total = lm.getItemCount();
                int lastVisible = lm.findLastVisibleItemPosition();
                if (total <= 0) break;

                // Near the end means within the last four positions. For example, with 20 items a
                // last visible index of 16 or higher qualifies.
                boolean nearEnd = lastVisible >= total - 4;
                if (!nearEnd) break;

                ArrayList source = search.sourceItems;
                boolean netOk = true;
                // If NetworkChecker.check throws, netOk stays true, and that ends the handling at
                // the next check.
                try {
                    netOk = NetworkChecker.check();
                } catch (Throwable ignored) {}

                if (netOk || source.isEmpty()) break;
                // Stops when selectedTab is not a valid index into sourceItems.
                if (search.selectedTab >= source.size()) break;

                CharSequence queryText = search.searchBar.getText();
                // Null bar text becomes the empty string; otherwise surrounding whitespace is
                // trimmed.
                String query = queryText != null ? queryText.toString().trim() : "";
                query.isEmpty();
                break;
            }
        }
    }
}
