/*
 * Describes one menu grid item to accessibility services. Its reported collection position is its
 * index minus the number of earlier items whose view type is 2 or 3.
 */
package app.core;

import android.view.View;

/**
 * 网格视图无障碍代理
 */
public final class GridAccessibilityDelegate extends BaseAccessibilityDelegate {
    public final int count;
    public final boolean selected;
    public final GridHolder host;

    public GridAccessibilityDelegate(GridHolder host, int count, boolean selected) {
        this.host = host; this.count = count; this.selected = selected;
    }

    @Override
    public final void initNodeInfo(View view, NodeInfoCompat nodeInfo) {
        this.platformDelegate.onInitializeAccessibilityNodeInfo(
                view, nodeInfo.info);
        MenuListPresenter presenter = (MenuListPresenter) this.host.presenter;
        int total = this.count;
        // Example: count 5 with type 2 at index 1 and type 3 at index 3 gives position 3.
        int position = total;
        // 之前类型为 2 或 3 的条目不计入位置
        for (int i = 0; i < total; i++) {
            if (presenter.adapter.getItemViewType(i) == 2
                    || presenter.adapter.getItemViewType(i) == 3) {
                position--;
            }
        }

        nodeInfo.setCollectionItemInfo(AccessibilityInfoWrapper.obtainCollectionItemInfo(
                position, 1, 1, this.selected, view.isSelected(), 1));
    }
}
