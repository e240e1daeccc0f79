package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Pads a grid: the given sides and top, and at the bottom the navigation bar plus the given extra. */
public final class GridSpacingDecoration implements OnApplyWindowInsetsListener {
    public final int side;
    public final int top;
    public final int bottomExtra;

    public GridSpacingDecoration(int side, int top, int bottomExtra) {
        this.side = side;
        this.top = top;
        this.bottomExtra = bottomExtra;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        int navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        view.setPadding(side, top, side, navBottom + bottomExtra);
        return insets;
    }
}
