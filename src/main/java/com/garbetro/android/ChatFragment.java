/*
 * Builds the chat tab's views in code and fills them from a room list request. onCreateView reads
 * density, core count and theme colours, then stacks a message bar and a row list in a scroll view
 * under pull-to-refresh, whose gesture calls loadRooms. loadRooms checks the stored session key
 * and the loadRequested flag before handing a ChatResponseHandler to ConnectionSettings.runAsync.
 * refreshList splits entries into pinned rooms for the bubble view and card rows for the rest,
 * then refreshListState sets the bar text. The pinned room codes live in a string set in shared
 * preferences.
 */
package com.garbetro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.core.TextDecoder;
import app.core.BaseFragment;
import app.core.BubbleView;
import app.core.CacheRecord;
import app.core.ChatClickListener;
import app.core.ChatResponseHandler;
import app.core.ClickDispatcher2;
import app.core.ConnectionSettings;
import app.core.DispatchRunnable2;
import app.core.LongClickHandler;
import app.core.SessionUtils;

/**
 * The chat tab: the rooms the server lists (pull to refresh), pinned rooms floating as bubbles above
 * them. Chat needs a signed-in session; without one the tab asks for it.
 */
public class ChatFragment extends BaseFragment {

    /** The fragment whose room list request ran last (its request state answers isGenerating). */
    public static ChatFragment lastLoader;

    /**
     * Elements must be CacheRecord: refreshList casts each one, so any other type throws
     * ClassCastException there.
     */
    public final ArrayList entries = new ArrayList();
    /** The same list under the name the bubbles read. */
    public final ArrayList chatEntries = entries;
    /** Rooms whose rows are being removed. */
    public final HashSet pendingKeys = new HashSet();
    /**
     * loadRooms sets it and this class does not clear it; while it is true, loadRooms sends
     * nothing new and isGenerating answers true.
     */
    public boolean loadRequested;
    /**
     * While false, showing the tab again tries the load, and an empty list shows no message in the
     * bar.
     */
    public boolean hasLoaded;
    public boolean refreshing;
    public long lastRefreshTime;
    /** Access level that the room list answer gives. */
    public int retryCount;

    public float density;
    public int performanceTier;
    public boolean isDarkSurface;
    public int primaryColor;
    public int onSurfaceColor;
    public int cardColor;

    public FrameLayout rootLayout;
    public SmartRefreshLayout refreshLayout;
    public NestedScrollView scrollContainer;
    public LinearLayout contentRoot;
    public LinearLayout transitionRoot;
    public LinearLayout chatList;
    public TextView animatedBar;
    public BubbleView bubbleView;

    /**
     * Every preference this tab reads comes from this one file, opened with mode 0 (private).
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(TextDecoder.decodeText(1791693111, ""), 0);
    }

    public static HashSet loadStringSet(Context context, String key) {
        // Copies the stored set, since the set SharedPreferences returns must not be changed;
        // callers may change the copy freely.
        return new HashSet(getPrefs(context).getStringSet(key, new HashSet()));
    }

    public static float clamp(float value, float min, float max) {
        // Pins value into [min, max]; clamp(5, 0, 3) gives 3. When min is above max the result is
        // min.
        return Math.max(min, Math.min(max, value));
    }

    /** Chat needs a signed-in session. */
    public static boolean hasRequiredPermission(Context context) {
        // Any non-empty stored key counts as a session; both null and the empty string mean none.
        return !TextUtils.isEmpty(SessionUtils.getStoredKey(context));
    }

    /** True while a room list request is under way. */
    public static boolean isGenerating(Context context) {
        ChatFragment loader = lastLoader;
        // The context is not used; the answer comes only from the static lastLoader and is false
        // before any instance has loaded.
        return loader != null && loader.loadRequested;
    }

