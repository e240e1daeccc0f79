/*
 * Accessibility delegate for the navigation menu view. It reports the view as a single-column,
 * non-hierarchical collection whose row count is the number of adapter items with view type 0 or
 * 1.
 */
package app.core;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.internal.NavigationMenuView;

/**
 * 导航视图无障碍代理
 */
public final class NavigationAccessibilityDelegate extends AccessibilityHelper2 {

    public final NavigationMenuPresenter owner;

    public NavigationAccessibilityDelegate(NavigationMenuPresenter owner, NavigationMenuView view) {
        super(view);
        this.owner = owner;
    }

    @Override
    public void initializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        super.initializeAccessibilityNodeInfo(host, info);

        // The counted adapter is reached through owner.adapter.presenter, not through owner
        // directly.
        NavigationMenuPresenter presenter = (NavigationMenuPresenter) owner.adapter.presenter;
        // 统计类型为 0 或 1 的条目数，作为无障碍集合的行数
        int count = 0;
        for (int i = 0; i < presenter.adapter.items.size(); i++) {
            int type = presenter.adapter.getItemViewType(i);
            if (type == 0 || type == 1) {
                count++;
            }
        }

        // For example, item types 0, 1, 2, 1, 3 give 3 rows in 1 column.
        AccessibilityNodeInfo.CollectionInfo collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(count, 1, false);
        info.nodeInfo.setCollectionInfo(collectionInfo);
    }
}
