/*
 * Click handler for bottom-sheet screens, chosen by id. Ids 0 and 1 switch tabs inside a sheet on
 * a WatchTogetherActivity or Ysxq host: they restyle every TextView in the tab row and ask the
 * host to show the tapped tab's content. Any other id builds a new SheetDialog on a YyssActivity
 * with a title, a subtitle, the activity's result text in a read-only field and two buttons. The
 * six-argument constructor serves the tab cases and takes the id from its caller.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.garbetro.android.tools.YyssActivity;
import com.garbetro.android.video.play.WatchTogetherActivity;
import com.garbetro.android.video.play.Ysxq;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

public final class SheetClickListener implements View.OnClickListener {
    /**
     * Values 0 and 1 select the tab cases; anything else builds the result sheet.
     */
    public final int id;
    public final Object host;
    public final Object header;
    public final Object body;
    /**
     * In the tab cases, this is the tapped tab's child index; in the sheet case, it is passed on
     * unchanged to SheetConfirmListener.
     */
    public final int position;
    /**
     * Holds a SheetDialog for the tab cases and a HashMap for the sheet case.
     */
    public final Object extra;

    public SheetClickListener(int i, String str, String str2, HashMap hashMap, MultiTypeAdapter2 multiTypeAdapter2) {
        // Fixing id at 2 sends every listener built by this constructor to the default branch of
        // onClick.
        this.id = 2;
        this.host = multiTypeAdapter2;
        this.header = str;
        this.body = str2;
        this.position = i;
        this.extra = hashMap;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                WatchTogetherActivity activity = (WatchTogetherActivity) this.host;
                ViewGroup tabRow = (LinearLayout) this.header;
                LinearLayout content = (LinearLayout) this.body;
                SheetDialog dialog = (SheetDialog) this.extra;
                // Mark the tapped tab as selected and the others as not
                for (int i = 0; i < tabRow.getChildCount(); i++) {
                    View child = tabRow.getChildAt(i);
                    if (child instanceof TextView) {
                        // The index counts every child of the row, not only TextViews, so position
                        // must be the child index within the row. For example, with a divider at
                        // index 1, the second tab is position 2.
                        activity.styleTab((TextView) child, i == this.position);
                    }
                }
                activity.showTab(this.position, content, dialog);
                return;
            }
            case 1: {
                Ysxq ysxq = (Ysxq) this.host;
                ViewGroup tabRow = (LinearLayout) this.header;
                LinearLayout content = (LinearLayout) this.body;
                SheetDialog dialog = (SheetDialog) this.extra;
                // Same tab switch as case 0, with a Ysxq host.
                for (int i = 0; i < tabRow.getChildCount(); i++) {
                    View child = tabRow.getChildAt(i);
                    if (child instanceof TextView) {
                        ysxq.styleTab((TextView) child, i == this.position);
                    }
                }
                ysxq.showTab(this.position, content, dialog);
                return;
            }
            default: {
                MultiTypeAdapter2 adapter = (MultiTypeAdapter2) this.host;
                String title = (String) this.header;
                String subtitle = (String) this.body;
                HashMap map = (HashMap) this.extra;
                YyssActivity activity = (YyssActivity) adapter.hostActivity;
                // The result text is read once, at click time, so later changes to resultText do
                // not update this sheet or the values given to its buttons.
                String resultText = activity.resultText;
                SheetDialog dialog = new SheetDialog(activity);
                LinearLayout root = new LinearLayout(activity);
                // Orientation 1 is LinearLayout.VERTICAL, so the handle, title, subtitle, field
                // and buttons stack top to bottom.
                root.setOrientation(1);
                root.setPadding(activity.dp(24.0F), activity.dp(12.0F), activity.dp(24.0F),
                        activity.dp(32.0F));
                TypedValue surfaceColor = new TypedValue();
                activity.getTheme().resolveAttribute(R.attr.colorSurfaceContainerLow, surfaceColor, true);
                GradientDrawable background = new GradientDrawable();
                background.setColor(surfaceColor.data);
                // Only the top corners are rounded
                background.setCornerRadii(new float[]{activity.dp(21.0F), activity.dp(21.0F),
                        activity.dp(21.0F), activity.dp(21.0F), 0.0F, 0.0F, 0.0F, 0.0F});
                root.setBackground(background);
                LinearLayout handleRow = new LinearLayout(activity);
                // -1 is MATCH_PARENT, and gravity 17 is CENTER, which centers the 36 by 4 dp
                // handle in a full-width row 24 dp tall.
                handleRow.setLayoutParams(new LinearLayout.LayoutParams(-1, activity.dp(24.0F)));
                handleRow.setGravity(17);
                MaterialCardView handle = new MaterialCardView(activity);
                handle.setLayoutParams(new LinearLayout.LayoutParams(activity.dp(36.0F), activity.dp(4.0F)));
                // This one TypedValue is reused for every theme color below, so each use of
                // color.data reads whichever attribute was resolved last.
                TypedValue color = new TypedValue();
                activity.getTheme().resolveAttribute(R.attr.colorOutlineVariant, color, true);
                handle.setCardBackgroundColor(color.data);
                handle.setAlpha(0.4F);
                handle.setRadius(activity.dp(2.0F));
                handle.setCardElevation(0.0F);
                handleRow.addView(handle);
                root.addView(handleRow);
                TextView titleView = new TextView(activity);
                titleView.setText(title);
                titleView.setTextSize(19.0F);
                titleView.setSingleLine(true);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                activity.getTheme().resolveAttribute(R.attr.colorOnSurface, color, true);
                titleView.setTextColor(color.data);
                titleView.setGravity(17);
                root.addView(titleView);
                TextView subtitleView = new TextView(activity);
                subtitleView.setText(subtitle);
                subtitleView.setTextSize(13.0F);
                activity.getTheme().resolveAttribute(R.attr.colorOnSurfaceVariant, color, true);
                subtitleView.setTextColor(color.data);
                subtitleView.setGravity(17);
                LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(-1, -2);
                subtitleParams.bottomMargin = activity.dp(24.0F);
                subtitleParams.topMargin = activity.dp(4.0F);
                subtitleView.setLayoutParams(subtitleParams);
                root.addView(subtitleView);
                TextInputLayout inputLayout = new TextInputLayout(activity);
                // Mode 2 is TextInputLayout.BOX_BACKGROUND_OUTLINE, drawn with a 16 dp radius on
                // every corner.
                inputLayout.setBoxBackgroundMode(2);
                inputLayout.setBoxCornerRadii(activity.dp(16.0F), activity.dp(16.0F), activity.dp(16.0F), activity.dp(16.0F));
                TextInputEditText input = new TextInputEditText(inputLayout.getContext());
                input.setText(resultText);
                input.setTextSize(14.0F);
                // color still holds colorOnSurfaceVariant from the subtitle, so the field text
                // takes the subtitle's color.
                input.setTextColor(color.data);
                // Without focus or a cursor, the field shows the result text but cannot be edited
                // by typing.
                input.setFocusable(false);
                input.setCursorVisible(false);
                inputLayout.addView(input);
                root.addView(inputLayout);
                LinearLayout buttonRow = new LinearLayout(activity);
                buttonRow.setOrientation(0);
                LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(-1, -2);
                buttonRowParams.topMargin = activity.dp(20.0F);
                buttonRow.setLayoutParams(buttonRowParams);
                MaterialButton outlinedButton = new MaterialButton(activity, null, R.attr.materialButtonOutlinedStyle);
                outlinedButton.setText(EncodedStrings.decode(1937905412, ""));
                // Both buttons get width 0 and weight 1, so they split the row equally; the 8 dp
                // margins on each side leave a 16 dp gap between them.
                LinearLayout.LayoutParams outlinedParams = new LinearLayout.LayoutParams(0, activity.dp(52.0F), 1.0F);
                outlinedParams.rightMargin = activity.dp(8.0F);
                outlinedButton.setLayoutParams(outlinedParams);
                // The outlined button gets only the activity and the result text. The filled
                // button's SheetConfirmListener also gets the dialog, title, subtitle, position
                // and map.
                outlinedButton.setOnClickListener(new ActionClickListener(8, activity, resultText));
                buttonRow.addView(outlinedButton);
                MaterialButton filledButton = new MaterialButton(activity);
                filledButton.setText(EncodedStrings.decode(1840143316, ""));
                LinearLayout.LayoutParams filledParams = new LinearLayout.LayoutParams(0, activity.dp(52.0F), 1.0F);
                filledParams.leftMargin = activity.dp(8.0F);
                filledButton.setLayoutParams(filledParams);
                filledButton.setOnClickListener(new SheetConfirmListener(activity, dialog, resultText, title, subtitle, this.position, map));
                buttonRow.addView(filledButton);
                root.addView(buttonRow);
                dialog.setContentView(root);
                // The container can be looked up only after setContentView. Setting its background
                // to 0 (transparent) lets the root's rounded background show; if no container is
                // found, its default background stays.
                View sheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                }
                dialog.show();
                return;
            }
        }
    }

    public SheetClickListener(AppCompatActivity activity, LinearLayout tabRow, int i, LinearLayout content, SheetDialog dialog, int kind) {
        this.id = kind;
        this.host = activity;
        this.header = tabRow;
        this.position = i;
        this.body = content;
        this.extra = dialog;
    }
}