    public final int dp(float value) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5 truncates to 28.
        return (int) (value * density + 0.5f);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        density = context.getResources().getDisplayMetrics().density;
        int cores = Runtime.getRuntime().availableProcessors();
        // 0, 1 or 2 for under 4, 4 to 7, or 8 and more cores; 6 cores give 1.
        performanceTier = cores >= 8 ? 2 : cores >= 4 ? 1 : 0;
        isDarkSurface = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        primaryColor = themeColor(context, R.attr.colorPrimary);
        onSurfaceColor = themeColor(context, R.attr.colorOnSurface);
        cardColor = themeColor(context, R.attr.colorSurfaceContainerHigh);

        rootLayout = new FrameLayout(context);
        refreshLayout = new SmartRefreshLayout(context);
        scrollContainer = new NestedScrollView(context);
        scrollContainer.setClipToPadding(false);
        // With clipToPadding off, content scrolls through the 64dp top and 96dp bottom padding
        // instead of being cut at its edge.
        scrollContainer.setPadding(0, dp(64), 0, dp(96));
        contentRoot = new LinearLayout(context);
        contentRoot.setOrientation(LinearLayout.VERTICAL);
        transitionRoot = contentRoot;
        animatedBar = new TextView(context);
        animatedBar.setGravity(Gravity.CENTER);
        animatedBar.setPadding(dp(16), dp(8), dp(16), dp(8));
        animatedBar.setOnClickListener(new ChatClickListener(this, 1));
        contentRoot.addView(animatedBar);
        chatList = new LinearLayout(context);
        chatList.setOrientation(LinearLayout.VERTICAL);
        chatList.setPadding(dp(12), 0, dp(12), 0);
        contentRoot.addView(chatList);
        scrollContainer.addView(contentRoot);
        refreshLayout.addView(scrollContainer);
        // autoRefresh in withPermission fires this same listener, so both the gesture and the
        // automatic load end in loadRooms.
        refreshLayout.setOnRefreshListener(layout -> loadRooms());
        rootLayout.addView(refreshLayout);
        return rootLayout;
    }

    public static int themeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows attribute references to the final value; data then holds the colour
        // when the attribute resolves to one.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the bar before any load, so a signed-out user sees the session message at once.
        refreshListState();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab becomes visible before hasLoaded is set, a load is tried again;
        // without a session the DispatchRunnable2 step runs instead.
        if (!hidden && !hasLoaded) {
            withPermission(new DispatchRunnable2(13, this, requireContext()));
        }
    }

    /** Loads the rooms when chat is allowed; otherwise runs the given step (which asks to sign in). */
    public final void withPermission(Runnable whenDenied) {
        // A detached fragment returns here, because requireContext below would throw.
        if (!isAdded()) return;
        if (hasRequiredPermission(requireContext())) {
            refreshLayout.autoRefresh();
        } else {
            // Ends any refresh spinner with no delay, so a denied load never leaves it running.
            refreshLayout.finishRefresh(0);
            refreshListState();
            if (whenDenied != null) whenDenied.run();
        }
    }

    /** Runs a room step once chat is allowed. */
    public final void runWhenReady(Runnable step) {
        if (!isAdded()) return;
        Context context = requireContext();
        if (hasRequiredPermission(context)) {
            step.run();
        } else {
            // Without a session the step itself is dropped, not kept for later; only the sign-in
            // step runs.
            withPermission(new DispatchRunnable2(13, this, context));
        }
    }

    /** Asks the server for the rooms; the answer comes back through ChatResponseHandler. */
    public final void loadRooms() {
        Context context = requireContext();
        if (!hasRequiredPermission(context)) {
            // null means the spinner and bar are reset with no step run after them.
            withPermission(null);
            return;
        }
        // A second call while a request is flagged, such as a pull during autoRefresh, returns
        // here and sends nothing.
        if (loadRequested) return;
        loadRequested = true;
        refreshing = true;
        // Recorded for the static isGenerating check, which looks only at the latest loader.
        lastLoader = this;
        ChatResponseHandler callback = new ChatResponseHandler();
        callback.target = this;
        callback.cipherSuites = requireActivity();
        callback.cleartextPermitted = true;
        callback.tlsRequired = false;
        // The request body is an empty JSON object; the answer is handed to callback, whose target
        // is this fragment.
        ConnectionSettings.runAsync(context, TextDecoder.decodeText(1510878857, ""), new JSONObject(), callback);
    }

    /** Shows the rooms: pinned ones as bubbles, the others as rows; hidden rooms stay out. */
    public final void refreshList() {
        refreshing = false;
        // refreshing is cleared before the view check, so an answer arriving after the view is
        // gone still ends it.
        if (!isAdded() || chatList == null) return;
        Context context = requireContext();
        HashSet pinned = loadStringSet(context, TextDecoder.decodeText(846252423, ""));
        ArrayList pinnedRooms = new ArrayList();
        chatList.removeAllViews();
        for (Object o : entries) {
            CacheRecord record = (CacheRecord) o;
            // Pinned codes are stored as strings, so the record's code goes through
            // String.valueOf; code 42 matches "42".
            if (pinned.contains(String.valueOf(record.code))) {
                pinnedRooms.add(record);
            } else {
                chatList.addView(createChatRow(context, record));
            }
        }
        ensureBubbleView();
        // ensureBubbleView runs first so bubbleView exists before it takes the pinned rooms.
        bubbleView.setItems(pinnedRooms);
        updatePinnedCount(pinnedRooms.size());
        refreshListState();
    }

    /** The bar above the list tells what the list shows (or that chat needs a session). */
    public final void refreshListState() {
        if (animatedBar == null) return;
        Context context = requireContext();
        if (!hasRequiredPermission(context)) {
            animatedBar.setText(TextDecoder.decodeText(1969103587, ""));
        } else if (chatList.getChildCount() == 0 && (bubbleView == null || bubbleView.getVisibility() != View.VISIBLE)) {
            // When the bar is the only thing left, it stays blank until hasLoaded and then shows
            // the empty-list message; visible bubbles count as content.
            animatedBar.setText(hasLoaded ? TextDecoder.decodeText(1486612218, "") : "");
        } else {
            animatedBar.setText("");
        }
        // Any empty text collapses the bar to GONE, so it takes no space.
        animatedBar.setVisibility(TextUtils.isEmpty(animatedBar.getText()) ? View.GONE : View.VISIBLE);
    }

    /** A room row: name, last message and time; a tap opens the room, a long tap its menu. */
    public final View createChatRow(Context context, CacheRecord record) {
        MaterialCardView card = new MaterialCardView(context);
        card.setCardBackgroundColor(cardColor);
        card.setRadius(dp(14));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dp(8);
        card.setLayoutParams(params);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(dp(16), dp(12), dp(16), dp(12));
        TextView name = new TextView(context);
        name.setText(record.name);
        name.setTextColor(onSurfaceColor);
        column.addView(name);
        TextView last = new TextView(context);
        // Shows the path alone when key is empty, otherwise the path and the key joined by two
        // spaces.
        last.setText(TextUtils.isEmpty(record.key) ? record.path : record.path + "  " + record.key);
        last.setMaxLines(1);
        column.addView(last);
        card.addView(column);
        card.setOnClickListener(new ClickDispatcher2(this, record, context, 10));
        card.setOnLongClickListener(new LongClickHandler(this, record, card, 1));
        return card;
    }

    public final void ensureBubbleView() {
        if (bubbleView == null && contentRoot != null) {
            bubbleView = new BubbleView(this, requireContext());
            // Created once and kept; it goes in at index 1, between the bar at 0 and the row list,
            // 200dp tall.
            contentRoot.addView(bubbleView, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));
        }
    }

    /** The bubble area shows only while rooms are pinned. */
    public final void updatePinnedCount(int count) {
        // A zero count hides the bubbles, which also lets refreshListState treat the tab as empty.
        if (bubbleView != null) bubbleView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
