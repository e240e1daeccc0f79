/*
 * A single class serves as insets, refresh and load-more listener, and kind picks what
 * onApplyWindowInsets does. The refresh callbacks ignore kind and pass true or false to the
 * activity's loadData.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.garbetro.android.tools.YsxwActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * The news list screen's listeners: 0 and 1 keep a title bar below the status bar, 2 keeps the list's end above the
 * navigation bar, 3 reloads the first page, 4 loads the next page.
 */
public final class YsxwListeners implements OnApplyWindowInsetsListener, OnRefreshListener, OnLoadMoreListener {
    public final YsxwActivity activity;
    /**
     * Only the value 2 is tested; every other kind, refresh kinds included, pads the top when used
     * as an insets listener.
     */
    public final int kind;

    public YsxwListeners(YsxwActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        if (kind == 2) {
            // The bar height replaces the bottom padding rather than adding to it, so repeated
            // inset passes do not stack; the other three sides keep their padding.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
        } else {
            view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), view.getPaddingBottom());
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.loadData(true);
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        activity.loadData(false);
    }
}
