/*
 * Builds the tools tab in code. onCreate groups ToolRegistry's tools in sixes, reads density,
 * device tier and theme colours, registers a preference listener and queues a FeaturesTask on a
 * single worker thread. onCreateView stacks a 260dp bubble view above a vertical card list, and
 * onViewCreated fills that list from one boolean preference per group key. Each card's chips call
 * ToolRegistry.click for their tool, and updateAnimationState shows the bubbles only while some
 * group still has no card. onDestroy unregisters the listener, drops pending main-thread messages
 * and stops the worker.
 */
package com.garbetro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexWrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.TextDecoder;
import app.core.BaseFragment;
import app.core.BubbleView2;
import app.core.FeaturesTask;
import app.core.PrefChangeListener;
import app.core.PrimitiveArrayPool;
import app.core.ToolRegistry;

/**
 * The tools tab: floating bubbles, one per group of tools, over a list of group cards. Tapping a bubble
 * adds its group's card; each chip of a card opens its tool through {@link ToolRegistry}.
 */
public class FeaturesFragment extends BaseFragment {

    /**
     * Tools per group; the last group holds the remainder and may be shorter.
     */
    public static final int GROUP_SIZE = 6;
    /**
     * Opaque ARGB tints picked by group index modulo 8, so group 8 reuses the first tint.
     */
    public static final int[] GROUP_TINTS = {0xFF4285F4, 0xFF0F9D58, 0xFFF4B400, 0xFFDB4437, 0xFFAB47BC, 0xFF00ACC1, 0xFFFF7043, 0xFF7CB342};

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs queued FeaturesTask work in submit order; onDestroy shuts it down,
     * after which it takes no tasks.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    /** The same worker under the name the long-click handler uses. */
    public final ExecutorService executor = worker;
    public final Runnable refreshTask = new FeaturesTask(this, 3);

    /** The tool groups: key, title, subtitle, tint, tool count and tool ids. */
    public PrimitiveArrayPool[] features = new PrimitiveArrayPool[0];
    /** Cards in the list, by group key. */
    public final HashMap featureViews = new HashMap();
    /** Group keys whose cards were just added or removed (their bubble waits for the change to settle). */
    public final Set seenKeys = new HashSet();
    /** Tools the user keeps in the quick sheet, and tools that need no sign-in. */
    public Set selectedKeys = new HashSet();
    public final Set enabledKeys = new HashSet();
    public boolean hasLoginFlag;
    public boolean isPreloaded;
    public boolean hasPendingAnimation;
    public long lastUpdateTime;
    public int listHeight;

    public SharedPreferences featurePrefs;
    public SharedPreferences settingsPrefs;
    public PrefChangeListener prefsListener;

    public float density;
    public int deviceTier;
    public boolean isDarkTheme;
    public int textColor;
    public int secondaryTextColor;
    public int cardColor;
    public int accentColor;

    public FrameLayout rootLayout;
    public NestedScrollView scrollView;
    public LinearLayout featureListLayout;
    public BubbleView2 iconGridView;

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public final int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    /** Groups the tools that ToolRegistry knows, in its order. */
    public static PrimitiveArrayPool[] buildGroups() {
        // Copying into a LinkedHashMap keeps the registry's iteration order for the id list.
        ArrayList<String> ids = new ArrayList<>(new LinkedHashMap<>(ToolRegistry.activityMap).keySet());
        // Rounds up: 14 tools give (14 + 5) / 6 = 3 groups of 6, 6 and 2.
        int count = (ids.size() + GROUP_SIZE - 1) / GROUP_SIZE;
        PrimitiveArrayPool[] groups = new PrimitiveArrayPool[count];
        for (int g = 0; g < count; g++) {
            // Group g takes ids from 6g up to but not including min(size, 6g + 6); for g = 2 of 14
            // tools that is ids 12 and 13.
            String[] tools = ids.subList(g * GROUP_SIZE, Math.min(ids.size(), (g + 1) * GROUP_SIZE)).toArray(new String[0]);
            // Key is "group" plus the index, title the 1-based number, subtitle the first tool id.
            // Each slice has at least one id, since zero tools give zero groups, so tools[0]
            // always exists.
            groups[g] = new PrimitiveArrayPool("group" + g, String.valueOf(g + 1), tools[0], GROUP_TINTS[g % GROUP_TINTS.length], tools.length, tools);
        }
        return groups;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        // Same decodeText arguments as ChatFragment.getPrefs, so both tabs use one file;
        // settingsPrefs is that same object.
        featurePrefs = context.getSharedPreferences(TextDecoder.decodeText(1791693111, ""), 0);
        settingsPrefs = featurePrefs;
        prefsListener = new PrefChangeListener(1, this);
        // SharedPreferences keeps its listeners only weakly, so the prefsListener field holds this
        // one alive until onDestroy removes it.
        featurePrefs.registerOnSharedPreferenceChangeListener(prefsListener);
        features = buildGroups();
        density = context.getResources().getDisplayMetrics().density;
        int cores = Runtime.getRuntime().availableProcessors();
        // 0, 1 or 2 for under 4, 4 to 7, or 8 and more cores.
        deviceTier = cores >= 8 ? 2 : cores >= 4 ? 1 : 0;
        isDarkTheme = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        textColor = themeColor(context, R.attr.colorOnSurface);
        secondaryTextColor = themeColor(context, R.attr.colorOnSurfaceVariant);
        cardColor = themeColor(context, R.attr.colorSurfaceContainerHigh);
        accentColor = themeColor(context, R.attr.colorPrimary);
        // Queued after every field above is set.
        worker.execute(new FeaturesTask(this, 0));
    }

