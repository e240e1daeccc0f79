package app.core;

import android.view.View;

import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

/** Leaves a gap of the given pixels between a ViewPager2's pages (ViewPager2's MarginPageTransformer). */
public final class PageGapTransformer implements ViewPager2.PageTransformer {
    public final MarginPageTransformer margin;

    public PageGapTransformer(int gapPx) {
        this.margin = new MarginPageTransformer(gapPx);
    }

    @Override
    public void transformPage(View page, float position) {
        margin.transformPage(page, position);
    }
}
