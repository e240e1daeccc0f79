/*
 * One Runnable type carries both halves of a search, and its constructor picks the mode. Mode 0
 * runs off the main thread: it fetches and fills a page, then posts a mode-1 copy to mainHandler,
 * or a RefreshCompletionTask on failure. Mode 1 checks that the screen is still alive and the
 * result is current. It then merges new items into activity.items and notifies the adapter and
 * refresh layout. Last, it rewrites the subtitle and empty-view texts.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.TextView;

import com.garbetro.android.tools.AkxsActivity;

import java.util.ArrayList;

/** The Akxs keyword search (the first commit's PageLoadTask.2, which shares its name with a cache journal entry). */
public final class AkxsSearchTask implements Runnable
{
    public final int mode;
    public final AkxsActivity activity;
    public final Object payload;
    public final String keyword;
    public final int page;
    public final boolean clearFirst;
    public final int token;
    public final boolean append;

    public AkxsSearchTask(final AkxsActivity activity, final ConfigManager config,
                          final String keyword, final int page, final boolean clearFirst,
                          final int token, final boolean append)
    {
        this.mode = 0;
        this.activity = activity;
        this.payload = config;
        this.keyword = keyword;
        this.page = page;
        this.clearFirst = clearFirst;
        this.token = token;
        this.append = append;
    }

    public AkxsSearchTask(final AkxsActivity activity, final boolean clearFirst,
                          final int page, final int token, final boolean append,
                          final ArrayList<?> items, final String keyword)
    {
        this.mode = 1;
        this.activity = activity;
        this.clearFirst = clearFirst;
        this.page = page;
        this.token = token;
        this.append = append;
        this.payload = items;
        this.keyword = keyword;
    }

    // Mode 0 fetches a page in the background, mode 1 applies the result on the main thread.
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void run()
    {
        switch(mode)
        {
            // Mode 0 works on the background thread. fillDetails also runs here, before anything
            // is posted.
            case 0:
                final ConfigManager config = (ConfigManager) payload;
                final Handler h = activity.mainHandler;
                try
                {
                    ArrayList<ItemInfo3> items = ItemRepository.fetchRelated(config, keyword, page);
                    activity.fillDetails(items);
                    // The call passes token where the mode-1 constructor expects page, and page
                    // where it expects token. As a result, in mode 1 the field page holds the
                    // request token and the field token holds the page number.
                    h.post(new AkxsSearchTask(activity, clearFirst, token, page, append, items, keyword));
                }
                catch (final Exception e)
                {
                    // The real request token goes to the completion task, so it can tell whether
                    // this failure belongs to the latest request.
                    h.post(new RefreshCompletionTask(activity, token, 1));
                }
                break;
            default:
                final ArrayList<ItemInfo3> items = (ArrayList<ItemInfo3>) payload;
                final ArrayList<ItemInfo3> listItems = activity.items;
                // The loading dialog is closed before the stale checks, so it closes even when the
                // result is thrown away.
                if(clearFirst)
                    AppUtils.dismissLoadingDialog();
                if(activity.isFinishing() || activity.isDestroyed())
                    break;
                // A result applies only when its token (held in page) equals the current request
                // counter. With the counter at 5, a late reply carrying token 4 is dropped.
                if(page != activity.requestCounter.get())
                    break;
                // This is the page number (held in token) after the swap at the post.
                activity.page = token;
                int previousCount = listItems.size();
                // When append is true, the list is emptied and rebuilt from the top; otherwise new
                // items are added after the existing ones.
                if(append) {
                    listItems.clear();
                    previousCount = 0;
                }
                int added = 0;
                for(final ItemInfo3 item : items)
                {
                    // Items that activity.hasItem reports as present are skipped, so the same id
                    // is not shown twice.
                    if(activity.hasItem(item.id)) {
                        continue;
                    }
                    listItems.add(item);
                    added++;
                }
                // noMoreData is set when nothing new was added, which also happens when a full
                // page held only items already listed.
                activity.noMoreData = added == 0;
                activity.refreshLayout.setEnableLoadMore(true);
                if(append) {
                    activity.adapter.notifyDataSetChanged();
                    activity.recyclerView.scrollToPosition(0);
                    activity.refreshLayout.finishRefresh(0);
                    activity.refreshLayout.setNoMoreData(activity.noMoreData);
                } else {
                    if(added > 0) {
                        // The old last row is refreshed before the new rows are inserted after it.
                        if(previousCount > 0)
                            activity.adapter.notifyItemChanged(previousCount - 1);
                        activity.adapter.notifyItemRangeInserted(previousCount, added);
                    }
                    // The third argument marks the list as finished when this page added nothing.
                    activity.refreshLayout.finishLoadMore(0, true, activity.noMoreData);
                }
                final TextView subtitle = activity.subtitleView;
                final StringBuilder subtitleText = new StringBuilder();
                StringHelper.buildString("", 1539029585, subtitleText, keyword);
                TextViewHelper.appendAndSetText("", 1537145917,
                        subtitleText.append(TextDecoder.decodeText(1523702556, "")).append(listItems.size()),
                        subtitle);
                final TextView empty = activity.emptyView;
                final StringBuilder emptyText = new StringBuilder();
                StringHelper.buildString("", 32771789, emptyText, keyword);
                TextViewHelper.appendAndSetText("", 1747674646, emptyText, empty);
                // The empty view shows only when no items remain after the merge.
                activity.emptyView.setVisibility(listItems.isEmpty() ? TextView.VISIBLE : TextView.GONE);
                break;
        }
    }
}
