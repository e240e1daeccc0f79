/*
 * Runs a screen where the user taps relation buttons to build a comma-separated chain of codes,
 * and shows that chain plus a computed name. Button taps reach the activity through listener
 * objects that get `this`, and they read and change its public state: the token list, the chain
 * text buffer, the undo stack, the dirty flag and the `maleFirst` switch. refreshDisplay turns
 * that state into the two text views through displayMap. computeResult splits the first token on
 * commas and walks it backwards through relationMap. collapseTokens and normalizeTokens rewrite
 * entries whose trailing code matches a rule. onCreate must run first, because it assigns every
 * view field and fills both maps.
 */
package com.garbetro.android.tools;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.ButtonClickListener;
import app.core.WindowInsetsHelper;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.ClickDispatcher2;
import app.core.TokenList;
import app.core.UndoStack;
import app.core.StringHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.FavoritesStore;

/**
 * All screen state sits in public fields, because onCreate passes `this` to every
 * ButtonClickListener and ClickDispatcher2 it creates.
 */
public class QqchjsActivity extends AppCompatActivity {

    public static final int MODE_NONE = 0;

    /**
     * Chooses which of the two buttons updateGenderStyles draws as active, and which replacement
     * text refreshDisplay uses for the chain; it starts out true.
     */
    public boolean maleFirst = true;
    /**
     * Assigned only in onCreate from the layout, so these are null before it runs.
     */
    public MaterialButton maleButton, femaleButton;
    public MaterialButton mutualButton;

    /**
     * Raw chain text; refreshDisplay shows a changed copy of it and never writes the change back,
     * and resetState empties it.
     */
    public final StringBuilder inputBuffer = new StringBuilder("");

    /**
     * Entry 0 holds the comma chain that computeResult and lastSegment read, and entries from 1 on
     * are the codes refreshDisplay looks up in displayMap; onCreate calls add once before the
     * first refresh.
     */
    public TokenList tokens = new TokenList(12);
    /**
     * Built by hand in the constructor because the field is final; resetState empties it by moving
     * top back to -1.
     */
    public final UndoStack stack;
    /**
     * Written by computeResult as a side effect each time it runs.
     */
    public String firstToken = "";
    /**
     * Set while computeResult pops segments: it holds the segment just below the popped one, or
     * null once the popped one was the first segment of the chain.
     */
    public String currentLabel = "";

    /**
     * While true, refreshDisplay updates only the chain view and leaves the result view as it is;
     * resetState clears it.
     */
    public boolean resultDirty = false;

    /**
     * Maps a code to the text shown for it; filled in onCreate and read by refreshDisplay and by
     * the last step of computeResult. 1200 is only the starting capacity.
     */
    public final HashMap<String, String> displayMap = new HashMap<>(1200);
    /**
     * Maps a segment code, or a key built from one, to another code; computeResult adds its values
     * to the result list, and those values are then looked up in displayMap.
     */
    public final HashMap<String, String> relationMap = new HashMap<>(1200);

    /**
     * One key per relation button, matched by index to the ten ids in onCreate and passed to that
     * button's ClickDispatcher2.
     */
    public final String[] buttonKeys = new String[]{
            "", "", "", "", "",
            "", "", "", "", ""
    };
    /**
     * Label per relation button, matched by the same index as buttonKeys; several of these come
     * from the same decodeText calls that produce the rewrite results in collapseTokens.
     */
    public final String[] buttonLabels = new String[]{
            "", "", AppUtils2.decodeText(1513919428, ""), AppUtils2.decodeText(1513919329, ""),
            AppUtils2.decodeText(1513919475, ""), AppUtils2.decodeText(1513919376, ""), "", "", "", ""
    };

    /**
     * Shows the chain text built from inputBuffer.
     */
    public TextView chainView;
    /**
     * Shows the computed name, or one of two fallback texts.
     */
    public TextView resultView;
    public Toolbar toolbar;

    /**
     * Sets up an empty stack of capacity 20: top is -1 while no item has been pushed, and items
     * has room for 20 entries.
     */
    public QqchjsActivity() {
        UndoStack node = new UndoStack(0);
        node.capacity = 20;
        node.items = new Object[20];
        node.top = -1;
        stack = node;
    }

    /**
     * Returns false only when the token equals one of the listed codes, and true for null and for
     * anything else. updateToggleButtons uses it to choose which of btn_h and btn_w to enable, and
     * collapseTokens uses it to pick between two rewrites.
     */
    public static boolean isPlainToken(String token) {
        if (token == null) return true;
        if (token.equals("")
                || token.equals("")
                || token.equals("")
                || token.equals(AppUtils2.decodeText(1513919376, ""))
                || token.equals(AppUtils2.decodeText(1513919475, ""))) {
            return false;
        }
        return true;
    }

