/*
 * Long-press handler for a Search tab label that starts a drag: it hides the pressed label and
 * places a styled floating copy at the same height in the left menu. It shares state with other
 * code through one-element arrays: it sets the long-press flag, records the pressed label's index
 * and stores the floating view. Presses are ignored, but still reported as handled, while a tab
 * animation runs.
 */
package app.core;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbetro.android.R;
import com.garbetro.android.video.play.Search;

import java.util.WeakHashMap;

public final class LabelLongClickListener implements View.OnLongClickListener {
    public final Search search;
    /**
     * One-element arrays used as mutable cells shared with the code that created this listener.
     */
    public final boolean[] longPressFlags;
    public final int[] selectedIndex;
    public final View[] labels;

    public LabelLongClickListener(final Search search, final boolean[] longPressFlags, final int[] selectedIndex, final View[] labels) {
        super();
        this.search = search;
        this.longPressFlags = longPressFlags;
        this.selectedIndex = selectedIndex;
        this.labels = labels;
    }

    @Override
    public final boolean onLongClick(final View view) {
        if (this.search.tabAnimating) {
            return true;
        }
        this.longPressFlags[0] = true;
        // The index is the label's position among tabListLayout's children.
        this.selectedIndex[0] = this.search.tabListLayout.indexOfChild(view);
        final ViewGroup viewGroup = (ViewGroup)this.search.findViewById(R.id.left_menu_scroll);
        // Stops the scroll container from taking over the touch stream while the label is dragged.
        if (viewGroup != null) {
            viewGroup.requestDisallowInterceptTouchEvent(true);
        }
        final int[] array = new int[2];
        final int[] array2 = new int[2];
        view.getLocationInWindow(array);
        if (this.search.leftMenuLayout != null) {
            this.search.leftMenuLayout.getLocationInWindow(array2);
        }
        // The label's y position within leftMenuLayout, from the two window locations; it stays a
        // plain window y when leftMenuLayout is null.
        final int offsetY = array[1] - array2[1];
        // 4 is View.INVISIBLE, so the label keeps its space in the layout while the copy is shown.
        view.setVisibility(4);
        // The selection indicator is hidden only when the pressed label is the selected tab.
        if (this.search.indicatorView != null && this.selectedIndex[0] == this.search.selectedTab) {
            this.search.indicatorView.setVisibility(4);
        }
        final LinearLayout linearLayout = new LinearLayout(this.search);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
        layoutParams.topMargin = 0;
        linearLayout.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        linearLayout.setGravity(17);
        linearLayout.setY((float)offsetY);
        final float cornerRadius = this.search.getResources().getDisplayMetrics().density * 19.0f;
        final GradientDrawable background = new GradientDrawable();
        // Radii come in top-left, top-right, bottom-right, bottom-left pairs, so only the right
        // corners are rounded.
        background.setCornerRadii(new float[]{0.0f, 0.0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0f, 0.0f});
        background.setColor(this.search.indicatorColor);
        background.setStroke(this.search.dpToPx(1.0f), this.search.selectedTextColor);
        linearLayout.setBackground(background);
        final float elevation = this.search.getResources().getDisplayMetrics().density * 12.0f;
        linearLayout.setElevation(elevation);
        final TextView textView = ((TextView)((LinearLayout) view).getChildAt(0));
        final TextView textView2 = new TextView(this.search);
        textView2.setText(textView.getText());
        textView2.setTextColor(this.search.selectedTextColor);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
        textView2.setTextSize(2, 14.5f);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout.addView((View)textView2);
        this.search.leftMenuLayout.addView((View)linearLayout);
        linearLayout.bringToFront();
        // The floating copy is published here so the drag and release handling can move or remove
        // it.
        this.labels[0] = (View)linearLayout;
        linearLayout.setScaleX(1.0f);
        linearLayout.setScaleY(1.0f);
        // Scales the copy slightly up with a small overshoot to show it has been picked up.
        linearLayout.animate().scaleX(1.03f).scaleY(1.06f).setDuration(160L).setInterpolator(new OvershootInterpolator(1.3f)).start();
        return true;
    }
}