    public static int themeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        rootLayout = new FrameLayout(context);
        scrollView = new NestedScrollView(context);
        scrollView.setClipToPadding(false);
        scrollView.setPadding(0, dp(64), 0, dp(96));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        iconGridView = new BubbleView2(this, context);
        column.addView(iconGridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(260)));
        featureListLayout = new LinearLayout(context);
        featureListLayout.setOrientation(LinearLayout.VERTICAL);
        featureListLayout.setPadding(dp(12), 0, dp(12), 0);
        column.addView(featureListLayout);
        scrollView.addView(column);
        rootLayout.addView(scrollView);
        return rootLayout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts back the cards whose group flags are stored as open.
        refreshFeatureCards(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The checks stop onDestroy from unregistering when onCreate did not get as far as
        // registering.
        if (featurePrefs != null && prefsListener != null) {
            featurePrefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        }
        // A null token removes every pending callback and message of this handler.
        mainHandler.removeCallbacksAndMessages(null);
        // Interrupts a running task and discards the queued ones.
        worker.shutdownNow();
    }

    /** Tools of a group that are not on the list (a group whose card shows hides none). */
    public final int countHiddenChips(PrimitiveArrayPool group) {
        // A group with a card counts none; otherwise all its tools count, 6 for a full group and 2
        // for the last of 14.
        return featureViews.containsKey(group.arrayStorage) ? 0 : ((String[]) group.arrayPools).length;
    }

    /** Puts back the cards of the groups the user opened before. */
    public final void refreshFeatureCards(boolean animate) {
        if (featureListLayout == null) return;
        // The map is cleared together with the views, so afterwards it holds only the cards shown
        // now.
        featureListLayout.removeAllViews();
        featureViews.clear();
        listHeight = 0;
        for (PrimitiveArrayPool group : features) {
            // The flag key is a fixed prefix plus the group key; a missing flag reads as false, so
            // the card stays out.
            if (featurePrefs.getBoolean(TextDecoder.decodeText(637425521, "") + group.arrayStorage, false)) {
                View card = buildFeatureCard(group);
                featureListLayout.addView(card);
            }
        }
        updateAnimationState();
    }

    /** A card with the group's title and a chip per tool. */
    public final View buildFeatureCard(PrimitiveArrayPool group) {
        Context context = requireContext();
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(16), dp(12), dp(16), dp(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(cardColor);
        // A 2dp border in the group's tint.
        background.setStroke(dp(2), group.maxSize);
        background.setCornerRadius(dp(16));
        card.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dp(12);
        card.setLayoutParams(params);
        TextView title = new TextView(context);
        title.setText((String) group.poolFactory);
        title.setTextColor(textColor);
        card.addView(title);
        FlexboxLayout chips = new FlexboxLayout(context);
        chips.setFlexWrap(FlexWrap.WRAP);
        for (String toolId : (String[]) group.arrayPools) {
            TextView chip = createChipView(toolId);
            // Each chip keeps its own toolId, and the host context is read when the chip is
            // clicked.
            chip.setOnClickListener(v -> ToolRegistry.click(getHostContext(), toolId));
            chips.addView(chip);
        }
        card.addView(chips);
        // Adding the card to the map is what makes countHiddenChips report this group as shown.
        featureViews.put(group.arrayStorage, card);
        return card;
    }

    public final TextView createChipView(String toolId) {
        TextView chip = new TextView(requireContext());
        chip.setText(toolId);
        chip.setTextColor(textColor);
        chip.setPadding(dp(12), dp(6), dp(12), dp(6));
        GradientDrawable background = new GradientDrawable();
        // Keeps the colour's RGB and masks its alpha with 0x22; an opaque colour ends at alpha
        // 0x22, about 13% opacity.
        background.setColor(secondaryTextColor & 0x22FFFFFF);
        background.setCornerRadius(dp(16));
        chip.setBackground(background);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        chip.setLayoutParams(params);
        return chip;
    }

    /** Keeps the list at least as tall as its cards while one is animated in or out. */
    public final void updateListHeight(int delta) {
        // A delta of 0 resets to 0; any other adds and stops at 0. Starting at 0, +300 then -500
        // gives 300, then 0.
        listHeight = delta == 0 ? 0 : Math.max(0, listHeight + delta);
        // The list is kept at least this tall, whatever its children measure.
        if (featureListLayout != null) featureListLayout.setMinimumHeight(listHeight);
    }

    /** Runs the bubbles while a group is left to add and no card change is pending. */
    public final void updateAnimationState() {
        if (iconGridView == null) return;
        boolean anyHidden = false;
        for (PrimitiveArrayPool group : features) {
            // The search stops at the first group without a card.
            if (countHiddenChips(group) > 0) { anyHidden = true; break; }
        }
        // Every group having a card sets the bubbles GONE, so they take no space.
        iconGridView.setVisibility(anyHidden ? View.VISIBLE : View.GONE);
    }
}
