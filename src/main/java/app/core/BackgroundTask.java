/*
 * Packages one unit of deferred work as a Runnable that carries an id, a target object, a payload
 * and a boolean flag, and picks its behaviour from the id inside run. Some branches do network or
 * database work and then post follow-up runnables through the target's handler. The others take
 * those results, or results from elsewhere, and write them into the target's lists, adapters,
 * dialogs and toasts. Cases 15 and 17 post new BackgroundTask instances with ids 16 and 18, so
 * each fetch and its list update are two steps of one chain. All state lives in fields of the
 * target activity or fragment. Each branch reads and writes those fields directly.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.garbetro.android.CmsHomeFragment;
import com.garbetro.android.tools.AkxsReaderActivity;
import com.garbetro.android.tools.BzdqActivity;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.CpdqActivity;
import com.garbetro.android.tools.EwmscActivity;
import com.garbetro.android.tools.HhbActivity;
import com.garbetro.android.tools.IdPhotoActivity;
import com.garbetro.android.tools.SmartEduReaderActivity;
import com.garbetro.android.tools.TpjsyActivity;
import com.garbetro.android.tools.TppjActivity;
import com.garbetro.android.tools.TpwzhActivity;
import com.garbetro.android.tools.TpysActivity;
import com.garbetro.android.tools.TxdqActivity;
import com.garbetro.android.tools.WzxwActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.garbetro.android.tools.YsxwActivity;
import com.garbetro.android.video.play.AzPlayerView;

import java.util.ArrayList;

/**
 * Immutable carrier: the four public final fields are set once by the constructor and only read by
 * run, so one instance can be posted to a handler and run later without changing.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 18 have their own cases, and any other value falls to
     * the default branch, which casts the target to YsxwActivity.
     */
    public final int taskId;
    /**
     * Cast to a different concrete type in each case. An id paired with the wrong target type
     * throws ClassCastException at the first line of that case.
     */
    public final Object target;
    /**
     * Means something different per case: replace the list, mark a danmaku as urgent, pick the
     * success message over the failure text, or, in case 5, clear and refill instead of append.
     */
    public final boolean replace;
    /**
     * Holds a list, a String, a Bitmap or a RecordInfo depending on taskId. Each case casts it
     * without checking its type first.
     */
    public final Object payload;

    /**
     * Reorders its arguments into the main constructor with the id moved first. For example, new
     * BackgroundTask(activity, results, cleared, 16) gives taskId 16, target activity, payload
     * results and replace cleared.
     */
    public BackgroundTask(KeyEvent.Callback callback, Object object, boolean z, int i) { this(i, callback, object, z); }

    /**
     * Runs exactly one case per call. Cases that fetch data return early or post status runnables
     * instead of throwing, except where noted.
     */
    @Override
    public final void run() {
    switch (taskId) {
        case 0: {
            AkxsReaderActivity activity = (AkxsReaderActivity) target;
            final java.util.ArrayList items = (java.util.ArrayList) payload;
            final boolean replace = this.replace;
            final ArrayList<ResourceInfo> destination = activity.chapters;
            // Checked before the list is touched, so a finishing activity keeps its old chapter
            // list and nothing is loaded.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // The chapter list is replaced wholesale whatever the flag. The flag only decides
            // whether a chapter is loaded or just prefetched.
            destination.clear();
            destination.addAll(items);
            // The first entry whose title equals currentLink sets currentIndex and currentTitle.
            // If none matches, currentIndex keeps whatever value it already had.
            if (!destination.isEmpty() && !TextUtils.isEmpty(activity.currentLink)) {
                for (int index = 0; index < destination.size(); index++) {
                    if (activity.currentLink.equals(destination.get(index).title)) {
                        activity.currentIndex = index;
                        activity.currentTitle = destination.get(index).url;
                        break;
                    }
                }
            }
            activity.updateProgressText();
            // When replace is true, a chapter must be loaded. An empty list has nothing to load,
            // so the dialog is closed and a toast is shown instead.
            if (replace) {
                if (destination.isEmpty()) {
                    AppUtils.dismissLoadingDialog();
                    Toast.makeText(activity, AppUtils2.decodeText(1316046695, ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Guards against a stale index from an earlier, longer list. With 5 chapters and
                // currentIndex 7, loading starts from chapter 0.
                if (activity.currentIndex >= destination.size()) {
                    activity.currentIndex = 0;
                }
                ResourceInfo current = destination.get(activity.currentIndex);
                activity.currentTitle = current.url;
                activity.currentLink = current.title;
                // The pending scroll offset is used only once: it is read, then reset to 0, so
                // later chapter loads do not reuse it.
                int scroll = activity.pendingScroll;
                activity.pendingScroll = 0;
                activity.loadChapter(activity.currentTitle, activity.currentLink, scroll, false, false);
            } else if (!destination.isEmpty()) {
                // When nothing is loaded, neighbouring chapters around currentIndex are prefetched
                // instead, and only when at least one chapter exists.
                activity.repository.prefetchNeighbors(activity.book, activity.pageKey, destination, activity.currentIndex);
            }
            break;
        }
        case 1: {
            AzPlayerView player = (AzPlayerView) target;
            final String text = (String) payload;
            final boolean urgent = replace;
            final int width = player.danmakuLayer.getWidth();
            final int height = player.danmakuLayer.getHeight();
            // Before the danmaku layer has been laid out, its size is zero and lane positions
            // cannot be worked out, so the message is dropped.
            if (width <= 0 || height <= 0) return;
            long now = System.currentTimeMillis();
            // Take the first free lane, otherwise the one that frees up soonest
            int selected = 0;
            long earliest = Long.MAX_VALUE;
            // Each rxSamples slot holds the time until which that lane is busy. With slots
            // [now+500, now-10, now+100], lane 1 is free and taken at the break. With [now+500,
            // now+100], no lane is free and lane 1 frees first. The strict less-than keeps the
            // lower index on ties.
            for (int index = 0; index < player.rxSamples.length; index++) {
                long mayPlayUntil = player.rxSamples[index];
                if (mayPlayUntil <= now) {
                    selected = index;
                    break;
                }
                if (mayPlayUntil < earliest) {
                    earliest = mayPlayUntil;
                    selected = index;
                }
            }
            // The lane is held for 2200 ms, which is shorter than either animation duration. A
            // later message can therefore enter the same lane once the previous one has moved
            // partly across.
            player.rxSamples[selected] = now + 2200L;
            android.widget.TextView view = new android.widget.TextView(player.getContext());
            view.setText(text);
            view.setSingleLine(true);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text size follows the user's font scale
            // and is larger in fullscreen.
            view.setTextSize(2, player.isFullscreen() ? 15f : 12.5f);
            view.setTextColor(urgent ? Color.parseColor(AppUtils2.decodeText(1826309433, "")) : Color.WHITE);
            view.setShadowLayer(player.px(2.5f), 0f, player.px(1f), Color.parseColor(AppUtils2.decodeText(2014470548, "")));
            // Only urgent messages get a padded, rounded, stroked background. Normal ones are
            // plain text with a shadow.
            if (urgent) {
                android.graphics.drawable.GradientDrawable pill = ViewUtils.applyPaddedBackground(view, player.dp(8f), player.dp(2f), player.dp(8f), player.dp(2f));
                pill.setCornerRadius(player.px(10f));
                pill.setStroke(player.dp(1f), Color.parseColor(AppUtils2.decodeText(1930658713, "")));
                pill.setColor(Color.parseColor(AppUtils2.decodeText(260367252, "")));
                view.setBackground(pill);
            }
            // Measuring with UNSPECIFIED gives the text's natural single-line width before layout,
            // which the end translation needs.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            final int barrageWidth = view.getMeasuredWidth();
            // Lanes are stacked from a 10 dp top offset. For example, lane 2 in fullscreen sits at
            // dp(10) + 2 * dp(30) = dp(70).
            int top = player.dp(10f) + selected * player.dp(player.isFullscreen() ? 30f : 24f);
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.topMargin = top;
            player.danmakuLayer.addView(view, layout);
            // Starts 12 dp past the right edge and ends 24 dp past the left edge by its own width.
            // Wider messages therefore cover more distance in the same duration and move faster.
            view.setTranslationX(width + player.dp(12f));
            long duration = player.isFullscreen() ? 7000L : 5200L;
            // LinearInterpolator keeps the scroll speed constant. The listener gets the animation
            // callbacks for this particular view and player.
            view.animate().translationX(-barrageWidth - player.dp(24f)).setDuration(duration).setInterpolator(new LinearInterpolator()).setListener(new MultiAnimatorListener(0, player, view)).start();
            break;
        }
        case 2: {
            BzdqActivity activity = (BzdqActivity) target;
            final java.util.ArrayList items = (java.util.ArrayList) payload;
            final boolean replace = this.replace;
            final ArrayList destination = activity.items;
            // Cleared before any other step, so another page request can start even when this page
            // turns out empty.
            activity.loading = false;
            if (replace) {
                destination.clear();
            }
            if (!items.isEmpty()) {
                // The size is taken before addAll so the inserted range starts at the old end. For
                // example, 20 existing items plus 10 new gives notifyItemRangeInserted(20, 10).
                int previous = destination.size();
                destination.addAll(items);
                if (activity.adapter != null) {
                    if (replace) {
                        // After a clear, the old positions are gone, so the whole data set is
                        // invalidated instead of a range.
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.adapter.notifyItemRangeInserted(previous, items.size());
                    }
                }
                // A copy of the list, with the current page and noMoreData, is cached under
                // savedCode. This state can be looked up again by that code. An empty code skips
                // caching.
                if (!TextUtils.isEmpty(activity.savedCode)) {
                    activity.requestCache.put(activity.savedCode, new ArrayList<>(destination));
                    activity.imageCache.put(activity.savedCode, activity.page);
                    activity.itemCache.put(activity.savedCode, activity.noMoreData);
                }
            } else {
                // An empty page marks the end of data. A replace with no items still notifies so
                // the cleared list is shown as empty.
                activity.noMoreData = true;
                if (replace && activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
            // Runs after both branches, so the refresh indicator stops and the empty state is
            // re-evaluated whether or not items arrived.
            activity.finishRefreshing();
            activity.updateEmptyState(false);
            break;
        }
        case 3: {
            final CkglActivity activity = (CkglActivity) target;
            final RecordInfo record = (RecordInfo) payload;
            final boolean replace = this.replace;
            // The update and the delete share one transaction, so either both are written or, when
            // the transaction is not marked successful, neither is.
            SQLiteDatabase database = activity.dbHelper.getWritableDatabase();
            database.beginTransaction();
            String error = null;
            try {
                // Only when replace is set and pageSize is nonzero is the stored value for
                // endOffset read and reduced. A stored 50 with pageSize 20 writes 30 with a fresh
                // timestamp. A stored 10 gives -10, which sets error and writes nothing.
                if (replace && record.pageSize != 0) {
                    try (Cursor cursor = database.rawQuery(AppUtils2.decodeText(2097984991, ""), new String[]{ String.valueOf(record.endOffset) })) {
                        // When no row matches endOffset, no error is set, so the delete and commit
                        // still go ahead.
                        if (cursor.moveToFirst()) {
                            int rangeSize = cursor.getInt(0) - record.pageSize;
                            if (rangeSize >= 0) {
                                android.content.ContentValues values = new android.content.ContentValues();
                                values.put(AppUtils2.decodeText(1555458305, ""), rangeSize);
                                values.put(AppUtils2.decodeText(878644256, ""), System.currentTimeMillis());
                                database.update(AppUtils2.decodeText(1608714561, ""), values, AppUtils2.decodeText(1510844394, ""), new String[]{ String.valueOf(record.endOffset) });
                            } else {
                                error = AppUtils2.decodeText(312843031, "");
                            }
                        }
                    }
                }
                // An error leaves the transaction uncommitted and skips the delete
                if (error == null) {
                    database.delete(AppUtils2.decodeText(2106792751, ""), AppUtils2.decodeText(1510844394, ""), new String[]{ String.valueOf(record.startOffset) });
                    database.setTransactionSuccessful();
                }
            } finally {
                // endTransaction runs even if a statement throws. Without setTransactionSuccessful
                // it rolls back every change made inside.
                database.endTransaction();
            }
            final String finalError = error;
            // The result goes to CkglToastTask on the activity handler, with a null error meaning
            // the transaction committed.
            activity.handler.post(new CkglToastTask(activity, finalError, replace));
            break;
        }
        case 4: {
            CmsHomeFragment fragment = (CmsHomeFragment) target;
            boolean successSeen = replace;
            String relayClassJson = (String) payload;
            final Handler handler = fragment.uiHandler;
            boolean vpnActive;
            // A failure while checking for a VPN counts as no VPN, so the request still goes
            // ahead.
            try {
                vpnActive = NetworkUtil.isVpnActive();
            } catch (Throwable ignored) {
                vpnActive = false;
            }
            try {
                if (vpnActive) {
                    // With a VPN active, status 2 is posted and no request is made.
                    handler.post(new CmsStatusTask(fragment, successSeen, 2));
                    return;
                }
                // When categoriesValid is set, type ids are synced from the category response
                // every run. Otherwise categories are fetched only until a usable list has been
                // posted once.
                if (fragment.categoriesValid) {
                    String trimmed = fragment.apiUrl.trim();
                    int questionIndex = trimmed.indexOf("?");
                    String host = questionIndex != -1 ? trimmed.substring(0, questionIndex) : trimmed;
                    String classJson = CmsHomeFragment.fetchText(host);
                    if (!TextUtils.isEmpty(classJson)) {
                        fragment.syncTypeIds(CmsHomeFragment.parseCategoryJson(classJson));
                    }
                } else if (!fragment.categoriesReady) {
                    String trimmed = fragment.apiUrl.trim();
                    int questionIndex = trimmed.indexOf("?");
                    String host = questionIndex != -1 ? trimmed.substring(0, questionIndex) : trimmed;
                    String classJson = CmsHomeFragment.fetchText(host);
                    if (!TextUtils.isEmpty(classJson)) {
                        java.util.ArrayList classes = CmsHomeFragment.parseCategoryJson(classJson);
                        // A list whose first entry has typeId 0 is not used. categoriesReady stays
                        // false, so the next run tries again.
                        if (!classes.isEmpty() && ((CmsHomeFragment.CmsClassItem) classes.get(0)).typeId != 0) {
                            // Set on this thread before the post, so a later run will not post the
                            // categories a second time.
                            fragment.categoriesReady = true;
                            handler.post(new CmsClassTask(fragment, classes, 0));
                        }
                    }
                }
                String runtimeUrl;
                // The type id goes into the query only when it is positive. Otherwise only the
                // page number is sent.
                if (fragment.currentTypeId > 0) {
                    runtimeUrl = fragment.buildRequestUrl(AppUtils2.decodeText(1513918558, "") + fragment.currentTypeId + AppUtils2.decodeText(1512991063, "") + fragment.currentPage);
                } else {
                    runtimeUrl = fragment.buildRequestUrl(AppUtils2.decodeText(1513959217, "") + fragment.currentPage);
                }
                String resultJson = CmsHomeFragment.fetchText(runtimeUrl);
                // An empty or null body posts status 3 and skips parsing.
                if (TextUtils.isEmpty(resultJson)) {
                    handler.post(new CmsStatusTask(fragment, successSeen, 3));
                    return;
                }
                JsonMapper mapper = new JsonMapper();
                CmsHomeFragment.CmsResultBean bean = (CmsHomeFragment.CmsResultBean) mapper.fromJson(CmsHomeFragment.CmsResultBean.class, resultJson);
                // The result body is parsed for categories again under the same rules. Mode 1 is
                // passed to CmsClassTask here, and mode 0 for the category request above.
                if (fragment.categoriesValid) {
                    fragment.syncTypeIds(CmsHomeFragment.parseCategoryJson(resultJson));
                } else if (!fragment.categoriesReady) {
                    java.util.ArrayList classes = CmsHomeFragment.parseCategoryJson(resultJson);
                    if (!classes.isEmpty() && ((CmsHomeFragment.CmsClassItem) classes.get(0)).typeId != 0) {
                        fragment.categoriesReady = true;
                        handler.post(new CmsClassTask(fragment, classes, 1));
                    }
                }
                // Carries the parsed bean, the successSeen flag and the relay payload to the UI in
                // one post.
                handler.post(new UiUpdateTask2(fragment, bean, successSeen, relayClassJson, 1));
            } catch (Throwable requestError) {
                // Any failure in fetching, parsing or URL building ends as status 4, so this
                // branch posts one outcome per run. The VPN check also returns before this post.
                handler.post(new CmsStatusTask(fragment, successSeen, 4));
            }
            break;
        }
        case 5: {
            MultiCallback callback = (MultiCallback) target;
            boolean append = replace;
            java.util.ArrayList newItems = (java.util.ArrayList) payload;
            // The activity is reached through the callback's own target field, not through this
            // task's target.
            CpdqActivity cpdqActivity = (CpdqActivity) callback.target;
            // Both the refresh and load-more indicators are stopped at once, since either may be
            // the one running.
            cpdqActivity.refreshLayout.finishRefresh(0);
            cpdqActivity.refreshLayout.finishLoadMore(0);
            java.util.ArrayList destination = cpdqActivity.results;
            // When append is true, the list is cleared and refilled, and the user is told when the
            // result is empty.
            if (append) {
                destination.clear();
                destination.addAll(newItems);
                cpdqActivity.resultAdapter.notifyDataSetChanged();
                if (destination.isEmpty()) {
                    AppUtils3.postToMainThread(cpdqActivity, AppUtils2.decodeText(1160937147, ""));
                }
            } else if ((newItems).isEmpty()) {
                cpdqActivity.refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                int before = destination.size();
                destination.addAll(newItems);
                cpdqActivity.resultAdapter.notifyItemRangeInserted(before, (newItems).size());
            }
            break;
        }
        case 6: {
            EwmscActivity activity = (EwmscActivity) target;
            final boolean cleared = replace;
            final String payload2 = (String) payload;
            activity.isBusy = false;
            // Closes the loading dialog and clears the busy flag before the lifecycle check, so
            // both happen even when no toast can be shown.
            AppUtils.dismissLoadingDialog();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // A true flag builds the message from the payload text. A false flag shows the
                // fixed failure text.
                Toast.makeText(activity, cleared ? MathUtils.buildMessage("", 173066475, new StringBuilder(), payload2) : AppUtils2.decodeText(1757865963, ""), 0).show();
            }
            break;
        }
        case 7: {
            HhbActivity activity = (HhbActivity) target;
            final boolean cleared = replace;
            final String payload2 = (String) payload;
            // Same pattern as the previous case: clear busy, close the dialog, then toast only if
            // the activity is still alive.
            activity.isBusy = false;
            AppUtils.dismissLoadingDialog();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Toast.makeText(activity, cleared ? MathUtils.buildMessage("", 100101054, new StringBuilder(), payload2) : AppUtils2.decodeText(1757865963, ""), 0).show();
            }
            break;
        }
        case 8: {
            IdPhotoActivity activity = (IdPhotoActivity) target;
            final boolean cleared = replace;
            final String payload2 = (String) payload;
            // Sets the hint label and posts a matching toast through AppUtils3. A true flag
            // appends the payload to the success hint.
            if (cleared) {
                activity.hintText.setText(AppUtils2.decodeText(561629491, "") + payload2);
                AppUtils3.postToMainThread(activity, AppUtils2.decodeText(245302736, ""));
            } else {
                activity.hintText.setText(AppUtils2.decodeText(1757865963, ""));
                AppUtils3.postToMainThread(activity, AppUtils2.decodeText(2139920504, ""));
            }
            break;
        }
        case 9: {
            final SmartEduReaderActivity activity = (SmartEduReaderActivity) target;
            final boolean cleared = replace;
            final String payload2 = (String) payload;
            // Read and cleared together, so only the first run after saveAllowed is set shows a
            // toast. Later runs stay silent.
            final boolean stopSave = activity.saveAllowed;
            activity.saveAllowed = false;
            AppStateChecker.clearProgress();
            if (stopSave && !activity.isFinishing() && !activity.isDestroyed()) {
                Toast.makeText(activity, cleared ? MathUtils.buildMessage("", 1627033768, new StringBuilder(), payload2) : AppUtils2.decodeText(1757865963, ""), Toast.LENGTH_SHORT).show();
            }
            break;
        }
        case 10: {
            TpjsyActivity activity = (TpjsyActivity) target;
            final boolean cleared = replace;
            final String payload2 = (String) payload;
            // Here the flag reset is stopped rather than busy. The fallback text also differs from
            // the cases above.
            activity.stopped = false;
            AppUtils.dismissLoadingDialog();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Toast.makeText(activity, cleared ? MathUtils.buildMessage("", 1283724145, new StringBuilder(), payload2) : AppUtils2.decodeText(1769180434, ""), 0).show();
            }
            break;
        }
        case 11: {
            TppjActivity activity = (TppjActivity) target;
            final boolean cleared = replace;
            final Bitmap bitmap = (Bitmap) payload;
            final int colorText = TppjActivity.DEFAULT_COLOR;
            // When cleared is false, the loading dialog is closed, and a null bitmap posts a
            // failure message. When cleared is true, neither happens.
            if (!cleared) {
                AppUtils.dismissLoadingDialog();
            }
            if (bitmap != null) {
                // The old bitmap is recycled before the new one is shown, unless it is already
                // recycled.
                if (activity.currentBitmap != null && !activity.currentBitmap.isRecycled()) {
                    activity.currentBitmap.recycle();
                }
                activity.currentBitmap = bitmap;
                activity.imageView.setImageBitmap(bitmap);
            } else if (!cleared) {
                AppUtils3.postToMainThread(activity, AppUtils2.decodeText(1410458750, ""));
            }
            break;
        }
        case 12: {
            TpwzhActivity activity = (TpwzhActivity) target;
            final boolean cleared = replace;
            final String payload2 = (String) payload;
            // Same sequence as the other toast cases, using this activity's busy field.
            activity.busy = false;
            AppUtils.dismissLoadingDialog();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Toast.makeText(activity, cleared ? MathUtils.buildMessage("", 1160542859, new StringBuilder(), payload2) : AppUtils2.decodeText(1769180434, ""), 0).show();
            }
            break;
        }
        case 13: {
            TpysActivity activity = (TpysActivity) target;
            final boolean cleared = replace;
            final String payload2 = (String) payload;
            // Same sequence again, using isBusy and the first fallback text.
            activity.isBusy = false;
            AppUtils.dismissLoadingDialog();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Toast.makeText(activity, cleared ? MathUtils.buildMessage("", 1036403817, new StringBuilder(), payload2) : AppUtils2.decodeText(1757865963, ""), 0).show();
            }
            break;
        }
        case 14: {
            TxdqActivity activity = (TxdqActivity) target;
            final java.util.ArrayList items = (java.util.ArrayList) payload;
            final boolean replace = this.replace;
            final ArrayList destination = activity.items;
            // Same paging logic as case 2, with the query as the cache key.
            activity.loading = false;
            if (replace) {
                destination.clear();
            }
            if (!items.isEmpty()) {
                int previous = destination.size();
                destination.addAll(items);
                if (activity.adapter != null) {
                    if (replace) {
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.adapter.notifyItemRangeInserted(previous, items.size());
                    }
                }
                // Caching needs a non-empty query. The copy stops later edits to the live list
                // from changing the cached one.
                if (!TextUtils.isEmpty(activity.query)) {
                    activity.resultCache.put(activity.query, new ArrayList<>(destination));
                    activity.iconCache.put(activity.query, activity.page);
                    activity.stateCache.put(activity.query, activity.noMoreData);
                }
            } else {
                activity.noMoreData = true;
                if (replace && activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
            activity.finishRefreshing();
            activity.updateEmptyState(false);
            break;
        }
        case 15: {
            WzxwActivity activity = (WzxwActivity) target;
            final boolean cleared = replace;
            final String link = (String) payload;
            final Handler mainHandler = activity.mainHandler;
            // Checked before any connection is opened. Mode 2 of ActivityRunnable reports it.
            if (NetworkUtil.isVpnActive()) {
                mainHandler.post(new ActivityRunnable(activity, cleared, 2));
                return;
            }
            try {
                // NO_PROXY bypasses any system proxy. Connect and read each time out after 10
                // seconds.
                java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(link).openConnection(java.net.Proxy.NO_PROXY);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod(AppUtils2.decodeText(1513983265, ""));
                connection.setRequestProperty(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1470338245, ""));
                connection.setRequestProperty(AppUtils2.decodeText(2044325658, ""), AppUtils2.decodeText(1900307461, ""));
                // A non-200 status posts mode 0, and any exception below posts mode 1.
                if (connection.getResponseCode() == 200) {
                    java.io.InputStream inputStream = connection.getInputStream();
                    java.io.ByteArrayOutputStream stream = new java.io.ByteArrayOutputStream();
                    // The whole body is read into memory in 4 KB chunks until end of stream.
                    byte[] bytes = new byte[4096];
                    int read;
                    while ((read = inputStream.read(bytes)) != -1) {
                        stream.write(bytes, 0, read);
                    }
                    String rawText = new String(stream.toByteArray(), AppUtils2.decodeText(1592366949, ""));
                    // Keeps only the text from the first '{' to the last '}', so a wrapped body
                    // like cb({...}); becomes {...}. Without braces the full text is parsed and
                    // JSONObject throws, which leads to mode 1.
                    int jsonStart = rawText.indexOf("{");
                    int jsonEnd = rawText.lastIndexOf("}");
                    String jsonText = jsonStart >= 0 && jsonEnd >= jsonStart ? rawText.substring(jsonStart, jsonEnd + 1) : rawText;
                    java.util.ArrayList results = new java.util.ArrayList();
                    org.json.JSONObject root = new org.json.JSONObject(jsonText);
                    // A missing data object or an empty list sets loadedAll. An empty result list
                    // is still posted, so case 16 runs and stops the refresh.
                    if (root.has(AppUtils2.decodeText(1511158205, ""))) {
                        org.json.JSONObject data = root.optJSONObject(AppUtils2.decodeText(1511158205, ""));
                        if (data != null) {
                            org.json.JSONArray list = data.optJSONArray(AppUtils2.decodeText(1606515159, ""));
                            if (list == null) {
                                list = data.optJSONArray(AppUtils2.decodeText(1510878857, ""));
                            }
                            if (list != null && list.length() > 0) {
                                for (int index = 0; index < list.length(); index++) {
                                    // getJSONObject throws if an element is not an object, which
                                    // ends the whole page in mode 1.
                                    org.json.JSONObject item = list.getJSONObject(index);
                                    // The link is resolved in order: the first field, then the
                                    // second field if the first is empty or equals the placeholder
                                    // string, then a link built from a compact id with a pattern
                                    // removed.
                                    String resolved = item.optString(AppUtils2.decodeText(1510543851, ""), "");
                                    if (TextUtils.isEmpty(resolved) || AppUtils2.decodeText(1513960454, "").equals(resolved)) {
                                        resolved = item.optString(AppUtils2.decodeText(1510542827, ""), "");
                                    }
                                    if (TextUtils.isEmpty(resolved) || AppUtils2.decodeText(1513960454, "").equals(resolved)) {
                                        String compact = item.optString(AppUtils2.decodeText(1513950579, ""), "");
                                        if (TextUtils.isEmpty(compact)) {
                                            compact = item.optString(AppUtils2.decodeText(1735654144, ""), "");
                                        }
                                        String shortUrl = compact.replaceAll(AppUtils2.decodeText(1168109834, ""), "");
                                        if (!TextUtils.isEmpty(shortUrl)) {
                                            resolved = AppUtils2.decodeText(1063306629, "") + shortUrl;
                                        }
                                    }
                                    // Makes the link absolute. Links that already have the full
                                    // prefix are kept, links with the second prefix get a scheme
                                    // added, and anything else is joined to a base with exactly
                                    // one slash.
                                    if (!resolved.startsWith(AppUtils2.decodeText(1510839967, ""))) {
                                        if (resolved.startsWith(AppUtils2.decodeText(1513921527, ""))) {
                                            resolved = AppUtils2.decodeText(1647151800, "") + resolved;
                                        } else {
                                            String prefix = resolved.startsWith("/") ? "" : "/";
                                            resolved = AppUtils2.decodeText(2060227089, "") + prefix + resolved;
                                        }
                                    }
                                    StringTriple2 entry = new StringTriple2();
                                    // Missing title and subtitle fields fall back to the default
                                    // strings given, so first is never null for the tab check.
                                    entry.first = item.optString(AppUtils2.decodeText(322052018, ""), AppUtils2.decodeText(1538720070, ""));
                                    entry.second = item.optString(AppUtils2.decodeText(722069792, ""), AppUtils2.decodeText(1787351022, ""));
                                    entry.third = resolved;
                                    boolean matched = false;
                                    for (String tabTitle : activity.tabTitles) {
                                        if (entry.first.equals(tabTitle)) {
                                            matched = true;
                                            break;
                                        }
                                    }
                                    // Entries whose first field is listed in tabTitles are skipped
                                    if (!matched) {
                                        results.add(entry);
                                    }
                                }
                            } else {
                                activity.loadedAll = true;
                            }
                        } else {
                            activity.loadedAll = true;
                        }
                    } else {
                        activity.loadedAll = true;
                    }
                    // Parsing finishes here, then case 16 is posted on the main handler to update
                    // the list with the same flag.
                    mainHandler.post(new BackgroundTask(activity, results, cleared, 16));
                } else {
                    mainHandler.post(new ActivityRunnable(activity, cleared, 0));
                }
            } catch (Exception e) {
                mainHandler.post(new ActivityRunnable(activity, cleared, 1));
            }
            break;
        }
        case 16: {
            WzxwActivity activity = (WzxwActivity) target;
            java.util.ArrayList response = (java.util.ArrayList) payload;
            final boolean replace = this.replace;
            final java.util.ArrayList destination = activity.feedItems;
            // Same list update as case 2, but without caching. An empty response sets loadedAll
            // instead of noMoreData.
            activity.loading = false;
            if (replace) {
                destination.clear();
            }
            if (!response.isEmpty()) {
                int previous = destination.size();
                destination.addAll(response);
                if (activity.adapter != null) {
                    if (replace) {
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.adapter.notifyItemRangeInserted(previous, response.size());
                    }
                }
            } else {
                activity.loadedAll = true;
                if (replace && activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
            // The flag is passed on so the activity can tell a refresh from a load-more when it
            // stops the indicator.
            activity.finishRefreshOrLoad(replace);
            break;
        }
        case 17: {
            final YsxsActivity activity = (YsxsActivity) target;
            final String pageUrl = (String) payload;
            final android.os.Handler mainHandler = activity.uiHandler;
            final boolean replace = this.replace;
            if (NetworkUtil.isVpnActive()) {
                mainHandler.post(new YsxsActivityRunnable(activity, replace, 0));
                return;
            }
            try {
                // A null page posts mode 1, a thrown exception posts mode 2, and a VPN posts mode
                // 0.
                final String html = YsxsActivity.fetchPageText(pageUrl);
                if (html != null) {
                    final ArrayList items = activity.parseEpisodes(html);
                    // DOTALL lets the next-page pattern match across line breaks in the HTML.
                    // Group 1 holds the link, which resolveUrl turns into pendingTitle.
                    final java.util.regex.Pattern nextPattern = java.util.regex.Pattern.compile(AppUtils2.decodeText(131248702, ""), java.util.regex.Pattern.DOTALL);
                    final java.util.regex.Matcher nextMatcher = nextPattern.matcher(html);
                    if (nextMatcher.find()) {
                        activity.pendingTitle = YsxsActivity.resolveUrl(nextMatcher.group(1));
                        activity.hasMorePages = false;
                    } else {
                        activity.pendingTitle = "";
                        activity.hasMorePages = true;
                    }
                    // pendingTitle and hasMorePages are written before this post, so case 18 runs
                    // after both are set.
                    mainHandler.post(new BackgroundTask(activity, items, replace, 18));
                } else {
                    mainHandler.post(new YsxsActivityRunnable(activity, replace, 1));
                }
            } catch (Exception e) {
                mainHandler.post(new YsxsActivityRunnable(activity, replace, 2));
            }
            break;
        }
        case 18: {
            YsxsActivity activity = (YsxsActivity) target;
            java.util.ArrayList response = (java.util.ArrayList) payload;
            final boolean replace = this.replace;
            final String pageTitle = YsxsActivity.baseUrl;
            // A finishing activity is skipped before its list or refresh state is changed.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            java.util.ArrayList results = activity.sniffedTitles;
            activity.refreshing = false;
            if (replace) {
                results.clear();
            }
            if (!response.isEmpty()) {
                int previous = results.size();
                results.addAll(response);
                if (activity.listAdapter != null) {
                    if (replace) {
                        activity.listAdapter.notifyDataSetChanged();
                    } else {
                        // Refreshes the row that was last before the insert, so anything it draws
                        // based on being last is redrawn. It is skipped when the list was empty.
                        if (previous > 0) {
                            activity.listAdapter.notifyItemChanged(previous - 1);
                        }
                        activity.listAdapter.notifyItemRangeInserted(previous, response.size());
                    }
                }
            } else {
                // An empty response sets hasMorePages and still notifies after a replace, so the
                // cleared list shows empty.
                activity.hasMorePages = true;
                if (replace && activity.listAdapter != null) {
                    activity.listAdapter.notifyDataSetChanged();
                }
            }
            // Called after both branches with the flag, so the refresh or load-more indicator
            // always stops.
            activity.finishRefreshing(replace);
            break;
        }
        default: {
            // Reached for any taskId without its own case, not just one value.
            YsxwActivity activity = (YsxwActivity) target;
            final boolean cleared = replace;
            final java.util.ArrayList payload2 = (java.util.ArrayList) payload;
            java.util.ArrayList destination = activity.items;
            if (cleared) {
                destination.clear();
            }
            destination.addAll(payload2);
            // The whole data set is invalidated whether the items were appended or replaced, so no
            // insert range is worked out here.
            activity.adapter.notifyDataSetChanged();
            activity.loading = false;
            activity.finishRefreshing();
            break;
        }
    }
}

    /**
     * Stores the four values unchecked. Whether they match each other is only tested by the casts
     * in run.
     */
    public BackgroundTask(int type, Object target, Object payload, boolean replace) {
        this.taskId = type;
        this.target = target;
        this.replace = replace;
        this.payload = payload;
    }
}
