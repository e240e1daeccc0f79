/*
 * One Runnable that performs one of many actions, chosen by taskType, on a target object with an
 * int index and a payload. The int serves as a request token, request code, page number or
 * position. Several cases drop a result whose token no longer matches the owner's current counter,
 * and cases 14 and 15 recycle the dropped bitmap. Cases 0, 12, 13 and 17 do their work where run
 * is called and post a follow-up to a main handler. Case 17 posts a case 16 task of this same
 * class.
 */
package app.core;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import com.garbetro.android.FeaturesFragment;
import com.garbetro.android.data.bean.CmsConfigBean;
import com.garbetro.android.tools.AkxsActivity;
import com.garbetro.android.tools.EwmscActivity;
import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HmdjActivity;
import com.garbetro.android.tools.SmartEduReaderActivity;
import com.garbetro.android.tools.TpjsyActivity;
import com.garbetro.android.tools.TpwzhActivity;
import com.garbetro.android.tools.YctzzActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.garbetro.android.tools.ZsdsActivity;
import com.garbetro.android.video.play.Search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class UiTask2 implements Runnable {
    // Selects which action run() performs
    public final int taskType;
    /**
     * Compared against owner counters in cases 5, 14, 15 and 18 and the default case; used as a
     * request code, position or page number elsewhere.
     */
    public final int index;
    /**
     * Object the action works on, cast per case; in case 18 it is the response string instead.
     */
    public final Object target;
    public final Object payload;

    /**
     * Always builds a case 18 task: index is the play token, target the response string and
     * payload the choice to fall back to.
     */
    public UiTask2(int i, String ywzDetailId, ChoiceItem choiceItem2) {
        taskType = 18;
        index = i;
        target = ywzDetailId;
        payload = choiceItem2;
    }
    /**
     * The two general constructors differ only in argument order and store their arguments
     * unchanged.
     */
    public UiTask2(final Object target, final int index, final Object payload,
                   final int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    public UiTask2(final Object target, final Object payload, final int index,
                   final int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (taskType) {
            // Loads the categories, clamps the selected tab into range, fetches page 1 for that
            // category, fills in details and posts the UI update. Any exception posts a completion
            // task instead, so the refresh still ends. Example: selectedTabIndex 5 with 3 rules
            // clamps to index 2. An empty list gives -1, whose get throws and takes the catch
            // path.
            case 0: {
                AkxsActivity activity = (AkxsActivity) target;
                ConfigManager config2 = (ConfigManager) payload;
                int token2 = index;
                Handler mainHandler = activity.mainHandler;
                ItemRepository repository2 = activity.store;
                try {
                    // Dereferences the repository, so a null store fails inside the try and takes
                    // the error path.
                    repository2.getClass();
                    ArrayList rules = ItemRepository.loadItems(config2);
                    int index = Math.min(activity.selectedTabIndex, rules.size() - 1);
                    Category currentRule = (Category) rules.get(index);
                    ArrayList firstPageResults = ItemRepository.fetchPage(config2, currentRule, 1);
                    activity.fillDetails(firstPageResults);
                    mainHandler.post(new UiUpdateTask(activity, token2, rules, currentRule, firstPageResults));
                } catch (Exception e) {
                    mainHandler.post(new RefreshCompletionTask(activity, token2, 0));
                }
                break;
            }
            // Delivers a result for request code index, and unknown codes are ignored. With no
            // registered callback, the result is parked in storedResults and dropped from
            // pendingResults. Otherwise it is dispatched only if the key was still in
            // launchedKeys, which the remove both checks and clears.
            case 1: {
                ResultRegistry uri = (ResultRegistry) target;
                ResultCallback2 contract = (ResultCallback2) payload;
                Serializable result = (Serializable) contract.value;
                String resultCallback2 = (String) uri.requestKeys.get(index);
                if (resultCallback2 != null) {
                    CallbackEntry key = (CallbackEntry) uri.keyToInfo.get(resultCallback2);
                    Event lifecycleObserver = key == null ? null : key.event;
                    if (lifecycleObserver == null) {
                        uri.pendingResults.remove(resultCallback2);
                        uri.storedResults.put(resultCallback2, result);
                    } else if (uri.launchedKeys.remove(resultCallback2)) {
                        lifecycleObserver.dispatch(result);
                    }
                }
                break;
            }
            // Reports a failed intent-sender launch with result code 0 (RESULT_CANCELED). The
            // intent carries the SendIntentException under the activity result contract's extra
            // key.
            case 2:
                ((ResultRegistry) target).dispatchResult(this.index, 0,
                        new Intent().setAction(
                                "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                                (IntentSender.SendIntentException) payload));
                break;
            // Passes index and payload straight to the loader's result handler.
            case 3:
                ((AssetFileLoader) target).resultHandler.dispatch(index, payload);
                break;
            // Hands target, listener and index to DrmSessionEventListener.EventDispatcher.OoO0.
            case 4:
                DrmSessionEventListener.EventDispatcher.OoO0((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) payload, this.index);
                break;
            // Shows a generated bitmap only while the activity is alive and index still equals
            // updateCounter, so stale generations are ignored. The first result fades the hidden
            // card in over 250 ms. Later results cross-fade from the current image, from a
            // transparent ColorDrawable when none is set, or from layer 1 of an existing
            // TransitionDrawable.
            case 5: {
                EwmscActivity activity2 = (EwmscActivity) target;
                Bitmap bitmap = (Bitmap) payload;
                int counter4 = EwmscActivity.ZERO;
                if (!activity2.isFinishing() && !activity2.isDestroyed() && index == activity2.updateCounter) {
                    activity2.qrBitmap = bitmap;
                    if (activity2.resultCard.getVisibility() == View.GONE) {
                        activity2.qrBackgroundView.setImageBitmap(bitmap);
                        activity2.resultCard.setVisibility(View.VISIBLE);
                        activity2.resultCard.setAlpha(0.0f);
                        ViewPropertyAnimator duration = activity2.resultCard.animate().alpha(1.0f).setDuration(250);
                        DecelerateInterpolator interpolator = new DecelerateInterpolator();
                        duration.setInterpolator(interpolator).start();
                    } else {
                        Drawable drawable = activity2.qrBackgroundView.getDrawable();
                        if (drawable == null) {
                            drawable = new ColorDrawable(0);
                        } else if (drawable instanceof TransitionDrawable) {
                            // Taking layer 1 avoids nesting transitions: the visible end of the
                            // previous fade becomes the start of the new one.
                            drawable = ((TransitionDrawable) drawable).getDrawable(1);
                        }
                        Drawable[] layers = {drawable, new BitmapDrawable(activity2.getResources(), activity2.qrBitmap)};
                        TransitionDrawable transition = new TransitionDrawable(layers);
                        transition.setCrossFadeEnabled(true);
                        activity2.qrBackgroundView.setImageDrawable(transition);
                        transition.startTransition(250);
                    }
                }
                break;
            }
            // Stores index as an int preference under a key built from the payload string.
            case 6: {
                FeaturesFragment fragment = (FeaturesFragment) target;
                String key2 = (String) payload;
                StringBuilder builder = new StringBuilder();
                String key3 = MathUtils.concatDecoded("", 336963785, builder, key2);
                fragment.featurePrefs.edit().putInt(key3, index).apply();
                break;
            }
            // Case 7 and case 8 both delegate to a static helper of their activity with the item
            // list and index.
            case 7:
                HgdjActivity.startPlayer((HgdjActivity) target, (ArrayList) payload, this.index);
                break;
            case 8:
                HmdjActivity.startPlayback((HmdjActivity) target, (ArrayList) payload, this.index);
                break;
            // Passes the listener set, index and event to ListenerSet.Oo0O.
            case 9:
                ListenerSet.Oo0O((CopyOnWriteArraySet) target, this.index, (ListenerSet.Event) payload);
                break;
            // Reveals the tab at index and the indicator, removes the view held in initialViews[0]
            // from the left menu and clears that slot. It then saves the source names comma-joined
            // in their current order and reselects the current tab. Example: sources A, B, C are
            // saved as "A,B,C", with no comma after the last one.
            case 10: {
                Search search = (Search) target;
                View[] initialViews = (View[]) payload;
                View tabView = search.tabListLayout.getChildAt(index);
                if (tabView != null) {
                    tabView.setVisibility(View.VISIBLE);
                }
                View indicator = search.indicatorView;
                if (indicator != null) {
                    indicator.setVisibility(View.VISIBLE);
                }
                if (search.leftMenuLayout != null && initialViews[0] != null) {
                    search.leftMenuLayout.removeView(initialViews[0]);
                }
                // Cleared whether or not a removal happened, so the slot never keeps a view after
                // this runs.
                initialViews[0] = null;
                ArrayList items = search.sourceItems;
                StringBuilder orderBuilder = new StringBuilder();
                for (int i2 = 0; i2 < items.size(); i2++) {
                    orderBuilder.append(((CmsConfigBean.VideoSourceItem) items.get(i2)).getName());
                    if (i2 < items.size() - 1) {
                        orderBuilder.append(",");
                    }
                }
                search.getSharedPreferences(AppUtils2.decodeText(
                        1791693111, ""), 0).edit().putString(AppUtils2.decodeText(62770735, ""), orderBuilder.toString()).apply();
                search.selectTab(search.selectedTab, false, false);
                break;
            }
            // Delegates to savePageImage with the page index and the payload string.
            case 11:
                SmartEduReaderActivity.savePageImage((SmartEduReaderActivity) target, this.index, (String) payload);
                break;
            // Renders page index at twice the screen width, capped at 2160 px, caches it and posts
            // a type 4 TaskRunnable to bind it. A null render posts nothing. Example: a 1080 px
            // screen gives 2160; a 1440 px screen gives 2880, capped to 2160.
            case 12: {
                MultiTypeAdapter2 adapter2 = (MultiTypeAdapter2) target;
                PageViewHolder holder2 = (PageViewHolder) payload;
                SmartEduReaderActivity readerActivity = (SmartEduReaderActivity) adapter2.host;
                int width2 = readerActivity.screenWidthPx * 2;
                int targetWidth2 = Math.min(width2, 2160);
                Bitmap bitmap2 = readerActivity.renderPage(index, targetWidth2);
                if (bitmap2 != null) {
                    readerActivity.bitmapCache.put(index, bitmap2);
                    readerActivity.mainHandler.post(new TaskRunnable(adapter2, holder2, index, bitmap2, 4));
                }
                break;
            }
            // Thumbnail version of case 12. Width is the screen width capped at 1440 px, and
            // results go to thumbnailCache and a type 5 TaskRunnable. Example: 1080 px stays 1080;
            // 1600 px becomes 1440.
            case 13: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                ItemHolder holder = (ItemHolder) payload;
                SmartEduReaderActivity activity4 = (SmartEduReaderActivity) adapter.host;
                int width = activity4.screenWidthPx;
                int targetWidth = Math.min(width, 1440);
                Bitmap bitmap3 = activity4.renderPage(index, targetWidth);
                if (bitmap3 != null) {
                    activity4.thumbnailCache.put(index, bitmap3);
                    activity4.mainHandler.post(new TaskRunnable(adapter, holder, index, bitmap3, 5));
                }
                break;
            }
            // Applies a preview bitmap only while the activity is alive and index matches the
            // current counter. A stale bitmap is recycled unless it is the source bitmap, which
            // must stay usable. When the activity is finishing or destroyed, the bitmap is left
            // untouched.
            case 14: {
                TpjsyActivity activity3 = (TpjsyActivity) target;
                Bitmap bitmap4 = (Bitmap) payload;
                int counter3 = TpjsyActivity.DEFAULT_INT;
                if (!activity3.isFinishing() && !activity3.isDestroyed()) {
                    if (index != activity3.counter.get()) {
                        if (bitmap4 != null && bitmap4 != activity3.sourceBitmap && !bitmap4.isRecycled()) {
                            bitmap4.recycle();
                        }
                    } else {
                        activity3.previewBitmap = bitmap4;
                        activity3.previewImage.setImageBitmap(bitmap4);
                    }
                }
                break;
            }
            // Unlike case 14, the bitmap is recycled whenever it is not shown, including when the
            // activity is finishing. When it is shown, showPreview is called after setting it.
            case 15: {
                TpwzhActivity activity5 = (TpwzhActivity) target;
                Bitmap bitmap5 = (Bitmap) payload;
                int color = TpwzhActivity.UNSET_COLOR;
                if (activity5.isFinishing() || activity5.isDestroyed()) {
                    bitmap5.recycle();
                } else if (index != activity5.taskCounter.get()) {
                    bitmap5.recycle();
                } else {
                    activity5.resultBitmap = bitmap5;
                    activity5.previewImage.setImageBitmap(bitmap5);
                    activity5.showPreview();
                }
                break;
            }
            // Dismisses the loading dialog first, so it closes on both paths. A bitmap goes to the
            // first slot when index is 1 and to the second otherwise, hiding that slot's hint. The
            // generate button is enabled once both slots are filled, and a null bitmap shows a
            // toast instead.
            case 16: {
                YctzzActivity activity6 = (YctzzActivity) target;
                Bitmap bitmap6 = (Bitmap) payload;
                int counter5 = YctzzActivity.DEFAULT_INDEX;
                AppUtils.dismissLoadingDialog();
                if (bitmap6 != null) {
                    if (index == 1) {
                        activity6.firstBitmap = bitmap6;
                        activity6.firstImage.setImageBitmap(bitmap6);
                        activity6.hint1Text.setVisibility(View.GONE);
                    } else {
                        activity6.secondBitmap = bitmap6;
                        activity6.secondImage.setImageBitmap(bitmap6);
                        activity6.hint2Text.setVisibility(View.GONE);
                    }
                    if (activity6.firstBitmap != null && activity6.secondBitmap != null) {
                        activity6.generateButton.setEnabled(true);
                    }
                } else {
                    Toast.makeText(activity6, AppUtils2.decodeText(
                            653192573, ""), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Decodes a scaled bitmap from the uri and posts a case 16 task with the same index to
            // the main handler. On failure it posts a YctzzTask with code 2.
            case 17: {
                YctzzActivity activity = (YctzzActivity) target;
                Uri uri2 = (Uri) payload;
                Handler mainHandler2 = activity.mainHandler;
                try {
                    Bitmap bitmap = activity.decodeScaledBitmap(uri2);
                    mainHandler2.post(new UiTask2(activity, bitmap, index, 16));
                } catch (Exception e) {
                    mainHandler2.post(new YctzzTask(activity, 2));
                }
                break;
            }
            // Ignores results for a play request that is no longer current, meaning index differs
            // from playToken. A non-empty response is loaded directly. Otherwise the choice's URL
            // is opened in the sniffer web view with a header carrying baseUrl, after first
            // loading another address, and a progress runnable is scheduled 1200 ms later. Without
            // a live web view, the wake lock is released.
            case 18: {
                String response = (String) target;
                ChoiceItem choiceItem2 = (ChoiceItem) payload;
                if (index != YsxsActivity.playToken) {
                    return;
                }

                if (!TextUtils.isEmpty(response)) {
                    YsxsActivity.loadMedia(index, response);
                } else {
                    String url = choiceItem2.url;
                    YsxsActivity activity2 = YsxsActivity.getActivity();
                    if (activity2 != null && activity2.snifferWebView != null) {
                        // Failures while resuming are ignored so the loads below still run.
                        try {
                            activity2.snifferWebView.onResume();
                            activity2.snifferWebView.resumeTimers();
                        } catch (Exception ignored) {
                        }
                        activity2.snifferWebView.loadUrl(
                                AppUtils2.decodeText(1224914224, ""));
                        HashMap<String, String> header = new HashMap<>();
                        header.put(AppUtils2.decodeText(
                                2044325658, ""), YsxsActivity.baseUrl);
                        activity2.snifferWebView.loadUrl(url, header);

                        // Single-element array starting at 0 that gives the progress runnable a
                        // mutable counter.
                        int[] progressHolder = new int[]{0};
                        YsxsActivity.progressRunnable = new TaskRunnable2(index, progressHolder, 6);

                        YsxsActivity.mainHandler.postDelayed(YsxsActivity.progressRunnable, 1200L);
                    } else {
                        YsxsActivity.releaseWakeLock();
                    }
                }

                break;
            }
            // Acts only while the activity is alive and index matches requestCounter. It replaces
            // both item lists with the payload, shows the item count in the subtitle, then resets
            // pageIndex to 0, empties visibleItems and calls loadNextPage(true).
            default: {
                ZsdsActivity activity2 = (ZsdsActivity) target;
                final ArrayList allItemsList = activity2.allItems;
                final ArrayList itemsList = activity2.items;
                if (activity2.isFinishing() || activity2.isDestroyed() || index != activity2.requestCounter.get()) {
                    return;
                }
                // Clearing before addAll leaves items holding exactly the payload, and allItems
                // becomes a copy of that full set.
                itemsList.clear();
                itemsList.addAll(
                        (ArrayList) payload);
                allItemsList.clear();
                allItemsList.addAll(itemsList);

                TextView textView = activity2.subtitleView;
                StringBuilder totalBuilder = new StringBuilder();
                totalBuilder.append(AppUtils2.decodeText(2091939335, ""));
                int size = itemsList.size();
                MathUtils.setDecodedText("", 1534828411, totalBuilder.append(size), textView);

                activity2.pageIndex = 0;
                activity2.visibleItems.clear();
                activity2.loadNextPage(true);
                break;
            }
        }
    }
}
