/*
 * Loads one page of the learning hall list, or ends the loading state, depending on taskType. Type
 * 1 does the fetch and parse, and it reports back only by posting new Runnables to the activity's
 * mainHandler. It posts type 2 when the network check blocks, type 3 on an empty page, and type 0
 * on any exception. On success it posts a ListUpdateTask, plus a MessageRunnable for playlists
 * found in the page. Every type other than 1 clears isLoading, finishes the refresh state and
 * shows the empty view.
 */
package app.core;

import android.os.Handler;
import android.text.TextUtils;

import com.garbetro.android.video.live.LearningHallActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 学习大厅列表任务：类型 1 加载列表并把结果投递到 Handler，其余类型结束加载状态。
 */
public final class LearningHallTask implements Runnable {

    /**
     * Picks the branch in run; isAppend is passed along to finishRefreshState and to each
     * ListUpdateTask.
     */
    public final int taskType;
    public final LearningHallActivity activity;
    public final boolean isAppend;

    public LearningHallTask(LearningHallActivity activity, boolean isAppend, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
        this.isAppend = isAppend;
    }

    @Override
    public void run() {
        // Cases 0, 2 and default do the same thing; their method names only record which failure
        // led here.
        switch (taskType) {
            case 0:
                executeShowError(activity, isAppend);
                break;
            case 1:
                executeFetchList(activity, isAppend);
                break;
            case 2:
                executeShowNetworkError(activity, isAppend);
                break;
            default:
                executeShowEmpty(activity, isAppend);
                break;
        }
    }

    private void executeShowEmpty(LearningHallActivity activity, boolean isAppend) {
        activity.isLoading = false;
        activity.finishRefreshState(isAppend);
        activity.updateEmptyView(true);
    }

    private void executeShowError(LearningHallActivity activity, boolean isAppend) {
        activity.isLoading = false;
        activity.finishRefreshState(isAppend);
        activity.updateEmptyView(true);
    }

    private void executeShowNetworkError(LearningHallActivity activity, boolean isAppend) {
        activity.isLoading = false;
        activity.finishRefreshState(isAppend);
        activity.updateEmptyView(true);
    }

    private void executeFetchList(final LearningHallActivity activity, final boolean isAppend) {
        // Every result goes through this handler, so the activity's UI changes happen on the
        // handler's thread rather than the one running the fetch.
        Handler uiH = activity.mainHandler;
        try {
            // 1. 环境检查
            if (NetworkChecker.isBlocked()) {
                uiH.post(new LearningHallTask(activity, isAppend, 2));
                return;
            }
            ArrayList<LearningItem> items;
            // A playlist page is parsed from pageUrl as it is, with no page number or query added.
            if (activity.isPlaylistPage) {
                // 解析播放列表页
                items = LearningHallActivity.parseVideoPage(activity.pageUrl);
                // 关键词过滤
                if (!TextUtils.isEmpty(activity.filterKeyword)) {
                    ArrayList<LearningItem> filtered = new ArrayList<>();
                    for (LearningItem item : items) {
                        // The filter is a case-sensitive substring match on the title, and items
                        // with a null title are dropped.
                        if (item.title != null && item.title.contains(activity.filterKeyword)) {
                            filtered.add(item);
                        }
                    }
                    items = filtered;
                }
                // Mode 1 marks the update as coming from a playlist page.
                uiH.post(new ListUpdateTask(activity, items, isAppend, 1));
            } else {
                // 解析列表页
                // 构建URL
                StringBuilder url = new StringBuilder().append(activity.pageUrl);
                // The page number is appended after a decoded separator.
                url.append(AppUtils2.decodeText(1907261914, "")).append(activity.pageNumber);

                // 搜索模式参数
                if (!TextUtils.isEmpty(activity.filterKeyword)) {
                    // A filter keyword takes priority over cacheKey, and only one of them is
                    // added; both are URL-encoded.
                    url.append(AppUtils2.decodeText(1513066301, "")).append(URLEncoder.encode(activity.filterKeyword, AppUtils2.decodeText(1592366949, "")));
                } else if (!TextUtils.isEmpty(activity.cacheKey)) {
                    url.append(AppUtils2.decodeText(1513882360, "")).append(URLEncoder.encode(activity.cacheKey, AppUtils2.decodeText(1592366949, "")));
                }

                String html = LearningHallActivity.fetchPageContent(url.toString());
                // A null or empty response posts type 3, which falls to the default branch.
                if (TextUtils.isEmpty(html)) {
                    uiH.post(new LearningHallTask(activity, isAppend, 3));
                    return;
                }
                // 解析视频列表
                items = LearningHallActivity.parseVideoList(html);
                // 扫描播放列表（仅一次）
                if (!activity.isRefreshing && TextUtils.isEmpty(activity.filterKeyword)) {
                    final ArrayList<KeyValue> parsedPlaylists = LearningHallActivity.parsePlaylistItems(html);
                    if (!parsedPlaylists.isEmpty()) {
                        activity.isRefreshing = true;
                        // 显式投递UI更新
                        uiH.post(new MessageRunnable(9, activity, parsedPlaylists));
                    }
                }
                // Mode 0 marks the update as coming from a list page.
                uiH.post(new ListUpdateTask(activity, items, isAppend, 0));
            }
        } catch (Exception e) {
            // 捕获并投递
            uiH.post(new LearningHallTask(activity, isAppend, 0));
        }
    }
}
