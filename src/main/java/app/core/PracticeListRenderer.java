/*
 * Rebuilds the practice dialog's content for one question each time it runs: it reads the current
 * position from indexHolder[0], fills the progress text and navigation buttons, then replaces
 * every child of the container with a type tag, the question title, and either option rows or a
 * single button. Answers are looked up in answersMap by the boxed position, and an answered
 * question is drawn read-only with the correct option highlighted and an answer block below. The
 * index array, answer map and actions array are shared with the click listeners it creates, so
 * their changes are seen by the next run.
 */
package app.core;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garbetro.android.tools.SmartEduPracticeActivity;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PracticeListRenderer implements Runnable {
    public final SmartEduPracticeActivity activity;
    /**
     * Raw list whose elements are cast to JsonSection, one element per question.
     */
    public final ArrayList items;
    public final PracticeDialog dialog;
    /**
     * One-element array holding the current question position; being an array, the renderer and
     * the listeners it creates share and update the same value.
     */
    public final int[] indexHolder;
    public final TextView progressText;
    public final MaterialButton prevButton;
    public final MaterialButton nextButton;
    public final LinearLayout container;
    /**
     * Maps a question position (Integer) to the option letter chosen for it; a missing key means
     * the question is unanswered.
     */
    public final HashMap answersMap;
    public final boolean showReview;
    public final Runnable[] actions;
    public final ScrollView scrollView;

    public PracticeListRenderer(SmartEduPracticeActivity ref, ArrayList itemList, PracticeDialog sheet, int[] indices, TextView tv, MaterialButton btn1, MaterialButton btn2, LinearLayout layout, HashMap map, boolean flag, Runnable[] runnables, ScrollView sv) {
        this.activity = ref;
        this.items = itemList;
        this.dialog = sheet;
        this.indexHolder = indices;
        this.progressText = tv;
        this.prevButton = btn1;
        this.nextButton = btn2;
        this.container = layout;
        this.answersMap = map;
        this.showReview = flag;
        this.actions = runnables;
        this.scrollView = sv;
    }

    @Override
    public final void run() {
        SmartEduPracticeActivity act = this.activity;
        ArrayList itemList = this.items;
        PracticeDialog sheetDialog = this.dialog;
        int[] indices = this.indexHolder;
        TextView progressTv = this.progressText;
        MaterialButton prev = this.prevButton;
        MaterialButton next = this.nextButton;
        LinearLayout cnt = this.container;
        HashMap answers = this.answersMap;
        boolean review = this.showReview;
        int accentColor = act.brandColor;
        Runnable[] actionArray = this.actions;
        ScrollView sv = this.scrollView;
        // With no questions left there is nothing to show, so the dialog is closed instead of
        // rendering.
        if (itemList.isEmpty()) {
            sheetDialog.dismiss();
            return;
        }
        // Only an index past the end is pulled back, and the result is written into the shared
        // array; for example with 3 items and indices[0] = 5 the index becomes 2, and the progress
        // text shows 3, the separator, then 3.
        int idx = indices[0];
        if (idx >= itemList.size()) {
            indices[0] = itemList.size() - 1;
        }
        JsonSection section = (JsonSection) itemList.get(indices[0]);
        progressTv.setText((indices[0] + 1) + AppUtils2.decodeText(1513939942, "") + itemList.size());
        // Previous is disabled on the first question; the next button gets a different label on
        // the last one.
        prev.setEnabled(indices[0] > 0);
        String nextText = indices[0] == itemList.size() - 1 ? AppUtils2.decodeText(1898033430, "") : AppUtils2.decodeText(1528012788, "");
        next.setText(nextText);
        // All old views are removed first, so each run shows only the current question.
        cnt.removeAllViews();
        TextView typeLabel = new TextView(act);
        String label = section.label;
        ArrayList qItems = section.items;
        // The tag text is chosen by comparing the label, ignoring case, against two pairs of
        // names; each pair maps to its own text and any other label gets the third.
        String kindText = AppUtils2.decodeText(1510760188, "").equalsIgnoreCase(label) || AppUtils2.decodeText(161931892, "").equalsIgnoreCase(label) ? AppUtils2.decodeText(1513160496, "") : AppUtils2.decodeText(1703022946, "").equalsIgnoreCase(label) || AppUtils2.decodeText(385703662, "").equalsIgnoreCase(label) ? AppUtils2.decodeText(1513004972, "") : AppUtils2.decodeText(1513587089, "");
        typeLabel.setText(kindText);
        typeLabel.setTextSize(11.5f);
        typeLabel.setTextColor(act.onPrimaryContainerColor);
        int pad1 = act.dpToPx(10.0f);
        int pad2 = act.dpToPx(3.0f);
        GradientDrawable tagBg = ViewUtils.createBackground(typeLabel, pad1, pad2, act.dpToPx(10.0f), act.dpToPx(3.0f));
        tagBg.setCornerRadius((float) act.dpToPx(10.0f));
        tagBg.setColor(act.primaryContainerColor);
        typeLabel.setBackground(tagBg);
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(-2, -2);
        tagParams.bottomMargin = act.dpToPx(10.0f);
        cnt.addView(typeLabel, tagParams);
        TextView questionTitle = new TextView(act);
        String titleText = SmartEduPracticeActivity.stripMarkup(section.title);
        questionTitle.setText(titleText);
        questionTitle.setTextSize(15.5f);
        questionTitle.setTextColor(act.defaultColor);
        questionTitle.setLineSpacing((float) act.dpToPx(5.0f), 1.2f);
        questionTitle.setPadding(0, 0, 0, act.dpToPx(16.0f));
        cnt.addView(questionTitle);
        Integer curKey = indices[0];
        // The lookup uses the position after clamping, boxed to match the map's Integer keys.
        String userAnswer = (String) answers.get(curKey);
        boolean answered = userAnswer != null;
        // A question with no options gets one button instead, shown only while unanswered; its
        // listener receives the shared map, index and actions with code 22.
        if (qItems.isEmpty()) {
            if (!answered) {
                MaterialButton manualBtn = new MaterialButton(act);
                manualBtn.setText(AppUtils2.decodeText(1274355382, ""));
                manualBtn.setCornerRadius(act.dpToPx(18.0f));
                manualBtn.setOnClickListener(new ClickDispatcher2(answers, indices, actionArray, 22));
                cnt.addView(manualBtn);
            }
        } else {
            ArrayList iter = qItems;
            Iterator iter2 = iter.iterator();
            while (iter2.hasNext()) {
                Object optObj = iter2.next();
                PracticeOption opt = (PracticeOption) optObj;
                LinearLayout row = new LinearLayout(act);
                // Horizontal row with children centred vertically; it spans the container width
                // (-1) and wraps its height (-2).
                row.setOrientation(0);
                row.setGravity(16);
                int optPad1 = act.dpToPx(14.0f);
                int optPad2 = act.dpToPx(12.0f);
                int optPad3 = act.dpToPx(14.0f);
                int optPad4 = act.dpToPx(12.0f);
                row.setPadding(optPad1, optPad2, optPad3, optPad4);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                rowParams.bottomMargin = act.dpToPx(10.0f);
                row.setLayoutParams(rowParams);
                int bgColor = act.surfaceContainerHighColor;
                int textColor = act.defaultColor;
                if (answered) {
                    // The correct letter is held in section.iconUrl; the correct test runs first,
                    // so a chosen correct option takes the accent colour rather than the alternate
                    // one.
                    boolean isCorrect = opt.letter.equalsIgnoreCase(section.iconUrl);
                    boolean isSelected = opt.letter.equalsIgnoreCase(userAnswer);
                    if (isCorrect) {
                        // Keeps the RGB of the colour and sets alpha to 0x33 (51 of 255, about
                        // 20%); for example 0xFF1E88E5 becomes 0x331E88E5, a faint tint behind
                        // text drawn in the full colour.
                        bgColor = (accentColor & 0xFFFFFF) | 0x33000000;
                        textColor = accentColor;
                    } else if (isSelected) {
                        bgColor = (act.altBrandColor & 0xFFFFFF) | 0x33000000;
                        textColor = act.altBrandColor;
                    }
                }
                GradientDrawable rowBg = new GradientDrawable();
                rowBg.setCornerRadius((float) act.dpToPx(14.0f));
                rowBg.setColor(bgColor);
                row.setBackground(rowBg);
                TextView optText = new TextView(act);
                String optLabel = opt.letter + AppUtils2.decodeText(1513893561, "") + SmartEduPracticeActivity.stripMarkup(opt.text);
                optText.setText(optLabel);
                optText.setTextSize(14.0f);
                optText.setTextColor(textColor);
                row.addView(optText);
                // Rows get a listener only while the question is unanswered, so a recorded answer
                // cannot be changed from this view.
                if (!answered) {
                    OptionClickListener optListener = new OptionClickListener(act, answers, indices, opt, section, review, actionArray);
                    row.setOnClickListener(optListener);
                }
                cnt.addView(row);
            }
        }
        // Answered questions get a block with the correct answer, the explanation from section.url
        // when it is non-empty, and a review link when showReview is set.
        if (answered) {
            LinearLayout explainBlock = new LinearLayout(act);
            explainBlock.setOrientation(1);
            explainBlock.setPadding(act.dpToPx(14.0f), act.dpToPx(12.0f), act.dpToPx(14.0f), act.dpToPx(12.0f));
            GradientDrawable explainBg = new GradientDrawable();
            explainBg.setCornerRadius((float) act.dpToPx(14.0f));
            explainBg.setColor(act.surfaceContainerHighColor);
            explainBlock.setBackground(explainBg);
            LinearLayout.LayoutParams explainParams = new LinearLayout.LayoutParams(-1, -2);
            explainParams.topMargin = act.dpToPx(6.0f);
            explainBlock.setLayoutParams(explainParams);
            TextView ansLabel = new TextView(act);
            String ansValue = AppUtils2.decodeText(40273938, "") + SmartEduPracticeActivity.stripMarkup(section.iconUrl);
            ansLabel.setText(ansValue);
            ansLabel.setTextSize(14.0f);
            ansLabel.setTypeface(Typeface.DEFAULT_BOLD);
            ansLabel.setTextColor(act.primaryColor);
            explainBlock.addView(ansLabel);
            if (!TextUtils.isEmpty(section.url)) {
                TextView expView = new TextView(act);
                String expValue = AppUtils2.decodeText(1479522490, "") + SmartEduPracticeActivity.stripMarkup(section.url);
                expView.setText(expValue);
                expView.setTextSize(13.5f);
                expView.setTextColor(act.onSurfaceVariantColor);
                expView.setLineSpacing((float) act.dpToPx(4.0f), 1.2f);
                expView.setPadding(0, act.dpToPx(6.0f), 0, 0);
                explainBlock.addView(expView);
            }
            if (review) {
                TextView reviewBtn = new TextView(act);
                reviewBtn.setText(AppUtils2.decodeText(651797051, ""));
                reviewBtn.setTextSize(12.5f);
                reviewBtn.setTextColor(accentColor);
                reviewBtn.setPadding(0, act.dpToPx(10.0f), 0, 0);
                // The review listener receives the item list together with the shared index,
                // answers and actions, with action code 1.
                ActionClickListener6 reviewListener = new ActionClickListener6(act, section, itemList, indices, answers, actionArray, 1);
                reviewBtn.setOnClickListener(reviewListener);
                explainBlock.addView(reviewBtn);
            }
            cnt.addView(explainBlock);
        }
        // Scrolling back to the top makes each newly drawn question start from its beginning.
        sv.scrollTo(0, 0);
    }
}
