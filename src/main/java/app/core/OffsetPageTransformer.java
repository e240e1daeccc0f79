package app.core;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** Shifts each page against its position by the given pixels (0 leaves the pages where they are). */
public final class OffsetPageTransformer implements ViewPager2.PageTransformer {
    public final int offsetPx;

    public OffsetPageTransformer(int offsetPx) {
        this.offsetPx = offsetPx;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-offsetPx * position);
    }
}
