/*
 * LinearLayoutManager for a ViewPager2's inner RecyclerView. It sizes the extra layout space from
 * the pager's offscreen page limit and takes accessibility details from the pager. With the limit
 * at -1, the default extra space applies. Otherwise each side gets the page size times the limit,
 * so that many neighbouring pages stay laid out. It also declines requests to scroll a child
 * rectangle on screen.
 */
package app.core;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class OffscreenLimitLayoutManager extends LinearLayoutManager {
    public final ViewPager2 viewPager;

    public OffscreenLimitLayoutManager(ViewPager2 viewPager) {
        // Orientation 1 is LinearLayoutManager.VERTICAL, so the manager starts vertical.
        super(1);
        this.viewPager = viewPager;
    }

    @Override
    public final void calculateExtraLayoutSpace(RecyclerViewState recyclerViewState, int[] iArr) {
        int offscreenPageLimit = this.viewPager.getOffscreenPageLimit();
        if (offscreenPageLimit == -1) {
            super.calculateExtraLayoutSpace(recyclerViewState, iArr);
            return;
        }
        // Example: a page size of 1080 and a limit of 2 give 2160 pixels of extra space before and
        // after the visible page.
        int pageSize = this.viewPager.getPageSize() * offscreenPageLimit;
        iArr[0] = pageSize;
        iArr[1] = pageSize;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.LayoutManager
    public final boolean performAccessibilityAction(RecyclerView.Recycler recycler, RecyclerViewState recyclerViewState, int i, Bundle bundle) {
        this.viewPager.Oo00o.getClass();
        return super.performAccessibilityAction(recycler, recyclerViewState, i, bundle);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.LayoutManager
    public final void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerViewState recyclerViewState, NodeInfoCompat nodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(recycler, recyclerViewState, nodeInfoCompat);
        this.viewPager.Oo00o.getClass();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.LayoutManager
    public final void onInitializeAccessibilityNodeInfoForItem(RecyclerView.Recycler recycler, RecyclerViewState recyclerViewState, View view, NodeInfoCompat nodeInfoCompat) {
        ViewPager2 viewPager2 = (ViewPager2) this.viewPager.Oo00o.O00o;
        // Reports the item's adapter position as its row in vertical orientation and as its column
        // in horizontal orientation. The other coordinate is 0, both spans are 1, and the item is
        // neither a heading nor selected.
        nodeInfoCompat.setCollectionItemInfo(AccessibilityInfoWrapper.obtainCollectionItemInfo(viewPager2.getOrientation() == 1 ? viewPager2.OO0o.getPosition(view) : 0, 1, viewPager2.getOrientation() == 0 ? viewPager2.OO0o.getPosition(view) : 0, false, false, 1));
    }

    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView recyclerView, View view, Rect rect, boolean z, boolean z2) {
        // Returning false means no scroll is performed when a child, for example a focused one,
        // asks for a rectangle to be made visible.
        return false;
    }
}
