/*
 * Runs one deferred step for one of several screens, with kind choosing the branch and target,
 * payload, requestId and extra cast to whatever types that branch expects. Branches that read the
 * database (kind 0), fetch over the network (kind 2) or look up a play address (kind 9) finish
 * their slow work first and then post a follow-up Runnable to the screen's main Handler. Other
 * branches are such follow-ups and touch views directly. Kind 9 posts a new kind-8 TaskRunnable,
 * so those two form a lookup-then-play pair. Several UI branches compare requestId with the
 * screen's current sequence counter and drop results from requests that have since been
 * superseded.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.FeaturesFragment;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.LssdjtActivity;
import com.garbetro.android.tools.SmartEduReaderActivity;
import com.garbetro.android.tools.TpysActivity;
import com.garbetro.android.tools.XbwyxjActivity;
import com.garbetro.android.tools.YyssActivity;
import com.garbetro.android.video.play.Ysxq;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.f21;
import app.core.nj1;
import app.core.no1;
import app.core.ns1;
import app.core.ps1;
import app.core.yv1;

import org.json.JSONArray;
import org.json.JSONObject;

// Runnable whose work is chosen by kind; the other fields are interpreted per kind.
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 11 have their own cases, and any other value falls
     * to the download-completion branch. A kind that does not match the stored objects therefore
     * fails with a ClassCastException rather than doing nothing.
     */
    public final int kind;
    /**
     * The object the branch works on: an activity, fragment, adapter or callback. Its runtime type
     * must match the cast used by the chosen kind.
     */
    public final Object target;
    /**
     * The main input of the branch. Its type changes per kind: a long range, a bitmap, a list, a
     * record map and so on.
     */
    public final Object payload;
    /**
     * Read differently per kind. It can be a request sequence number compared against the screen's
     * counter, a status code (kind 3 treats 200 as success), an adapter position, a query mode
     * (kind 0), or a height handed negated to updateListHeight (kind 1).
     */
    public final int requestId;
    /**
     * Secondary input whose type also depends on kind, for example a tag name, a view, a message,
     * a file or a URL.
     */
    public final Object extra;

    /**
     * Always builds a kind-3 task. Here requestId is the status code that run() compares with 200,
     * and message is the error text passed on.
     */
    public TaskRunnable(int requestId, ResponseCallback callback, JSONObject response, String message) {
        this.kind = 3;
        this.requestId = requestId;
        this.target = callback;
        this.payload = response;
        this.extra = message;
    }

    /**
     * Generic activity constructor. The caller picks kind, so payload and extra must already have
     * the types that kind casts them to.
     */
    public TaskRunnable(AppCompatActivity activity, int requestId, Object payload, Serializable extra, int kind) {
        this.kind = kind;
        this.target = activity;
        this.requestId = requestId;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * The string arguments are stored crosswise: the third goes to extra and the fourth to
     * payload. This fits kind 2, which reads the group from extra and the subgroup from payload.
     */
    public TaskRunnable(AppCompatActivity activity, int requestId, String extra, String payload, int kind) {
        this.kind = kind;
        this.target = activity;
        this.requestId = requestId;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Always kind 1. requestId is the pixel height removed from the feature list, and extra is the
     * row view to detach.
     */
    public TaskRunnable(FeaturesFragment fragment, PrimitiveArrayPool featureKey, LinearLayout featureRow, int requestId) {
        this.kind = 1;
        this.target = fragment;
        this.payload = featureKey;
        this.extra = featureRow;
        this.requestId = requestId;
    }

    /**
     * Fully generic form for targets that are not activities, such as adapters, callbacks and
     * dispatchers.
     */
    public TaskRunnable(Object target, Object payload, int requestId, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.requestId = requestId;
        this.extra = extra;
    }

    /**
     * Always kind 11. The URL goes to extra, the referer to payload, and requestId is the adapter
     * position of the item to play.
     */
    public TaskRunnable(ActivityCallback2 callback, String url, String referer, int requestId) {
        this.kind = 11;
        this.target = callback;
        this.extra = url;
        this.payload = referer;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                CkglActivity activity = (CkglActivity) target;
                long[] range = (long[]) payload;
                String tagName = (String) extra;

                SQLiteOpenHelper dbHelper = activity.dbHelper;
                // range must hold at least two entries. The first is the lower and the second the
                // upper bound passed to every query below.
                long queryStart = range[0], queryEnd = range[1];

                // When a query finds no row, the fields keep their defaults, so the screen then
                // sees zeros and an inactive session.
                GameSessionInfo info = new GameSessionInfo();
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Only the first row of the unparameterised query is read; any further rows are
                // ignored.
                try (Cursor c = db.rawQuery(StringDecoder.decodeText(2094430244, ""), null)) {
                    if (c.moveToFirst()) {
                        info.id = c.getInt(0);
                        info.index = c.getInt(1);
                        info.status = c.getInt(2);
                        info.startTime = c.getLong(3);
                        info.active = c.getInt(4) > 0;
                    }
                }
                // The bounds are bound as decimal strings. If this row has a nonzero lastTime or
                // endTime, active is forced true even when the first query stored false. For
                // example, a stored flag of 0 with lastTime 5 ends as active.
                try (Cursor c = db.rawQuery(StringDecoder.decodeText(1168074808, ""),
                        new String[] { String.valueOf(queryStart), String.valueOf(queryEnd) })) {
                    if (c.moveToFirst()) {
                        info.count = c.getInt(0);
                        info.rank = c.getInt(1);
                        info.lastTime = c.getLong(2);
                        info.endTime = c.getLong(3);
                        if (info.lastTime != 0 || info.endTime != 0) {
                            info.active = true;
                        }
                    }
                }
                // At most one of these lists is filled. The other stays an empty list, so
                // UiUpdateTask3 always receives two lists.
                ArrayList posHistory = new ArrayList<>();
                ArrayList durationGroups = new ArrayList<>();
                // requestId 0 and 1 both call queryRecords and differ only in the boolean flag.
                // Any other value asks for grouped records with a limit argument of 500.
                switch (requestId) {
                    case 0:
                        posHistory = activity.dbHelper.queryRecords(tagName, false, range[0], range[1]);
                        break;
                    case 1:
                        posHistory = activity.dbHelper.queryRecords(tagName, true, range[0], range[1]);
                        break;
                    default:
                        durationGroups = activity.dbHelper.queryGroupedRecords(tagName, range[0], range[1], 500);
                        break;
                }

                // All database reads finish on this thread before the post, so the UI task only
                // gets finished data.
                activity.mainHandler.post(new UiUpdateTask3(activity, info, posHistory, durationGroups, requestId, tagName));
                return;
            }
            case 1: {
                FeaturesFragment fragment = (FeaturesFragment) target;
                PrimitiveArrayPool featureKey = (PrimitiveArrayPool) payload;
                LinearLayout featureRow = (LinearLayout) extra;

                // The key leaves seenKeys before the ooO0 check, so it is dropped even when the
                // rest of the removal is skipped.
                fragment.seenKeys.remove((String) featureKey.arrayStorage);
                if (fragment.ooO0()) {
                    // Pushes lastUpdateTime 360 ms into the future, clears the pending-animation
                    // flag and cancels any queued refresh before the layout changes.
                    fragment.lastUpdateTime = SystemClock.uptimeMillis() + 360;
                    fragment.hasPendingAnimation = false;
                    fragment.mainHandler.removeCallbacks(fragment.refreshTask);
                    BubbleView2 iconView = fragment.iconGridView;
                    // Only a visible grid records its current window Y and restarts longPressTask.
                    // Removing the callback first keeps a single pending copy, which runs 120 ms
                    // later.
                    if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
                        int[] loc = new int[2];
                        fragment.iconGridView.getLocationInWindow(loc);
                        iconView
                                .pendingScrollY = loc[1];
                        iconView.removeCallbacks(iconView.longPressTask);
                        iconView
                                .postDelayed(iconView.longPressTask, 120L);
                    }
                    // The bounds transition needs deviceTier above 0 and at least two rows. It
                    // must start before removeView so the following layout change is animated.
                    if (fragment.deviceTier > 0 && fragment.featureListLayout.getChildCount() > 1) {
                        Transition transition = new ChangeBounds();
                        transition.setDuration(200);
                        TransitionManager.beginDelayedTransition(fragment.featureListLayout, transition);
                    }

                    fragment.featureViews.remove((String) featureKey.arrayStorage);
                    fragment.featureListLayout.removeView(featureRow);
                    // Persisting the toggle goes to the fragment's worker executor. requestId is
                    // negated so the list height shrinks by the removed row's height.
                    fragment.worker.execute(new FeatureToggleTask(fragment, featureKey, 1));
                    fragment.updateListHeight(-requestId);
                    BubbleView2 bv = fragment.iconGridView;
                    if (bv != null) {
                        FeaturesFragment fg = bv.fragment;
                        Random rnd = bv.random;
                        ArrayList<SpriteState> spriteList = bv.bubbles;
                        int i0 = 0;
                        // Scans the sprites for the first one whose key equals the removed
                        // feature's key. It changes only that sprite and stops there.
                        for (int n = spriteList.size(); i0 < n; i0++) {
                            SpriteState ss = spriteList.get(i0);
                            BubbleShape shape = ss.shape;
                            String key = (String) shape.key;
                            if (key.equals((String)featureKey.arrayStorage)) {
                                ss.visible = false;
                                ss.selected = true;
                                // Falls back to the screen width when the view has not been laid
                                // out yet and reports width 0.
                                float vw = bv.getWidth() > 0 ? bv.getWidth() : bv.getResources().getDisplayMetrics().widthPixels;
                                float centerX = vw * 0.5f;
                                float rand = rnd.nextFloat() - 0.5f;
                                // With density 2 and width 1000, centerX is 500 and the random
                                // offset lies in -70 to 70, so dx lands in 430 to 570. dx is then
                                // clamped between 32 plus the sprite height and 1000 minus 32
                                // minus the sprite height.
                                float dx = fg.density * (float) 70 * rand + centerX;
                                float pivot = fg.density * (float) 12 + ss.height;
                                float safe = fg.density * (float) 16f;
                                float pivot2 = vw - safe - ss.height;
                                dx = FeaturesFragment.clamp(dx, safe + ss.height, pivot2);
                                ss.translateY = dx;
                                ss.translateX = pivot;
                                ss.pivotX = dx;
                                ss.pivotY = pivot;
                                ss.strokeWidth = 0f;
                                ss.alpha = 0f;
                                // The angle is drawn from about ±47.5 density units, while travel
                                // distance, scale and skew are fixed starting values for the exit
                                // animation.
                                ss.angle = fg.density * (float) 95 * (rnd.nextFloat() - 0.5f);
                                ss.spacing = fg.density * (float) 260;
                                ss.scaleY = 0.28f;
                                ss.rotation = 0f;
                                ss.skew = 0.95f;
                                break;
                            }
                        }
                        // Clears lastFrameTime before invalidating, so the next draw starts timing
                        // from a reset value.
                        bv.lastFrameTime = 0L;
                        bv.invalidate();
                    }

                    fragment.updateAnimationState();
                }
                return;
            }
            case 2: {
                LssdjtActivity activity = (LssdjtActivity) target;
                String group = (String) extra;
                String subGroup = (String) payload;
                nj1 client = LssdjtActivity.HTTP_CLIENT;
                Handler handler = activity.mainHandler;

                // If the network check reports no connection, no request is made.
                // ShowHttpErrorRunnable with code 8 is posted instead.
                if (NetworkChecker.isUnavailable()) {
                    handler.post(new ShowHttpErrorRunnable(activity, requestId, 8));
                } else {
                    // The result is filled in three stages: the formatted primary address, then a
                    // JSON source, then a fixed two-entry list. Each later stage runs only when
                    // the list is still empty.
                    ArrayList<StringTriple> colorList = new ArrayList<>();
                    try {

                        // Locale.ROOT keeps the formatting of group and subGroup the same whatever
                        // the device locale is.
                        String url = String.format(Locale.ROOT, StringDecoder.decodeText(1593778148, ""), group, subGroup);
                        f21 request = new f21(4);
                        request.oo0O(url);
                        request.O00o(StringDecoder.decodeText(1211593876, ""), StringDecoder.decodeText(1152341853, ""));
                        request.O00o(StringDecoder.decodeText(783302463, ""), StringDecoder.decodeText(2108926250, ""));
                        request.O00o(StringDecoder.decodeText(578435178, ""), StringDecoder.decodeText(1958988787, ""));
                        request.O00o(StringDecoder.decodeText(2044325658, ""), StringDecoder.decodeText(962090113, ""));
                        request.O00o(StringDecoder.decodeText(1549435845, ""), StringDecoder.decodeText(1052975713, ""));
                        yv1 builtRequest = request.OoO0();
                        // try-with-resources closes the response even when reading or parsing the
                        // body throws.
                        try (ns1 response1 = new no1(client, builtRequest).O0Oo()) {
                            if (response1.OOo0() && response1.OO0o != null) {
                                String body = response1.OO0o.o00o().replaceAll(StringDecoder.decodeText(2058498605, ""), " ");
                                colorList = LssdjtActivity.parseEntries(body);
                            }
                        }
                    } catch (Exception ignore) {
                        // Any failure in the first stage, including a parse error, leaves an empty
                        // list so the next stage is tried.
                        colorList = new ArrayList<>();
                    }

                    if (colorList.isEmpty()) {
                        colorList = new ArrayList<>();
                        try {
                            // This address uses only group, while subGroup picks the array. For
                            // group "a" and subGroup "b", the object "a" is read and inside it the
                            // array "ab".
                            String down = StringDecoder.decodeText(201133172, "") + group + StringDecoder.decodeText(1485223937, "");
                            f21 downReq = new f21(4);
                            downReq.oo0O(down);
                            downReq.O00o(StringDecoder.decodeText(1211593876, ""), StringDecoder.decodeText(1152341853, ""));
                            yv1 builtDownReq = downReq.OoO0();
                            try (ns1 response2 = new no1(client, builtDownReq).O0Oo()) {
                                ps1 body2 = response2.OO0o;
                                if (response2.OOo0() && body2 != null) {
                                    String text = body2.o00o();
                                    JSONObject obj = new JSONObject(text).optJSONObject(group);
                                    JSONArray arr = obj != null ? obj.optJSONArray(group + subGroup) : null;
                                    if (arr != null) {
                                        for (int i = 0; i < arr.length(); i++) {
                                            JSONObject jo = arr.optJSONObject(i);
                                            if (jo != null) {
                                                // Entries whose cleaned player text is empty are
                                                // skipped. The display name is id, a separator and
                                                // the player text, or the player text alone when id
                                                // is empty. The third field falls back to the
                                                // display name when the cleaned name is empty.
                                                String id = jo.optString(StringDecoder.decodeText(1510217258, ""), "").trim();
                                                String rawPlayer = LssdjtActivity.cleanText(jo.optString(StringDecoder.decodeText(1554562127, ""), ""));
                                                if (!TextUtils.isEmpty(rawPlayer)) {
                                                    String rawName = LssdjtActivity.cleanText(jo.optString(StringDecoder.decodeText(1511153798, ""), ""));
                                                    String displayName = TextUtils.isEmpty(id) ? rawPlayer : id + StringDecoder.decodeText(1513614907, "") + rawPlayer;
                                                    colorList.add(new StringTriple(displayName, LssdjtActivity.normalizeValue(jo.optString(StringDecoder.decodeText(1288309501, ""), "")),
                                                            TextUtils.isEmpty(rawName) ? displayName : rawName));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignore) {}
                    }

                    // Ensures the UI task never receives an empty list: two fixed entries are
                    // supplied when both sources fail.
                    if (colorList.isEmpty()) {
                        colorList = new ArrayList<>();
                        colorList.add(new StringTriple(StringDecoder.decodeText(566943562, ""), StringDecoder.decodeText(1533676431, ""), StringDecoder.decodeText(734938118, "")));
                        colorList.add(new StringTriple(StringDecoder.decodeText(397669108, ""), StringDecoder.decodeText(821968046, ""), StringDecoder.decodeText(888458579, "")));
                    }

                    // Group and subgroup are passed along with the list so the UI task can tell
                    // which selection the data belongs to.
                    handler.post(new UiUpdateTask(activity, requestId, colorList, group, subGroup, 2));
                }
                return;
            }
            case 3: {
                // Delivers a finished response on the thread this task was posted to. Only status
                // 200 counts as success; every other code goes to onError.
                ResponseCallback callback = (ResponseCallback) target;
                JSONObject response = (JSONObject) payload;
                String errorMsg = (String) extra;
                if (requestId == 200) { // 成功
                    callback.onResponse(response, errorMsg);

                } else { // 错误
                    // A null or empty message is replaced by a fixed fallback text, so onError
                    // always receives a non-empty string.
                    callback.onError(TextUtils.isEmpty(errorMsg) ? StringDecoder.decodeText(1902002149, "") : errorMsg);
                }
                break;
        }
            case 4: {
                MultiTypeAdapter2 adapter = (MultiTypeAdapter2) target;
                PageViewHolder holder = (PageViewHolder) payload;
                Bitmap sharedBitmap = (Bitmap) extra;

                SmartEduReaderActivity activity = (SmartEduReaderActivity) adapter.host;
                // The bitmap is applied only if the holder still shows position requestId, the
                // progress dialog is still showing and the activity is alive. If the holder was
                // rebound from position 5 to 7 while loading, the result is dropped.
                if (holder.position == requestId && activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
                    holder.model.setImageBitmap(sharedBitmap);
                }
                return;
            }
            case 5: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                ImageHolder holder = (ImageHolder) payload;
                Bitmap sharedBitmap = (Bitmap) extra;

                SmartEduReaderActivity activity = (SmartEduReaderActivity) adapter.host;
                int position = holder.position;
                ImageView imageView = holder.imageView;
                if (position == requestId && !activity.isFinishing() && !activity.isDestroyed()) {
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    float screenWidth = (float) activity.screenWidthPx;
                    // Height follows the bitmap's aspect ratio scaled to the screen width. With an
                    // 800×1200 bitmap and a 1080 px screen, the ratio is 1.5 and the height is
                    // 1620. Math.max guards against a zero width.
                    float aspectRatio = (float) sharedBitmap.getHeight() / (float) Math.max(1, sharedBitmap.getWidth());
                    int newHeight = (int) (screenWidth * aspectRatio);
                    // Layout params are reassigned only when the height actually changes, which
                    // avoids requesting a new layout on every rebind.
                    if (lp.height != newHeight) {
                        lp.height = newHeight;
                        imageView.setLayoutParams(lp);
                    }
                    imageView.setImageBitmap(sharedBitmap);
                }
                return;
            }
            case 6: {
                TpysActivity activity = (TpysActivity) target;
                Bitmap bitmap = (Bitmap) payload;
                String colName = (String) extra;
                // When the activity is gone or the request is stale, the bitmap is recycled at
                // once because no view will hold it. Only the latest request updates the views.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } else if (requestId != activity.latestRequestId.get()) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } else {
                    activity.titleView.setText(StringDecoder.decodeText(46185606, "") + colName);
                    // A null bitmap still updates the title but leaves the previous cover image in
                    // place.
                    if (bitmap != null) activity.coverView.setImageBitmap(bitmap);
                }
                return;
            }
            case 7: {
                XbwyxjActivity activity = (XbwyxjActivity) target;
                ArrayList<NamePair> pairs = (ArrayList<NamePair>) payload;
                ArrayList<NamePair> apiPairs = (ArrayList<NamePair>) extra;

                ArrayList<NamePair> list = activity.items;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Drops the result if a newer request started after this one was issued.
                if (requestId != activity.requestId.get()) {
                    return;
                }
                // pairs must be non-empty, because the first entry's value becomes the keyword.
                list.clear();
                list.addAll(pairs);
                activity.keyword = list.get(0).value;
                // isLoadingMore stays true while the tabs are rebuilt: tabLayout.oO0o runs first,
                // then one tab per pair is added in list order. The flag is cleared before
                // onPageLoaded is called for page 1 with apiPairs.
                activity.isLoadingMore = true;
                activity.tabLayout.oO0o();
                int i = 0;
                for (int n = list.size(); i < n; i++) {
                    NamePair p = list.get(i);
                    com.google.android.material.tabs.TabLayout tabLayout = activity.tabLayout;
                    com.google.android.material.tabs.OoO0 tab = tabLayout.oO0O();
                    tab.Oo0o(p.name);
                    tabLayout.Oo0o(tab);
                }
                activity.isLoadingMore = false;
                activity.onPageLoaded(requestId, 1, true, "", apiPairs);
                return;
            }
            case 8: {
                Ysxq activity = (Ysxq) target;
                KeyedMap resolved = (KeyedMap) payload;
                String title = (String) extra;

                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Drops a resolved address that belongs to an older request, so only the most
                // recent choice starts playback.
                if (requestId != activity.requestSeq.get()) {
                    return;
                }

            // The resolved key and header map are handed to the player together with the
            // activity's current referer and media type.
            if (activity.playerView != null) {
                activity.playerView.playMedia(resolved.key, title, activity.referer, activity.mediaType, resolved.values);
            }
            return;
        }
            case 9: {
                Ysxq activity = (Ysxq) target;
                int requestId1 = requestId;
                String cacheKey = (String) extra;
                String title = (String) payload;

                AtomicInteger requestSeq = activity.requestSeq;
                Handler mainHandler = activity.mainHandler;
                try {
                    // The sequence is checked both before and after the slow findPlayUrl call. A
                    // newer request that arrives during the lookup therefore discards this result.
                    if (requestId1 != requestSeq.get()) {
                        return;
                    }

                    CmsResult parseResult = SourceParser.findPlayUrl(activity.getApplicationContext(), cacheKey);
                    if (requestId1 != requestSeq.get()) {
                        return;
                    }

                    if (!TextUtils.isEmpty((String) parseResult.url)) {
                        // The result is cached under cacheKey before the post, so later requests
                        // for the same key can use the stored address.
                        KeyedMap resolved = new KeyedMap((String) parseResult.url, (HashMap) parseResult.headers);
                        activity.resolvedCache.put(cacheKey, resolved);
                        mainHandler.post(new TaskRunnable(activity, requestId1, resolved, title, 8));
                    } else {
                        // With no address found, the lookup's title is shown, or cacheKey when
                        // that title is empty.
                        String displayTitle = TextUtils.isEmpty((String) parseResult.title) ? cacheKey : (String) parseResult.title;
                        mainHandler.post(new UiUpdateTask(activity, requestId1, displayTitle, cacheKey, title, 7));
                    }
                } catch (Throwable t) {
                    // Any Throwable, including runtime errors from the lookup, is turned into a
                    // posted YsxqUiTask with code 1, so the screen always gets an answer.
                    mainHandler.post(new YsxqUiTask(activity, requestId1, 1));
                }
                return;
            }
            case 10: {
                BackDispatcher dispatcher = (BackDispatcher) target;
                Dialog dialogRef = (StatusDialog) payload;
                TextView statusView = (TextView) extra;

                Activity activity = (Ysxq) dispatcher.activity;
                // Nothing changes once the activity is finishing or destroyed or the dialog has
                // closed. After that, only requestId 0 updates the status text.
                if (activity.isFinishing() || activity.isDestroyed() || !dialogRef.isShowing()) {
                    return;
                }
                if (requestId != 0) return;
                statusView.setText(StringDecoder.decodeText(1842089706, ""));
                return;
            }
            case 11: {
                ActivityCallback2 callback = (ActivityCallback2) target;
                String url = (String) extra;
                String referer = (String) payload;

                YyssActivity activity = callback.activity;
                // The loading dialog is dismissed before any check, so every path below starts
                // with it closed.
                AppUtils.dismissLoadingDialog();
                // A URL without the expected prefix is rejected with a message, and the player is
                // left untouched.
                if (!url.startsWith(StringDecoder.decodeText(1510839967, ""))) {
                    AppUtils3.postToMainThread(activity, StringDecoder.decodeText(2095666307, ""));
                    return;
                }
                if (!TextUtils.isEmpty(referer)) {
                    ((HashMap<String, Object>) activity.items.get(requestId)).put(StringDecoder.decodeText(414556773, ""), referer);
                    activity.adapter.notifyItemChanged(requestId, StringDecoder.decodeText(21162710, ""));
                }
                int initialFlag = YyssActivity.initialFlag;
                try {
                    // The player is stopped only while playing but is always reset. ready is
                    // cleared and any pending stopTask is removed, so a timer from the previous
                    // item cannot act on the new source.
                    if (activity.player.isPlaying()) {
                        activity.player.stop();
                    }
                    activity.player.reset();
                    activity.ready = false;
                    activity.handler.removeCallbacks(activity.stopTask);
                    activity.player.setDataSource(url);
                    activity.lastQuery = url;
                    // Both the old and the new playing rows are refreshed so their indicators
                    // swap. A previous index of -1 means no row was playing.
                    int previous = activity.pendingIndex;
                    activity.pendingIndex = requestId;
                    if (previous != -1) {
                        activity.adapter.notifyItemChanged(previous, StringDecoder.decodeText(687334865, ""));
                    }
                    activity.adapter.notifyItemChanged(requestId, StringDecoder.decodeText(687334865, ""));
                    activity.player.prepareAsync();
                } catch (Exception e) {
                    // A failure while setting up the player dismisses the dialog again and shows
                    // an error message instead of propagating the exception.
                    AppUtils.dismissLoadingDialog();
                    AppUtils3.postToMainThread(activity, StringDecoder.decodeText(410269420, ""));
                }
                return;
            }
            default: {
                DownloadCallback callback = (DownloadCallback) target;
                HashMap<String, Object> record = (HashMap<String, Object>) payload;
                File targetFile = (File) extra;

                // Marks the download record as no longer in progress before its row, at position
                // requestId, is refreshed.
                record.put(StringDecoder.decodeText(972595399, ""), false);
                YyssActivity activity = (YyssActivity) callback.activity;
                activity.adapter.notifyItemChanged(requestId, StringDecoder.decodeText(510155834, ""));
                // Scanning the finished file makes it visible to media apps. The message that
                // follows includes the file's absolute path.
                MediaScannerConnection.scanFile(activity, new String[]{targetFile.getAbsolutePath()}, null, null);
                AppUtils3.postToMainThread(activity, StringDecoder.decodeText(447645136, "") + targetFile.getAbsolutePath());
                return;
            }
        }
    }
}
