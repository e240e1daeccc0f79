package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Switches the credentials sheet between its two tabs: slides the indicator under the chosen tab,
 * colours the tab labels, shows the extra field on the second tab only and relabels the button.
 */
public final class TabSwitchListener implements View.OnClickListener {
    public final TextView firstTab;
    public final Activity activity;
    public final View indicator;
    public final FrameLayout tabBar;
    public final TextView secondTab;
    public final int color;
    public final LinearLayout root;
    public final FieldViews extraField;
    public final TextView buttonLabel;

    public TabSwitchListener(TextView firstTab, Activity activity, View indicator, FrameLayout tabBar, TextView secondTab,
            int color, LinearLayout root, FieldViews extraField, TextView buttonLabel) {
        this.firstTab = firstTab;
        this.activity = activity;
        this.indicator = indicator;
        this.tabBar = tabBar;
        this.secondTab = secondTab;
        this.color = color;
        this.root = root;
        this.extraField = extraField;
        this.buttonLabel = buttonLabel;
    }

    @Override
    public void onClick(View view) {
        boolean first = view == firstTab;
        indicator.animate().translationX(first ? 0.0f : tabBar.getWidth() / 2.0f).setDuration(200L).start();
        firstTab.setTextColor(first ? -1 : color);
        secondTab.setTextColor(first ? color : -1);
        extraField.root.setVisibility(first ? View.GONE : View.VISIBLE);
        TextHelpers.applyText("", first ? 1663374933 : 1513168819, buttonLabel, 2, 16.0f);
    }
}
