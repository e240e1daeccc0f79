/*
 * Click handler for a Ysxq screen whose mode picks the action, and both actions first rotate the
 * given arrow icon. Mode 0 builds an information bottom sheet in code from the player's fields and
 * shows it, with a dismiss listener that receives the same icon. The sheet holds a heading, the
 * video name, a provider, category and media-type line, and a scrolling description. Any other
 * mode hands the icon to showEpisodeSheet.
 */
package app.core;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.garbetro.android.video.play.Ysxq;

public final class VideoInfoDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Ysxq videoPlayer;
    public final IconView item;

    public VideoInfoDialogClickListener(Ysxq videoPlayer, IconView item, int mode) {
        this.mode = mode;
        this.videoPlayer = videoPlayer;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                IconView iconView = item;
                Ysxq.rotateArrow(iconView, true);
                Ysxq episodePlayActivity = videoPlayer;
                // The dismiss listener is attached before show, so it is in place for any way the
                // sheet closes.
                SheetDialog bottomSheetDialog = new SheetDialog(episodePlayActivity);
                bottomSheetDialog.setOnDismissListener(new VideoDismissListener(episodePlayActivity, iconView, 0));
                LinearLayout linearLayout = new LinearLayout(episodePlayActivity);
                // Orientation 1 is LinearLayout.VERTICAL, which stacks the heading, texts and
                // scroll area top to bottom.
                linearLayout.setOrientation(1);
                linearLayout.setBackground(episodePlayActivity.createSheetBackground());
                // Padding is converted from dp with dpToPx and leaves more room at the bottom, 36
                // dp against 10 dp at the top.
                linearLayout.setPadding(episodePlayActivity.dpToPx(20.0f), episodePlayActivity.dpToPx(10.0f), episodePlayActivity.dpToPx(20.0f), episodePlayActivity.dpToPx(36.0f));
                linearLayout.addView(episodePlayActivity.createDragHandle());
                TextView textView = new TextView(episodePlayActivity);
                int i10 = 498464022;
                String str = "";
                // The first decodeText argument changes when the content is not live, so the
                // heading differs between the two cases.
                if (!episodePlayActivity.isLive) {
                    i10 = 2001059523;
                    str = "";
                }
                textView.setText(TextCodec.decodeText(i10, str));
                // Size unit 2 is TypedValue.COMPLEX_UNIT_SP, so text sizes follow the user's font
                // scale.
                textView.setTextSize(2, 17.0f);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(episodePlayActivity.colorOnSurface);
                linearLayout.addView(textView);
                TextView textView2 = new TextView(episodePlayActivity);
                textView2.setText(episodePlayActivity.videoName);
                textView2.setTextSize(2, 20.0f);
                textView2.setTypeface(Typeface.DEFAULT_BOLD);
                textView2.setTextColor(episodePlayActivity.colorPrimary);
                // -2 is WRAP_CONTENT in both dimensions, and only the top margin separates this
                // line from the heading.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.topMargin = episodePlayActivity.dpToPx(12.0f);
                textView2.setLayoutParams(layoutParams);
                linearLayout.addView(textView2);
                TextView textView3 = new TextView(episodePlayActivity);
                // Provider, category and media type are joined into one secondary line with
                // decoded separators between them.
                textView3.setText(TextCodec.decodeText(926979207, "") + episodePlayActivity.providerName + TextCodec.decodeText(1983726797, "") + episodePlayActivity.category + TextCodec.decodeText(1933832800, "") + episodePlayActivity.mediaType);
                textView3.setTextSize(2, 12.0f);
                textView3.setTextColor(episodePlayActivity.colorSecondaryText);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams2.topMargin = episodePlayActivity.dpToPx(4.0f);
                textView3.setLayoutParams(layoutParams2);
                linearLayout.addView(textView3);
                NestedScrollView nestedScrollView = new NestedScrollView(episodePlayActivity);
                nestedScrollView.setVerticalScrollBarEnabled(false);
                nestedScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // -1 gives MATCH_PARENT width with a fixed height of 260 dp, so a long description
                // scrolls inside the sheet instead of stretching it.
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, episodePlayActivity.dpToPx(260.0f));
                layoutParams3.topMargin = episodePlayActivity.dpToPx(16.0f);
                nestedScrollView.setLayoutParams(layoutParams3);
                linearLayout.addView(nestedScrollView);
                TextView textView4 = new TextView(episodePlayActivity);
                textView4.setText(episodePlayActivity.description);
                textView4.setTextSize(2, 14.5f);
                textView4.setTextColor(episodePlayActivity.colorOnSurface);
                // Line spacing keeps no extra space and multiplies each line's height by 1.4.
                textView4.setLineSpacing(0.0f, 1.4f);
                nestedScrollView.addView(textView4);
                bottomSheetDialog.setContentView(linearLayout);
                bottomSheetDialog.show();
                return;
            default:
                IconView iconView3 = item;
                Ysxq.rotateArrow(iconView3, true);
                videoPlayer.showEpisodeSheet(iconView3);
        }
    }

}