    // Rewrites the trailing relation code of up to 30 entries, walking from the end.
    public static void normalizeTokens(TokenList entries) {
        // The pattern is compiled on every call from a decoded string; group 1 gives the kept
        // prefix and group 3 the suffix code that picks the rewrite, and group 2 is not read.
        Pattern rrp = Pattern.compile(AppUtils2.decodeText(183461893, ""));
        // Caps the walk at 30 entries: with 40 entries only indexes 39 down to 10 are visited,
        // with 5 entries indexes 4 to 1. Index 0 is never touched, because the loop stops at idx >
        // 0.
        int index = 30;
        for (int idx = entries.size() - 1; idx > 0 && 0 < index--; idx--) {
            String entry = entries.get(idx);
            // Only non-empty entries that contain a comma can carry a suffix code; all others are
            // left as they are.
            if (entry != null && !entry.isEmpty()) {
                if (entry.contains(",")) {
                    Matcher matcher = rrp.matcher(entry);
                    // find() looks for a match anywhere in the entry, so the pattern itself
                    // decides how much of the text the groups cover.
                    if (matcher.find()) {
                        String prefix = matcher.group(1);
                        String suffix = matcher.group(3);
                        // A missing prefix is treated as empty; a missing suffix leaves the entry
                        // unchanged.
                        if (prefix == null) prefix = "";
                        if (suffix == null) continue;
                        // Any exception in a rewrite is swallowed, so the entry keeps its last
                        // value and the walk goes on with the next index.
                        try {
                            // The branches are tried in order and the first suffix that matches
                            // wins; each one replaces the entry with the prefix plus a fixed code,
                            // and a suffix that matches no branch leaves the entry unchanged.
                            if (suffix.equals(AppUtils2.decodeText(1551232603, ""))
                                    || suffix.equals(AppUtils2.decodeText(1550693516, ""))) {
                                entries.set(idx, prefix + AppUtils2.decodeText(1513919428, ""));
                            } else if (suffix.equals(AppUtils2.decodeText(1545844603, ""))
                                    || suffix.equals(AppUtils2.decodeText(1545239980, ""))) {
                                entries.set(idx, prefix + AppUtils2.decodeText(1513919329, ""));
                            } else if (suffix.equals(AppUtils2.decodeText(1511176664, ""))
                                    || suffix.equals(AppUtils2.decodeText(1511175739, ""))
                                    || suffix.equals(AppUtils2.decodeText(1510500215, ""))
                                    || suffix.equals(AppUtils2.decodeText(1510500266, ""))) {
                                entries.set(idx, prefix + "");
                            } else if (suffix.equals(AppUtils2.decodeText(1511176617, ""))
                                    || suffix.equals(AppUtils2.decodeText(1511175692, ""))
                                    || suffix.equals(AppUtils2.decodeText(1510500184, ""))
                                    || suffix.equals(AppUtils2.decodeText(1510500283, ""))) {
                                entries.set(idx, prefix + "");
                            } else if (suffix.equals(AppUtils2.decodeText(1513947390, ""))
                                    || suffix.equals(AppUtils2.decodeText(1510871975, ""))
                                    || suffix.equals(AppUtils2.decodeText(1510888342, ""))
                                    || suffix.equals(AppUtils2.decodeText(1510962394, ""))
                                    || suffix.equals(AppUtils2.decodeText(1510519945, ""))) {
                                entries.set(idx, prefix + "");
                            } else if (suffix.equals(AppUtils2.decodeText(1513951780, ""))
                                    || suffix.equals(AppUtils2.decodeText(1513970276, ""))) {
                                // Drops the suffix and then also trims the last character of the
                                // prefix when the prefix is longer than one character: "ab,"
                                // becomes "ab", while a one-character prefix is kept whole.
                                entries.set(idx, prefix);
                                if (entries.get(idx).length() != 0) {
                                    String current = entries.get(idx);
                                    if (current.length() > 1) {
                                        entries.set(idx, current.substring(0, current.length() - 1));
                                    }
                                }
                            } else if (suffix.equals(AppUtils2.decodeText(1513953958, ""))
                                    || suffix.equals(AppUtils2.decodeText(1510871968, ""))
                                    || suffix.equals(AppUtils2.decodeText(1510888351, ""))
                                    || suffix.equals(AppUtils2.decodeText(1510962371, ""))
                                    || suffix.equals(AppUtils2.decodeText(1510519986, ""))) {
                                entries.set(idx, prefix + "");
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Always updates the chain view; the result view is only rebuilt when resultDirty is false.
     */
    public final void refreshDisplay() {
        String displayText = inputBuffer.toString();
        // The replacement depends only on maleFirst and is applied to a copy, so inputBuffer keeps
        // its raw text.
        if (maleFirst) {
            displayText = displayText.replace("", AppUtils2.decodeText(1990098526, ""));
        } else {
            displayText = displayText.replace("", AppUtils2.decodeText(1990401434, ""));
        }
        chainView.setText(displayText);
        // Returning here keeps whatever result text was set last.
        if (resultDirty) return;
        // With no tokens, or an empty entry 0, the first fallback text is shown and no lookup is
        // made.
        if (tokens.size() <= 0 || tokens.get(0) == null || tokens.get(0).isEmpty()) {
            resultView.setText(AppUtils2.decodeText(762214472, ""));
            return;
        }
        String expression = "";
        try {
            // Collects the displayMap text for the tokens from index 1 on, and skips tokens that
            // are empty or have no non-empty mapping, so parts can be shorter than tokens.
            TokenList parts = new TokenList(20);
            StringBuilder name = new StringBuilder();
            int count = tokens.size();
            for (int i = 1; i < count; i++) {
                String token = tokens.get(i);
                if (token == null || token.isEmpty()) continue;
                String value = displayMap.get(token);
                if (value == null || value.isEmpty()) continue;
                parts.add(value);
            }
            // Only parts from index 2 on are joined with "/": the collected parts [a, b, c, d]
            // give "c/d". With two or fewer parts the expression stays empty and the second
            // fallback text is shown.
            if (parts.size() > 2) {
                for (int i = 2, s = parts.size(); i < s; i++) {
                    String part = parts.get(i);
                    if (part == null || part.isEmpty()) continue;
                    if (name.length() > 0) name.append("/");
                    name.append(part);
                }
                expression = name.toString();
            }
        } catch (Exception ignored) {
        }
        if (expression == null || expression.isEmpty()) {
            resultView.setText(AppUtils2.decodeText(632767190, ""));
        } else {
            resultView.setText(expression);
        }
    }

    /**
     * Clears all chain state but not maleFirst and not the views, so the screen shows old text
     * until refreshDisplay runs. The entry onCreate adds to tokens is not added back here.
     */
    public final void resetState() {
        inputBuffer.delete(0, inputBuffer.length());
        inputBuffer.append("");
        tokens.clear();
        // Only the top index is reset; the old items stay in the array until they are overwritten.
        stack.top = -1;
        firstToken = "";
        currentLabel = "";
        resultDirty = false;
    }

    /**
     * Reads two theme colours: the active button is filled with the secondary container colour and
     * has no stroke, and the other one gets a transparent fill and a 1dp outline.
     */
    public final void updateGenderStyles() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSecondaryContainer, typedValue, true);
        int activeColor = typedValue.data;
        TypedValue typedValue2 = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorOutline, typedValue2, true);
        int outlineColor = typedValue2.data;
        // Converts 1dp to pixels, rounded to the nearest whole pixel: at density 2.75 this is 3.25
        // and becomes 3.
        int strokePx = (int) (1 * getResources().getDisplayMetrics().density + 0.5f);
        if (maleFirst) {
            maleButton.setStrokeWidth(0);
            maleButton.setBackgroundTintList(ColorStateList.valueOf(activeColor));
            femaleButton.setStrokeWidth(strokePx);
            femaleButton.setStrokeColor(ColorStateList.valueOf(outlineColor));
            // A colour int of 0 is fully transparent ARGB, so only the outline stays visible.
            femaleButton.setBackgroundTintList(ColorStateList.valueOf(0));
        } else {
            femaleButton.setStrokeWidth(0);
            femaleButton.setBackgroundTintList(ColorStateList.valueOf(activeColor));
            maleButton.setStrokeWidth(strokePx);
            maleButton.setStrokeColor(ColorStateList.valueOf(outlineColor));
            maleButton.setBackgroundTintList(ColorStateList.valueOf(0));
        }
    }

    // Applies the rewrite rules to the token list again and again while any rule changes it (at most 50 rounds).
    public final void collapseTokens() {
        // Starting at true makes the first round run.
        boolean changed = true;
        int rounds = 0;
        // rounds is raised before each round and the inner loop also needs rounds < 50, so the
        // 50th round does no work. At most 49 rounds do real work, and the loop ends early once a
        // round makes no counted change.
        while (changed && rounds++ < 50) {
            changed = false;
            // Recompiled on every round from the same decoded pattern; group 1 is the kept prefix
            // and group 3 the suffix code.
            Pattern rrp = Pattern.compile(AppUtils2.decodeText(183461893, ""));
            // Walks from the last index down to 1, so entry 0 is never rewritten. Entries that add
            // places beyond the starting index are not visited in this round, only in a later one.
            for (int index = tokens.size() - 1; index > 0 && rounds < 50; index--) {
                String entry = tokens.get(index);
                if (entry == null || entry.isEmpty()) continue;
                if (!entry.contains(",")) continue;
                Matcher matcher = rrp.matcher(entry);
                if (!matcher.find()) continue;
                String prefix = matcher.group(1);
                String suffix = matcher.group(3);
                if (prefix == null) prefix = "";
                if (suffix == null) continue;
                try {
                    // The branches are tried in order and the first suffix match wins. A matched
                    // branch that finishes without continue reaches the changed flag below, so
                    // another round follows.
                    if (suffix.equals(AppUtils2.decodeText(1551232586, ""))
                            || suffix.equals(AppUtils2.decodeText(1550693563, ""))) {
                        tokens.set(index, prefix + AppUtils2.decodeText(1513919475, ""));
                    } else if (suffix.equals(AppUtils2.decodeText(1551232603, ""))
                            || suffix.equals(AppUtils2.decodeText(1550693516, ""))) {
                        tokens.set(index, prefix + AppUtils2.decodeText(1513919428, ""));
                    } else if (suffix.equals(AppUtils2.decodeText(1545844586, ""))
                            || suffix.equals(AppUtils2.decodeText(1545240027, ""))) {
                        tokens.set(index, prefix + AppUtils2.decodeText(1513919376, ""));
                    } else if (suffix.equals(AppUtils2.decodeText(1545844603, ""))
                            || suffix.equals(AppUtils2.decodeText(1545239980, ""))) {
                        tokens.set(index, prefix + AppUtils2.decodeText(1513919329, ""));
                    } else if (suffix.equals(AppUtils2.decodeText(1511176664, ""))
                            || suffix.equals(AppUtils2.decodeText(1511175739, ""))
                            || suffix.equals(AppUtils2.decodeText(1510500215, ""))
                            || suffix.equals(AppUtils2.decodeText(1510500266, ""))) {
                        tokens.set(index, prefix + "");
                    } else if (suffix.equals(AppUtils2.decodeText(1511176617, ""))
                            || suffix.equals(AppUtils2.decodeText(1511175692, ""))
                            || suffix.equals(AppUtils2.decodeText(1510500184, ""))
                            || suffix.equals(AppUtils2.decodeText(1510500283, ""))) {
                        tokens.set(index, prefix + "");
                    } else if (suffix.equals(AppUtils2.decodeText(1513947390, ""))
                            || suffix.equals(AppUtils2.decodeText(1510871975, ""))
                            || suffix.equals(AppUtils2.decodeText(1510888342, ""))
                            || suffix.equals(AppUtils2.decodeText(1510962394, ""))
                            || suffix.equals(AppUtils2.decodeText(1510519945, ""))) {
                        tokens.set(index, prefix + "");
                    } else if (suffix.equals(AppUtils2.decodeText(1513951780, ""))
                            || suffix.equals(AppUtils2.decodeText(1513970276, ""))) {
                        // Drops the suffix and also trims the last character of the prefix when
                        // the prefix has more than one character; "x,y" becomes "x,".
                        tokens.set(index, prefix);
                        if (tokens.get(index).length() != 0) {
                            String last = tokens.get(index);
                            if (last.length() > 1) {
                                tokens.set(index, last.substring(0, last.length() - 1));
                            }
                        }
                    } else if (suffix.equals(AppUtils2.decodeText(1513951800, ""))
                            || suffix.equals(AppUtils2.decodeText(1513970281, ""))) {
                        tokens.set(index, prefix + "");
                    } else if (suffix.equals(AppUtils2.decodeText(1513951799, ""))
                            || suffix.equals(AppUtils2.decodeText(1513970296, ""))) {
                        tokens.set(index, prefix + "");
                    } else if (suffix.equals(AppUtils2.decodeText(1513953958, ""))
                            || suffix.equals(AppUtils2.decodeText(1510871968, ""))
                            || suffix.equals(AppUtils2.decodeText(1510888351, ""))
                            || suffix.equals(AppUtils2.decodeText(1510962371, ""))
                            || suffix.equals(AppUtils2.decodeText(1510519986, ""))) {
                        tokens.set(index, prefix + "");
                    } else if (suffix.equals(AppUtils2.decodeText(1513953978, ""))
                            || suffix.equals(AppUtils2.decodeText(1513947363, ""))
                            || suffix.equals(AppUtils2.decodeText(1545844702, ""))
                            || suffix.equals(AppUtils2.decodeText(1545239055, ""))
                            || suffix.equals(AppUtils2.decodeText(1551233528, ""))
                            || suffix.equals(AppUtils2.decodeText(1550693417, ""))) {
                        // Splits one entry into several: the current entry gets one fixed code, a
                        // second entry with another code is appended, and then either an empty
                        // entry is appended or, when the prefix's last segment is plain, the
                        // prefix up to its last comma is appended. For the prefix "a,b,c," the
                        // last segment is "c" and the appended head is "a,b,c".
                        tokens.set(index, prefix + AppUtils2.decodeText(1513919428, ""));
                        tokens.add(prefix + AppUtils2.decodeText(1513919329, ""));
                        if (prefix.isEmpty()) {
                            tokens.add("");
                        } else {
                            // A prefix without a comma makes the later substring call throw. The
                            // catch below then skips this entry without setting changed, after the
                            // two earlier writes have already been made.
                            String last = prefix.substring(0, prefix.length() - 1);
                            int commaIdx = last.lastIndexOf(',');
                            // The segment after the last comma is taken only when text follows
                            // that comma; otherwise `last` keeps the whole trimmed prefix.
                            if (commaIdx != -1 && commaIdx + 1 < last.length()) {
                                last = last.substring(commaIdx + 1);
                            }
                            if (isPlainToken(last)) {
                                String head = prefix.substring(0, prefix.lastIndexOf(','));
                                if (head != null && !head.isEmpty()) {
                                    tokens.add(head);
                                }
                            }
                        }
                    } else if (suffix.equals(AppUtils2.decodeText(1513953929, ""))
                            || suffix.equals(AppUtils2.decodeText(1513947378, ""))
                            || suffix.equals(AppUtils2.decodeText(1545844685, ""))
                            || suffix.equals(AppUtils2.decodeText(1545239102, ""))
                            || suffix.equals(AppUtils2.decodeText(1551232535, ""))
                            || suffix.equals(AppUtils2.decodeText(1550693464, ""))) {
                        // Same split as the branch above, but with the other pair of codes, and
                        // the head of the prefix is appended only when the last segment is not
                        // plain.
                        tokens.set(index, prefix + AppUtils2.decodeText(1513919475, ""));
                        tokens.add(prefix + AppUtils2.decodeText(1513919376, ""));
                        if (prefix.isEmpty()) {
                            tokens.add("");
                        } else {
                            String last = prefix.substring(0, prefix.length() - 1);
                            int commaIdx = last.lastIndexOf(',');
                            if (commaIdx != -1 && commaIdx + 1 < last.length()) {
                                last = last.substring(commaIdx + 1);
                            }
                            if (!isPlainToken(last)) {
                                String head = prefix.substring(0, prefix.lastIndexOf(','));
                                if (head != null && !head.isEmpty()) {
                                    tokens.add(head);
                                }
                            }
                        }
                    } else if (suffix.equals(AppUtils2.decodeText(1514005298, ""))
                            || suffix.equals(AppUtils2.decodeText(1513958243, ""))) {
                        // With an empty prefix, the entry is emptied, an empty entry is appended
                        // and the change counts. Otherwise the entry is rewritten in place,
                        // keeping or cutting the prefix depending on isPlainToken, and the loop
                        // moves on without marking a change.
                        if (prefix.isEmpty()) {
                            tokens.set(index, "");
                            tokens.add("");
                        } else {
                            String last = prefix.substring(0, prefix.length() - 1);
                            int commaIdx = last.lastIndexOf(',');
                            if (commaIdx != -1 && commaIdx + 1 < last.length()) {
                                last = last.substring(commaIdx + 1);
                            }
                            if (isPlainToken(last)) {
                                tokens.set(index, prefix + "");
                            } else {
                                tokens.set(index, prefix.substring(0, prefix.lastIndexOf(',')));
                            }
                            // this rewrite does not count as a change
                            continue;
                        }
                    } else if (suffix.equals(AppUtils2.decodeText(1514005257, ""))
                            || suffix.equals(AppUtils2.decodeText(1513958266, ""))) {
                        // Mirror of the branch above: the plain and non-plain outcomes are
                        // swapped, and the empty-prefix case still counts as a change.
                        if (prefix.isEmpty()) {
                            tokens.set(index, "");
                            tokens.add("");
                        } else {
                            String last = prefix.substring(0, prefix.length() - 1);
                            int commaIdx = last.lastIndexOf(',');
                            if (commaIdx != -1 && commaIdx + 1 < last.length()) {
                                last = last.substring(commaIdx + 1);
                            }
                            if (isPlainToken(last)) {
                                tokens.set(index, prefix.substring(0, prefix.lastIndexOf(',')));
                            } else {
                                tokens.set(index, prefix + "");
                            }
                            // this rewrite does not count as a change
                            continue;
                        }
                    } else {
                        // An unknown suffix is skipped without marking a change, so it alone never
                        // causes another round.
                        continue;
                    }
                    // Reached only by branches that neither continued nor threw.
                    changed = true;
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Returns the text after the last comma of entry 0, or the whole entry when it has no comma.
     * It returns null when there are no tokens, when entry 0 is empty or ends with a comma, or
     * when an exception occurs: "a,b,c" gives "c", "abc" gives "abc", and "a,b," gives null.
     */
    public final String lastSegment() {
        try {
            if (tokens.size() == 0) return null;
            String entry = tokens.get(0);
            if (entry == null || entry.isEmpty()) return null;
            int idx = entry.lastIndexOf(',');
            if (idx == -1) return entry;
            if (idx + 1 >= entry.length()) return null;
            return entry.substring(idx + 1);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Switches the ten relation buttons, the back button and the mutual button together; the clear
     * button is left as it is.
     */
    public final void setButtonsEnabled(boolean enabled) {
        int[] ids = new int[]{R.id.btn_f, R.id.btn_m, R.id.btn_ob, R.id.btn_yb, R.id.btn_os,
                R.id.btn_ys, R.id.btn_h, R.id.btn_w, R.id.btn_s, R.id.btn_d};
        for (int id : ids) findViewById(id).setEnabled(enabled);
        findViewById(R.id.btn_back).setEnabled(enabled);
        mutualButton.setEnabled(enabled);
    }

    /**
     * Keeps exactly one of btn_h and btn_w enabled, chosen by whether the chain's last segment is
     * plain. When there is no last segment, or either view is missing, both buttons keep their
     * current state.
     */
    public final void updateToggleButtons() {
        try {
            String last = lastSegment();
            if (last == null || last.isEmpty()) return;
            View btnH = findViewById(R.id.btn_h);
            View btnW = findViewById(R.id.btn_w);
            if (btnH == null || btnW == null) return;
            if (isPlainToken(last)) {
                btnH.setEnabled(false);
                btnW.setEnabled(true);
            } else {
                btnH.setEnabled(true);
                btnW.setEnabled(false);
            }
        } catch (Exception ignored) {
        }
    }

    // Walks the comma separated chain backwards and maps it through relationMap to the reverse relation names.
    public final String computeResult() {
        // Stores entry 0 in firstToken even when it then returns "" because that entry is empty.
        firstToken = tokens.get(0);
        if (firstToken == null || firstToken.isEmpty()) return "";

        // A hand-made stack of segments: `top` is -1 while it is empty, and `size` tracks the
        // length of the array as it grows.
        Object[] buffer = new Object[20];
        int depth = 50;
        int size = 20, top = -1;

        // The split loop takes the text up to each comma, so a segment counts only when a comma
        // follows it; for "a,b," it pushes "a" and then "b".
        String rest = StringHelper.concat(new StringBuilder(), firstToken, ",");
        // Each pass decrements depth, and when the text runs out the decrement is skipped. A chain
        // that needs exactly 50 passes leaves depth at 0 and the method returns "", so at most 49
        // passes give a result.
        while (!rest.isEmpty() && depth-- > 0) {
            int comma = rest.indexOf(',');
            // A comma at position 0, from a leading or doubled comma, pushes nothing and only uses
            // up a pass.
            if (comma > 0) {
                String part = rest.substring(0, comma);
                // Doubles the array when it is full: 20 slots become 40 on the 21st push.
                if (top >= size - 1) {
                    Object[] bigger = new Object[size * 2];
                    System.arraycopy(buffer, 0, bigger, 0, size);
                    buffer = bigger;
                    size *= 2;
                }
                buffer[++top] = part;
            }
            // When no comma is left, indexOf gives -1, comma becomes 0 and rest is unchanged; the
            // loop then repeats until depth runs out and the method returns "".
            comma++;
            if (comma > rest.length()) break;
            rest = rest.substring(comma);
        }
        if (depth <= 0) return "";

        // Second phase: pops segments from the last to the first, looks each one up in relationMap
        // and feeds the result into `results`; it runs at most 50 times.
        int rounds = 50;
        TokenList results = new TokenList(12);
        // Index 0 of results is a placeholder; the final join starts at index 1, so it is never
        // shown.
        results.add("");
        while (top != -1 && rounds-- > 0) {
            String token = null;
            if (top != -1) {
                token = (String) buffer[top];
                buffer[top] = null;
                top--;
            }
            // Peeks at the next segment toward the start of the chain without popping it; null
            // means the popped segment was the first one.
            currentLabel = top != -1 && top < size ? (String) buffer[top] : null;
            int count;
            try {
                // When a neighbour exists, a single lookup is made and the value is added through
                // addValue. A missing mapping adds nothing.
                if (currentLabel != null) {
                    if (!token.equals("") && !token.equals("") && !token.equals("")) {
                        if (isPlainToken(currentLabel)) {
                            String mapped = relationMap.get(token + "");
                            if (mapped != null) results.addValue(mapped);
                        } else {
                            String mapped = relationMap.get(token + "");
                            if (mapped != null) results.addValue(mapped);
                        }
                    } else {
                        String mapped = relationMap.get(token);
                        if (mapped != null) results.addValue(mapped);
                    }
                } else if (!token.equals("") && !token.equals("") && !token.equals("")) {
                    TokenList left = new TokenList(results);
                    TokenList right = new TokenList(results);
                    String first = relationMap.get(token + "");
                    String second = relationMap.get(token + "");
                    if (first != null) left.addValue(first);
                    if (second != null) right.addValue(second);
                    // results and left are now the same object, so the appends in the loop below
                    // go straight into results.
                    results = left;
                    for (int k = 1; k < right.size(); k++) {
                        left.add(right.get(k));
                    }
                } else {
                    String mapped = relationMap.get(token);
                    if (mapped != null) results.addValue(mapped);
                }
                // Any exception in a lookup ends the popping early and keeps results as they
                // stand.
                count = results.size();
            } catch (Exception e) {
                break;
            }
            // normalizeTokens runs only when there are more than two entries, and it leaves index
            // 0 alone as well.
            if (count > 2) {
                try {
                    normalizeTokens(results);
                } catch (Exception ignored) {
                }
            }
        }

        // Joins the displayMap text of results from index 1 on with "/", skipping codes with no or
        // empty text; at most 20 entries, indexes 1 to 20, are examined.
        StringBuilder name = new StringBuilder();
        int loops = 20;
        for (int i = 1; i < results.size() && loops-- > 0; i++) {
            String key = results.get(i);
            if (key == null || key.isEmpty()) continue;
            String display = displayMap.get(key);
            if (display == null || display.isEmpty()) continue;
            if (name.length() > 0) name.append("/");
            name.append(display);
        }
        // Returns "" when no result code has display text.
        return name.toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The helper runs before super.onCreate, and the window is then set to draw behind the
        // system bars, with both bar colours set to transparent.
        EdgeToEdgeHelper.enable(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // Chooses the insets controller class by API level: 35 and up, 30 to 34, 26 to 29, or
        // below 26. SDK 33, for example, uses WindowInsetsControllerImpl.
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers controller;
        if (sdk >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (sdk >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdk >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }

        // Any night mode other than YES, including UNDEFINED, counts as light.
        int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean lightMode = uiMode != Configuration.UI_MODE_NIGHT_YES;

        // Both calls get the same light flag, before the layout is set.
        controller.setEdgeToEdge(lightMode);
        controller.onStateChanged(lightMode);
        // Must come before the findViewById calls below, which would otherwise find no views.
        setContentView(R.layout.activity_qqchjs);

        // HashMap.put replaces the value of an equal key, so where two keys here are equal, the
        // line that comes later decides the text. Several different keys also share the same
        // display text.
        String unit4 = AppUtils2.decodeText(1512867664, "");
        displayMap.put("", unit4);
        displayMap.put("", AppUtils2.decodeText(1513281815, ""));
        displayMap.put(AppUtils2.decodeText(1513953975, ""), AppUtils2.decodeText(1513281783, ""));
        displayMap.put(AppUtils2.decodeText(1603173453, ""), AppUtils2.decodeText(1538088201, ""));
        displayMap.put(AppUtils2.decodeText(1052714883, ""), AppUtils2.decodeText(1483273839, ""));
        displayMap.put(AppUtils2.decodeText(138884185, ""), AppUtils2.decodeText(1533102238, ""));
        displayMap.put(AppUtils2.decodeText(2013711007, ""), AppUtils2.decodeText(1535777919, ""));
        displayMap.put(AppUtils2.decodeText(650888789, ""), AppUtils2.decodeText(1533101149, ""));
        displayMap.put(AppUtils2.decodeText(138884162, ""), AppUtils2.decodeText(1533103671, ""));
        displayMap.put(AppUtils2.decodeText(2013711000, ""), AppUtils2.decodeText(1535829480, ""));
        displayMap.put(AppUtils2.decodeText(650888798, ""), AppUtils2.decodeText(1533103606, ""));
        displayMap.put(AppUtils2.decodeText(1603173494, ""), AppUtils2.decodeText(1538073250, ""));
        displayMap.put(AppUtils2.decodeText(1052714892, ""), AppUtils2.decodeText(1483275288, ""));
        displayMap.put(AppUtils2.decodeText(1513953968, ""), AppUtils2.decodeText(1513599191, ""));
        displayMap.put(AppUtils2.decodeText(1603166902, ""), AppUtils2.decodeText(1779581295, ""));
        displayMap.put(AppUtils2.decodeText(1603166911, ""), AppUtils2.decodeText(1779582744, ""));
        displayMap.put("", AppUtils2.decodeText(1513598743, ""));
        displayMap.put(AppUtils2.decodeText(1513947376, ""), AppUtils2.decodeText(1513587969, ""));
        displayMap.put(AppUtils2.decodeText(1546197238, ""), AppUtils2.decodeText(1881953375, ""));
        displayMap.put(AppUtils2.decodeText(217302604, ""), AppUtils2.decodeText(1894773173, ""));
        displayMap.put(AppUtils2.decodeText(217302645, ""), AppUtils2.decodeText(1894774574, ""));
        displayMap.put(AppUtils2.decodeText(1546197247, ""), AppUtils2.decodeText(1881955784, ""));
        displayMap.put(AppUtils2.decodeText(1513947385, ""), AppUtils2.decodeText(1513602535, ""));
        displayMap.put(AppUtils2.decodeText(1546207039, ""), AppUtils2.decodeText(1303126937, ""));
        displayMap.put(AppUtils2.decodeText(1546207032, ""), AppUtils2.decodeText(1303128370, ""));
        displayMap.put(AppUtils2.decodeText(1513919428, ""), AppUtils2.decodeText(1513489079, ""));
        displayMap.put(AppUtils2.decodeText(1513919329, ""), AppUtils2.decodeText(1513586167, ""));
        displayMap.put(AppUtils2.decodeText(1513919475, ""), AppUtils2.decodeText(1513595927, ""));
        displayMap.put(AppUtils2.decodeText(1513919376, ""), AppUtils2.decodeText(1513597239, ""));
        displayMap.put(AppUtils2.decodeText(1510962377, ""), AppUtils2.decodeText(1513604825, ""));
        displayMap.put(AppUtils2.decodeText(1510872022, ""), AppUtils2.decodeText(1513570413, ""));
        displayMap.put(AppUtils2.decodeText(1510519991, ""), AppUtils2.decodeText(1513596748, ""));
        displayMap.put(AppUtils2.decodeText(1510888340, ""), AppUtils2.decodeText(1513597061, ""));
        displayMap.put(AppUtils2.decodeText(1510962381, ""), AppUtils2.decodeText(1513448027, ""));
        displayMap.put(AppUtils2.decodeText(1510962396, ""), AppUtils2.decodeText(1513448568, ""));
        displayMap.put(AppUtils2.decodeText(1510871978, ""), AppUtils2.decodeText(1513448027, ""));
        displayMap.put(AppUtils2.decodeText(1510871993, ""), AppUtils2.decodeText(1513448568, ""));
        displayMap.put(AppUtils2.decodeText(1510519996, ""), AppUtils2.decodeText(1513595096, ""));
        displayMap.put(AppUtils2.decodeText(1510519947, ""), AppUtils2.decodeText(1533045395, ""));
        displayMap.put(AppUtils2.decodeText(1510888345, ""), AppUtils2.decodeText(1513595096, ""));
        displayMap.put(AppUtils2.decodeText(1510888296, ""), AppUtils2.decodeText(1533045395, ""));
        displayMap.put(AppUtils2.decodeText(1511231182, ""), AppUtils2.decodeText(1513527024, ""));
        displayMap.put(AppUtils2.decodeText(1788009075, ""), AppUtils2.decodeText(1513528425, ""));
        displayMap.put(AppUtils2.decodeText(1511231083, ""), AppUtils2.decodeText(1513546903, ""));
        displayMap.put(AppUtils2.decodeText(1787853136, ""), AppUtils2.decodeText(1513607383, ""));
        displayMap.put(AppUtils2.decodeText(1511231229, ""), AppUtils2.decodeText(1513596864, ""));
        displayMap.put(AppUtils2.decodeText(1787959857, ""), AppUtils2.decodeText(1513599040, ""));
        displayMap.put(AppUtils2.decodeText(1511231130, ""), AppUtils2.decodeText(1513595959, ""));
        displayMap.put(AppUtils2.decodeText(1787935006, ""), AppUtils2.decodeText(1513606290, ""));
        displayMap.put(AppUtils2.decodeText(1510908261, ""), AppUtils2.decodeText(1512890039, ""));
        displayMap.put(AppUtils2.decodeText(1721544362, ""), AppUtils2.decodeText(1512867380, ""));
        displayMap.put(AppUtils2.decodeText(1510908162, ""), AppUtils2.decodeText(1512890039, ""));
        displayMap.put(AppUtils2.decodeText(1721912759, ""), AppUtils2.decodeText(1512867380, ""));
        displayMap.put(AppUtils2.decodeText(1510908308, ""), AppUtils2.decodeText(1513595575, ""));
        displayMap.put(AppUtils2.decodeText(1721560680, ""), AppUtils2.decodeText(1513598775, ""));
        displayMap.put(AppUtils2.decodeText(1510908209, ""), AppUtils2.decodeText(1513611694, ""));
        displayMap.put(AppUtils2.decodeText(1721994613, ""), AppUtils2.decodeText(1513605977, ""));
        displayMap.put(AppUtils2.decodeText(1788009079, ""), AppUtils2.decodeText(1533545418, ""));
        displayMap.put(AppUtils2.decodeText(1788009030, ""), AppUtils2.decodeText(1533609852, ""));
        displayMap.put(AppUtils2.decodeText(1787853140, ""), AppUtils2.decodeText(1533545418, ""));
        displayMap.put(AppUtils2.decodeText(1787853091, ""), AppUtils2.decodeText(1533609852, ""));
        displayMap.put(AppUtils2.decodeText(1787959846, ""), AppUtils2.decodeText(1479989972, ""));
        displayMap.put(AppUtils2.decodeText(1787959861, ""), AppUtils2.decodeText(1480054342, ""));
        displayMap.put(AppUtils2.decodeText(1787934979, ""), AppUtils2.decodeText(1479989972, ""));
        displayMap.put(AppUtils2.decodeText(1787934994, ""), AppUtils2.decodeText(1480054342, ""));
        displayMap.put(AppUtils2.decodeText(1721544366, ""), AppUtils2.decodeText(1479989972, ""));
        displayMap.put(AppUtils2.decodeText(1721544381, ""), AppUtils2.decodeText(1480054342, ""));
        displayMap.put(AppUtils2.decodeText(1721912715, ""), AppUtils2.decodeText(1479989972, ""));
        displayMap.put(AppUtils2.decodeText(1721912730, ""), AppUtils2.decodeText(1480054342, ""));
        displayMap.put(AppUtils2.decodeText(1721560733, ""), AppUtils2.decodeText(1479989972, ""));
        displayMap.put(AppUtils2.decodeText(1721560684, ""), AppUtils2.decodeText(1480054342, ""));
        displayMap.put(AppUtils2.decodeText(1721994618, ""), AppUtils2.decodeText(1479989972, ""));
        displayMap.put(AppUtils2.decodeText(1721994569, ""), AppUtils2.decodeText(1480054342, ""));
        displayMap.put("", AppUtils2.decodeText(1513312156, ""));
        displayMap.put("", AppUtils2.decodeText(1513309298, ""));
        displayMap.put(AppUtils2.decodeText(1513951797, ""), AppUtils2.decodeText(1513534359, ""));
        displayMap.put(AppUtils2.decodeText(1513951806, ""), AppUtils2.decodeText(1513608919, ""));
        displayMap.put(AppUtils2.decodeText(1513970278, ""), AppUtils2.decodeText(1513567732, ""));
        displayMap.put(AppUtils2.decodeText(1513970287, ""), AppUtils2.decodeText(1513569133, ""));
        displayMap.put(AppUtils2.decodeText(1511221120, ""), AppUtils2.decodeText(1533281151, ""));
        displayMap.put(AppUtils2.decodeText(1848339381, ""), AppUtils2.decodeText(1533371670, ""));
        displayMap.put(AppUtils2.decodeText(1511221037, ""), AppUtils2.decodeText(1532528732, ""));
        displayMap.put(AppUtils2.decodeText(1848247954, ""), AppUtils2.decodeText(1532526078, ""));
        displayMap.put(AppUtils2.decodeText(1511221183, ""), AppUtils2.decodeText(1533376785, ""));
        displayMap.put(AppUtils2.decodeText(1847896947, ""), AppUtils2.decodeText(1533377270, ""));
        displayMap.put(AppUtils2.decodeText(1511221084, ""), AppUtils2.decodeText(1532514809, ""));
        displayMap.put(AppUtils2.decodeText(1848264272, ""), AppUtils2.decodeText(1532515294, ""));
        displayMap.put(AppUtils2.decodeText(1510626623, ""), AppUtils2.decodeText(1533172549, ""));
        displayMap.put(AppUtils2.decodeText(395065572, ""), AppUtils2.decodeText(1512867658, ""));
        displayMap.put(AppUtils2.decodeText(1510626524, ""), AppUtils2.decodeText(1532309549, ""));
        displayMap.put(AppUtils2.decodeText(395564993, ""), AppUtils2.decodeText(1540319790, ""));
        displayMap.put(AppUtils2.decodeText(1510626606, ""), AppUtils2.decodeText(1533376472, ""));
        displayMap.put(AppUtils2.decodeText(395081890, ""), AppUtils2.decodeText(1533376957, ""));
        displayMap.put(AppUtils2.decodeText(1510626507, ""), AppUtils2.decodeText(1532513440, ""));
        displayMap.put(AppUtils2.decodeText(395515791, ""), AppUtils2.decodeText(1532513925, ""));
        displayMap.put("", AppUtils2.decodeText(1513533414, ""));
        displayMap.put("", AppUtils2.decodeText(1513601083, ""));
        displayMap.put(AppUtils2.decodeText(1513958249, ""), AppUtils2.decodeText(1526779044, ""));
        displayMap.put(AppUtils2.decodeText(1514005303, ""), AppUtils2.decodeText(1513599355, ""));
        displayMap.put(AppUtils2.decodeText(1513958253, ""), AppUtils2.decodeText(1513616640, ""));
        displayMap.put(AppUtils2.decodeText(1513958268, ""), AppUtils2.decodeText(1513617197, ""));
        displayMap.put(AppUtils2.decodeText(1514005308, ""), AppUtils2.decodeText(1513601812, ""));
        displayMap.put(AppUtils2.decodeText(1514005259, ""), AppUtils2.decodeText(1533364935, ""));
        displayMap.put(AppUtils2.decodeText(1549195990, ""), AppUtils2.decodeText(1513114124, ""));
        displayMap.put(AppUtils2.decodeText(1549195941, ""), AppUtils2.decodeText(1538430639, ""));
        displayMap.put(AppUtils2.decodeText(1605007909, ""), AppUtils2.decodeText(1533518246, ""));
        displayMap.put(AppUtils2.decodeText(1605007924, ""), AppUtils2.decodeText(1882296821, ""));
        displayMap.put(AppUtils2.decodeText(1549192623, ""), AppUtils2.decodeText(1527662783, ""));
        displayMap.put(AppUtils2.decodeText(1549192616, ""), AppUtils2.decodeText(1527672606, ""));
        displayMap.put(AppUtils2.decodeText(1604986061, ""), AppUtils2.decodeText(1527662783, ""));
        displayMap.put(AppUtils2.decodeText(1604986102, ""), AppUtils2.decodeText(1527672606, ""));
        displayMap.put(AppUtils2.decodeText(1788212296, ""), AppUtils2.decodeText(1527053592, ""));
        displayMap.put(AppUtils2.decodeText(1908722301, ""), AppUtils2.decodeText(1527038641, ""));
        displayMap.put(AppUtils2.decodeText(1788212245, ""), AppUtils2.decodeText(1534413923, ""));
        displayMap.put(AppUtils2.decodeText(1909090650, ""), AppUtils2.decodeText(1534415388, ""));
        displayMap.put(AppUtils2.decodeText(1788212327, ""), AppUtils2.decodeText(1533068870, ""));
        displayMap.put(AppUtils2.decodeText(1908673083, ""), AppUtils2.decodeText(1533275750, ""));
        displayMap.put(AppUtils2.decodeText(1788212228, ""), AppUtils2.decodeText(1533068870, ""));
        displayMap.put(AppUtils2.decodeText(1909172504, ""), AppUtils2.decodeText(1533275750, ""));
        displayMap.put(AppUtils2.decodeText(1722271919, ""), AppUtils2.decodeText(2137039792, ""));
        displayMap.put(AppUtils2.decodeText(1495011476, ""), AppUtils2.decodeText(2137041193, ""));
        displayMap.put(AppUtils2.decodeText(1722271820, ""), AppUtils2.decodeText(2101617909, ""));
        displayMap.put(AppUtils2.decodeText(1495510897, ""), AppUtils2.decodeText(2101619310, ""));
        displayMap.put(AppUtils2.decodeText(1722271966, ""), AppUtils2.decodeText(1533081638, ""));
        displayMap.put(AppUtils2.decodeText(1495027794, ""), AppUtils2.decodeText(1533075604, ""));
        displayMap.put(AppUtils2.decodeText(1721899846, ""), AppUtils2.decodeText(1533207946, ""));
        displayMap.put(AppUtils2.decodeText(1429136587, ""), AppUtils2.decodeText(1533155936, ""));
        displayMap.put(AppUtils2.decodeText(1721899893, ""), AppUtils2.decodeText(1533026975, ""));
        displayMap.put(AppUtils2.decodeText(1429087369, ""), AppUtils2.decodeText(1533037261, ""));

        // Four of the values here come from the same decodeText calls as four displayMap keys
        // above, so codes that computeResult produces through these entries have display text in
        // its final join.
        relationMap.put("", "");
        relationMap.put("", "");
        relationMap.put("", "");
        relationMap.put(AppUtils2.decodeText(1513919152, ""), "");
        relationMap.put(AppUtils2.decodeText(1513919159, ""), "");
        relationMap.put(AppUtils2.decodeText(1513919383, ""), "");
        relationMap.put(AppUtils2.decodeText(1513919342, ""), "");
        relationMap.put(AppUtils2.decodeText(1513960141, ""), AppUtils2.decodeText(1513919329, ""));
        relationMap.put(AppUtils2.decodeText(1513960132, ""), AppUtils2.decodeText(1513919376, ""));
        relationMap.put(AppUtils2.decodeText(1513963392, ""), AppUtils2.decodeText(1513919428, ""));
        relationMap.put(AppUtils2.decodeText(1513963399, ""), AppUtils2.decodeText(1513919475, ""));
        relationMap.put(AppUtils2.decodeText(1513959678, ""), AppUtils2.decodeText(1513919329, ""));
        relationMap.put(AppUtils2.decodeText(1513959669, ""), AppUtils2.decodeText(1513919376, ""));
        relationMap.put(AppUtils2.decodeText(1513962929, ""), AppUtils2.decodeText(1513919428, ""));
        relationMap.put(AppUtils2.decodeText(1513962888, ""), AppUtils2.decodeText(1513919475, ""));
        relationMap.put(AppUtils2.decodeText(1513918509, ""), "");
        relationMap.put(AppUtils2.decodeText(1513918500, ""), "");
        relationMap.put(AppUtils2.decodeText(1513919102, ""), "");
        relationMap.put(AppUtils2.decodeText(1513919093, ""), "");

        // The views exist only after setContentView; chainView, resultView and the three buttons
        // must be set before refreshDisplay and updateGenderStyles use them.
        AppBarLayout appBar = findViewById(R.id.app_bar);
        toolbar = findViewById(R.id.toolbar);
        chainView = findViewById(R.id.tv_chain);
        resultView = findViewById(R.id.tv_result);
        maleButton = findViewById(R.id.btn_male);
        femaleButton = findViewById(R.id.btn_female);
        mutualButton = findViewById(R.id.btn_mutual);

        // Each ButtonClickListener gets the activity and an int code: 0 for navigation, 1 and 2
        // for the two gender buttons, 3 for back, 4 for clear and 5 for mutual. What each code
        // does is set inside that class.
        toolbar.setNavigationOnClickListener(new ButtonClickListener(this, 0));

        // Paints the two buttons once before their listeners are attached; the call is repeated at
        // the end of onCreate.
        updateGenderStyles();
        maleButton.setOnClickListener(new ButtonClickListener(this, 1));
        femaleButton.setOnClickListener(new ButtonClickListener(this, 2));

        // The order of these ids must match the indexes of buttonKeys and buttonLabels, because
        // the loop below pairs them by position.
        int[] relationIds = new int[]{
                R.id.btn_f, R.id.btn_m,
                R.id.btn_ob, R.id.btn_yb, R.id.btn_os, R.id.btn_ys,
                R.id.btn_h, R.id.btn_w,
                R.id.btn_s, R.id.btn_d
        };
        // Stops at the shorter of the two arrays; both have 10 entries here, so every relation
        // button gets a listener.
        for (int i = 0; i < buttonKeys.length && i < relationIds.length; i++) {
            // Each dispatcher gets the activity, that button's key and label, and the constant 19.
            findViewById(relationIds[i]).setOnClickListener(
                    new ClickDispatcher2(this, buttonKeys[i], buttonLabels[i], 19));
        }

        // Back, clear and mutual share the listener class and differ only in their code.
        findViewById(R.id.btn_back).setOnClickListener(new ButtonClickListener(this, 3));
        findViewById(R.id.btn_clear).setOnClickListener(new ButtonClickListener(this, 4));
        mutualButton.setOnClickListener(new ButtonClickListener(this, 5));

        // Makes entry 0 exist before refreshDisplay reads it, so the first refresh fills both
        // views from this starting state.
        tokens.add("");
        refreshDisplay();
        // Repeats the styling after all views and listeners are set, so the buttons match
        // maleFirst when the screen first appears.
        updateGenderStyles();
    }
}
