/*
 * Click handler whose constructor index selects an action on a YsxsActivity, using the activity's
 * static current title, URL and source. Indices 0 to 6 open the playlist dialog, toggle the
 * favorite, toggle play and pause (2 and 3 alike), run the sniffer, finish, or ask to confirm a
 * refresh. Any other index builds a bottom sheet listing entries read from the activity's
 * preferences. Each chip in that sheet gets its own ClickDispatcher and LongClickAction, and both
 * are handed the sheet.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.garbetro.android.R;
import com.garbetro.android.tools.YsxsActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class YsxsClickListener implements View.OnClickListener {
    public final YsxsActivity activity;
    public final int index;

    public YsxsClickListener(YsxsActivity ysxsActivity, int i) {
        this.index = i;
        this.activity = ysxsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        YsxsActivity ysxsActivity = this.activity;
        switch (i) {
            case 0:
                ysxsActivity.showPlaylistDialog();
                return;
            case 1:
                // The favorite and sniffer actions do nothing when no current URL is set, so an
                // empty or null URL is ignored silently.
                String str = YsxsActivity.currentUrl;
                if (!TextUtils.isEmpty(str)) {
                    boolean favorited = ysxsActivity.toggleFavorite(YsxsActivity.currentTitle, str, YsxsActivity.currentSource);
                    // toggleFavorite returns the new state; the icon is redrawn in the primary
                    // color when favorited and in the secondary color otherwise.
                    ysxsActivity.sheetFavButton.setImageDrawable(ysxsActivity.createIconDrawable(favorited ? ysxsActivity.primaryColor : ysxsActivity.secondaryColor, AppUtils2.decodeText(favorited ? 1615389969 : 1513952524, "")));
                    // Only adding a favorite sets the changed flag and shows a toast; removing one
                    // just updates the icon.
                    if (favorited) {
                        YsxsActivity.setFavoritesChanged(true);
                        Toast.makeText(ysxsActivity, AppUtils2.decodeText(143986631, ""), 0).show();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ysxsActivity.togglePlayPause();
                return;
            case 3:
                ysxsActivity.togglePlayPause();
                return;
            case 4:
                if (!TextUtils.isEmpty(YsxsActivity.currentUrl)) {
                    ysxsActivity.handleSniffer(YsxsActivity.currentTitle, YsxsActivity.currentUrl, YsxsActivity.currentSource);
                }
                return;
            case 5:
                ysxsActivity.finish();
                return;
            case 6:
                // The confirm dialog's action is a RefreshHandler bound to this activity.
                Preconditions2.showConfirmDialog(ysxsActivity, AppUtils2.decodeText(2094476388, ""), AppUtils2.decodeText(447553769, ""), AppUtils2.decodeText(1050974084, ""), new RefreshHandler(ysxsActivity));
                return;
            default:
                // Clears the favorites-changed flag each time the sheet is opened.
                YsxsActivity.setFavoritesChanged(false);
                SheetDialog bottomSheetDialog = new SheetDialog(ysxsActivity);
                NestedScrollView nestedScrollView = new NestedScrollView(ysxsActivity);
                // Mode 2 is OVER_SCROLL_NEVER; orientation 1 below is vertical.
                nestedScrollView.setOverScrollMode(2);
                LinearLayout linearLayout = new LinearLayout(ysxsActivity);
                linearLayout.setOrientation(1);
                // The bottom padding adds the activity's bottomInset to 32 dp so the last row
                // clears that inset.
                linearLayout.setPadding(ysxsActivity.dpToPx(20.0f), ysxsActivity.dpToPx(12.0f), ysxsActivity.dpToPx(20.0f), ysxsActivity.dpToPx(32.0f) + ysxsActivity.bottomInset);
                MaterialCardView materialCardView = new MaterialCardView(ysxsActivity);
                // A flat 36 by 4 dp card, centered horizontally by gravity 1, forms a small bar at
                // the top of the sheet.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ysxsActivity.dpToPx(36.0f), ysxsActivity.dpToPx(4.0f));
                layoutParams.gravity = 1;
                layoutParams.bottomMargin = ysxsActivity.dpToPx(16.0f);
                materialCardView.setLayoutParams(layoutParams);
                materialCardView.setRadius(ysxsActivity.dpToPx(2.0f));
                materialCardView.setCardElevation(0.0f);
                materialCardView.setCardBackgroundColor(ysxsActivity.secondaryColor);
                materialCardView.setStrokeWidth(0);
                linearLayout.addView(materialCardView);
                TextView textView = new TextView(ysxsActivity);
                textView.setText(AppUtils2.decodeText(1952537403, ""));
                textView.setTextSize(18.0f);
                textView.setTextColor(ysxsActivity.onSurfaceColor);
                // Gravity 17 is center; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                textView.setGravity(17);
                textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                linearLayout.addView(textView);
                ArrayList arrayList = new ArrayList();
                // Builds one LabelSet per preference whose key has the prefix from
                // AppUtils2.decodeText and whose value is non-null; the order follows the map from
                // getAll, which has no defined order.
                for (Map.Entry<String, ?> entry : ysxsActivity.prefs.getAll().entrySet()) {
                    if (entry.getKey().startsWith(AppUtils2.decodeText(1511212723, "")) && entry.getValue() != null) {
                        // The key minus its first four characters becomes the item's name, which
                        // is later used to load saved playback.
                        String key = entry.getKey().substring(4);
                        // Limit 3 splits the value into at most three parts, the last keeping any
                        // further separators. An empty value gives one empty part, so the display
                        // text falls back to the key and the label to an empty string.
                        String[] parts = entry.getValue().toString().split(AppUtils2.decodeText(2042655991, ""), 3);
                        LabelSet labelSet = new LabelSet();
                        labelSet.mimeType = parts.length > 0 && !TextUtils.isEmpty(parts[0]) ? parts[0] : key;
                        labelSet.name = key;
                        labelSet.label = parts.length > 1 ? parts[1] : "";
                        arrayList.add(labelSet);
                    }
                }
                // With no matching entries the sheet shows a single hint text; otherwise it shows
                // a subtitle and a wrapping row of chips.
                if (arrayList.isEmpty()) {
                    TextView textView2 = new TextView(ysxsActivity);
                    textView2.setText(AppUtils2.decodeText(415713363, ""));
                    textView2.setTextSize(13.0f);
                    textView2.setLineSpacing(ysxsActivity.dpToPx(5.0f), 1.0f);
                    textView2.setGravity(17);
                    textView2.setTextColor(ysxsActivity.secondaryColor);
                    textView2.setPadding(0, ysxsActivity.dpToPx(36.0f), 0, ysxsActivity.dpToPx(36.0f));
                    textView2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    linearLayout.addView(textView2);
                } else {
                    TextView textView3 = new TextView(ysxsActivity);
                    textView3.setText(AppUtils2.decodeText(517879708, ""));
                    textView3.setTextSize(12.0f);
                    textView3.setTextColor(ysxsActivity.secondaryColor);
                    textView3.setGravity(17);
                    textView3.setPadding(0, ysxsActivity.dpToPx(4.0f), 0, ysxsActivity.dpToPx(22.0f));
                    textView3.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    linearLayout.addView(textView3);
                    FlexboxLayout flexboxLayout = new FlexboxLayout(ysxsActivity);
                    // Wrap mode 1 lets chips flow onto new lines instead of overflowing one row.
                    flexboxLayout.setFlexWrap(1);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        LabelSet item = (LabelSet) it.next();
                        ItemInfo5 playback = YsxsActivity.loadSavedPlayback(item.name);
                        String chipText = item.mimeType;
                        // Chip text starts as the display text. A saved playback with a non-empty
                        // artist appends a separator and the artist, and a duration above 3000
                        // also appends its formatted time after a space. For example, duration
                        // 3000 shows the artist only, while 3001 adds the time.
                        if (playback != null && !TextUtils.isEmpty((String) playback.artist)) {
                            String withArtist = item.mimeType + AppUtils2.decodeText(1513885822, "") + (String) playback.artist;
                            if (playback.duration > 3000) {
                                chipText = StringJoin.builderWith(withArtist, " ").append(YsxsActivity.formatTime(playback.duration)).toString();
                            } else {
                                chipText = withArtist;
                            }
                        }
                        TextView textView4 = new TextView(ysxsActivity);
                        FlexboxLayout.LayoutParams layoutParams2 = new FlexboxLayout.LayoutParams(-2, ysxsActivity.dpToPx(33.0f));
                        layoutParams2.setMargins(ysxsActivity.dpToPx(4.0f), ysxsActivity.dpToPx(4.0f), ysxsActivity.dpToPx(4.0f), ysxsActivity.dpToPx(4.0f));
                        textView4.setLayoutParams(layoutParams2);
                        textView4.setGravity(17);
                        textView4.setPadding(ysxsActivity.dpToPx(13.0f), 0, ysxsActivity.dpToPx(13.0f), 0);
                        textView4.setText(chipText);
                        textView4.setTextSize(12.0f);
                        textView4.setTextColor(ysxsActivity.onSurfaceColor);
                        textView4.setSoundEffectsEnabled(false);
                        textView4.setHapticFeedbackEnabled(false);
                        // Each chip gets its own mutated copy of the shared background, so state
                        // changes on one chip do not show on the others; without a usable constant
                        // state it falls back to the chip_bg resource.
                        if (ysxsActivity.chipBackground != null && ysxsActivity.chipBackground.getConstantState() != null) {
                            textView4.setBackground(ysxsActivity.chipBackground.getConstantState().newDrawable().mutate());
                        } else {
                            textView4.setBackgroundResource(R.drawable.chip_bg);
                        }
                        // Single-line, end-ellipsized text keeps every chip within the fixed 33 dp
                        // height.
                        textView4.setIncludeFontPadding(false);
                        textView4.setMaxLines(1);
                        textView4.setEllipsize(TextUtils.TruncateAt.END);
                        // A tap passes the saved playback, which may be null, and the item with
                        // mode 7; a long press passes the flex row and this chip with mode 2.
                        textView4.setOnClickListener(new ClickDispatcher(ysxsActivity, bottomSheetDialog, playback, item, 7));
                        textView4.setOnLongClickListener(new LongClickAction(ysxsActivity, item, flexboxLayout, textView4, bottomSheetDialog, 2));
                        flexboxLayout.addView(textView4);
                    }
                    linearLayout.addView(flexboxLayout);
                }
                // The view tree is complete only here, after all chips are added, and it becomes
                // the sheet's content just before the sheet is shown.
                nestedScrollView.addView(linearLayout);
                bottomSheetDialog.setContentView(nestedScrollView);
                bottomSheetDialog.show();
                return;
        }
    }
}
