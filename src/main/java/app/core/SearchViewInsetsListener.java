/*
 * Inset listener for a SearchView with two callbacks: one recomputes a container view's padding
 * from stored relative padding plus horizontal system insets, the other hands the insets to a
 * static SearchView method. Both return the insets object they received.
 */
package app.core;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements WindowInsetsListener, OnApplyWindowInsetsListener {
    public final SearchView searchView;

    public SearchViewInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    /** Pads the container by the relative padding plus the system insets, honouring layout direction. */
    @Override // app.core.WindowInsetsListener
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsCompat, InsetsConfig relativePadding) {
        SearchView searchView = this.searchView;
        View container = searchView.OO0o;
        boolean isRtl = AppUtils.isRtl(container);
        // Left padding uses relativePadding.start when the container is right-to-left and end
        // otherwise; right padding takes the other value.
        int i = isRtl ? relativePadding.start : relativePadding.end;
        int i2 = isRtl ? relativePadding.end : relativePadding.start;
        // Only the left and right of these insets are added; top and bottom come from
        // relativePadding alone.
        Insets2 insets = windowInsetsCompat.impl.getInsets(647);
        container.setPadding(i + insets.left, relativePadding.top, i2 + insets.right, relativePadding.bottom);
        return windowInsetsCompat;
    }

    @Override // app.core.OnApplyWindowInsetsListener
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsCompat) {
        SearchView.O0oO(this.searchView, windowInsetsCompat);
        return windowInsetsCompat;
    }
}
