/*
 * Routes tab selections for several list screens through one listener. The kind picks which
 * activity the stored object is cast to. The tab's position, tag or text then becomes that
 * screen's filter, and the screen reloads. Each branch sets the screen's fields directly before it
 * asks for a refresh, so the new filter is in place when loading starts.
 */
package app.core;

import com.garbetro.android.tools.AkxsActivity;
import com.garbetro.android.tools.BzdqActivity;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HmdjActivity;
import com.garbetro.android.tools.SmartEduActivity;
import com.garbetro.android.tools.SmartEduPracticeActivity;
import com.garbetro.android.tools.TxdqActivity;
import com.garbetro.android.tools.WzxwActivity;
import com.garbetro.android.tools.XbwyxjActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.garbetro.android.tools.YsxwActivity;
import com.garbetro.android.video.live.LearningHallActivity;
import com.google.android.material.tabs.TabLayout;

/** A tab picked on one of the list screens: the screen takes the tab's category and loads it afresh. */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    /**
     * Held untyped; it must be the activity class that this kind's branch casts to, or the cast
     * fails when a tab is picked.
     */
    public final Object activity;
    public final int kind;

    public TabSelectionListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        switch (kind) {
            case 0: {
                AkxsActivity a = (AkxsActivity) activity;
                // Selections that fire while the screen rebuilds its tabs are ignored, so a
                // rebuild does not start loads.
                if (a.tabsRebuilding) {
                    return;
                }
                a.selectedTabIndex = position;
                a.resetList();
                a.requestPage(1, true);
                return;
            }
            case 1: {
                BzdqActivity a = (BzdqActivity) activity;
                // A tab without a StringPair tag changes nothing. This branch and kind 9 restart
                // at page 0, while kinds 5, 10 and the default restart at page 1.
                if (tab.getTag() instanceof StringPair) {
                    a.savedCode = ((StringPair) tab.getTag()).value;
                    a.page = 0;
                    a.refreshLayout.autoRefresh();
                }
                return;
            }
            case 2: {
                CkglActivity a = (CkglActivity) activity;
                a.mode = position;
                a.loadRecords();
                return;
            }
            case 3: {
                HgdjActivity a = (HgdjActivity) activity;
                // The position indexes a fixed array, so there must be no more tabs than TAB_NAMES
                // has entries. The same holds for tabTitles, gradeIds, tabUrls and the lists used
                // by kinds 10 and 12.
                a.keyword = HgdjActivity.TAB_NAMES[position];
                a.refreshList();
                return;
            }
            case 4: {
                HmdjActivity a = (HmdjActivity) activity;
                a.keyword = HmdjActivity.tabTitles[position];
                a.refreshList();
                return;
            }
            case 5: {
                LearningHallActivity a = (LearningHallActivity) activity;
                // Tapping the tab that is already chosen, or a position past placeholderItems,
                // returns early, so it neither reloads nor throws.
                if (position == a.selectedIndex || position >= a.placeholderItems.size()) {
                    return;
                }
                a.selectedIndex = position;
                a.cacheKey = ((KeyValue) a.placeholderItems.get(position)).key;
                a.pageNumber = 1;
                a.loadVideos(true);
                return;
            }
            case 6: {
                SmartEduActivity a = (SmartEduActivity) activity;
                // The tab's visible label is the subject; a tab with no text yields the string
                // "null".
                a.currentSubject = String.valueOf(tab.getText());
                a.filterItems();
                return;
            }
            case 7: {
                SmartEduPracticeActivity a = (SmartEduPracticeActivity) activity;
                a.selectedGrade = a.gradeIds[position];
                a.refreshSubjectList();
                return;
            }
            case 9: {
                TxdqActivity a = (TxdqActivity) activity;
                if (tab.getTag() instanceof FetchItem) {
                    a.query = ((FetchItem) tab.getTag()).key;
                    a.page = 0;
                    a.refreshLayout.autoRefresh();
                }
                return;
            }
            case 10: {
                WzxwActivity a = (WzxwActivity) activity;
                a.category = a.tabItems.get(position).second;
                a.page = 1;
                a.loadData(true);
                return;
            }
            // This screen's own method resets and reloads it; the tab position is not passed on.
            case 11:
                ((XbwyxjActivity) activity).resetAndRefresh();
                return;
            case 12: {
                YsxsActivity a = (YsxsActivity) activity;
                a.pendingUrl = ((LabelPair) a.sniffedUrls.get(position)).value;
                a.refreshPlaylist(a.pendingUrl, true);
                return;
            }
            // Every kind without a case above lands here and is treated as YsxwActivity. This
            // branch empties the list and notifies the adapter before loading, so old items do not
            // stay on screen.
            default: {
                YsxwActivity a = (YsxwActivity) activity;
                a.currentUrl = a.tabUrls[position];
                a.page = 1;
                a.noMoreData = false;
                a.items.clear();
                a.adapter.notifyDataSetChanged();
                a.loadData(true);
            }
        }
    }

    /**
     * Leaving a tab needs no work, and picking the current tab again does not reload it.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
