/*
 * Shows video search results as cards whose views are built in code, not inflated from a layout.
 * `onCreateViewHolder` builds a card with a cover image, a corner tag, a bottom gradient holding a
 * detail line, and a title row, using theme colours where they resolve. `onBindViewHolder` fills
 * those views from a `VideoSearchBean`, hides empty parts and attaches a click router. It also
 * plays a fade-and-slide-in animation the first time each new position is shown, tracked through
 * `lastAnimatedPosition`.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.garbetro.android.data.bean.VideoSearchBean;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps its own list; setItems copies into it, so later changes to the caller's
     * list are not seen.
     */
    public final ArrayList<VideoSearchBean> items = new ArrayList<>();
    public SearchRefreshListener listener;
    /**
     * Highest position already animated. The starting value of -1 makes position 0 animate on its
     * first bind.
     */
    public int lastAnimatedPosition = -1;

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, with density 2.625, 4dp
     * gives 10.5+0.5 = 11.0, which is 11px.
     */
    public static int dpToPx(Context ctx, float dp) {
        float dm = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * dm + 0.5f);
    }

    /**
     * lastAnimatedPosition is not reset here, so rows in the new list at or below positions
     * already animated appear without the entrance animation.
     */
    public void setItems(List<VideoSearchBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        VideoItemHolder holder = (VideoItemHolder) vh;
        VideoSearchBean bean = items.get(pos);
        Context ctx = holder.itemView.getContext();


        // The holder's detail view gets the bean's title.
        holder.detail.setText(bean.getTitle());


        String sn = bean.getSourceName();
        // A blank or whitespace-only source name hides the card instead of showing empty text.
        if (sn != null && !sn.trim().isEmpty()) {
            holder.title.setText(sn);
            holder.card.setVisibility(View.VISIBLE);
        } else {
            holder.card.setVisibility(View.GONE);
        }

        // 选集
        String ep = bean.getEpisode();
        // The same rule applies to the episode: with no text, the whole row is hidden.
        if (ep != null && !ep.trim().isEmpty()) {
            holder.subtitle.setText(ep);
            holder.row.setVisibility(View.VISIBLE);
        } else {
            holder.row.setVisibility(View.GONE);
        }

        // Posting defers the work to run later on the UI thread, after this bind has returned.
        holder.icon.post(new ViewActionTask(holder, bean, ctx, 1));


        // A new router is attached on each bind, so a recycled holder always clicks through to its
        // current bean.
        holder.itemView.setOnClickListener(new ClickRouter(27, this, bean));

        // Only positions beyond the furthest one reached are animated, so scrolling back or
        // rebinding does not replay the entrance.
        if (pos > lastAnimatedPosition) {
            View v = holder.itemView;


            PathInterpolator interpolator =
                    Interpolators.DEFAULT_PATH;

            // 初始状态：透明，下移60像素
            v.setAlpha(0f);
            // The 60-unit offset is in raw pixels, not dp, so the visible distance changes with
            // screen density.
            v.setTranslationY(60f);

            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(v,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 60f, 0f)
            );
            anim.setDuration(300);
            // Staggers the rows by 25ms per position, capped at 150ms. Position 2 waits 50ms;
            // position 6 and later wait 150ms.
            anim.setStartDelay(Math.min(pos * 25L, 150L));
            anim.setInterpolator(interpolator);
            anim.start();

            lastAnimatedPosition = pos;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                        int viewType) {
        Context ctx = parent.getContext();
        int margin = dpToPx(ctx, 4);


        // Each colour starts from a fallback and is replaced by the theme attribute when the
        // lookup returns non-null.
        int bg = Color.parseColor(StringDecoder.decodeText(1221045096, ""));
        Integer fetched = Preconditions.resolveThemeColor(ctx, R.attr.colorSurfaceContainerLow);
        if (fetched != null) bg = fetched;


        int coverBg = Color.parseColor(StringDecoder.decodeText(1237696034, ""));
        Integer fetchedcoverBg = Preconditions.resolveThemeColor(ctx, R.attr.colorSurfaceContainerHigh);
        if (fetchedcoverBg != null) coverBg = fetchedcoverBg;


        int titleColor = 0xFFFFFFFF;
        Integer fetchedtitleColor = Preconditions.resolveThemeColor(ctx, R.attr.colorOnSurface);
        if (fetchedtitleColor != null) titleColor = fetchedtitleColor;


        int tagBg = Color.parseColor(StringDecoder.decodeText(1243865152, ""));
        Integer fetchedtagBg = Preconditions.resolveThemeColor(ctx, R.attr.colorPrimaryContainer);
        if (fetchedtagBg != null) tagBg = fetchedtagBg;


        int tagColor = 0xFFFFFFFF;
        Integer fetchedtagColor = Preconditions.resolveThemeColor(ctx, R.attr.colorOnPrimaryContainer);
        if (fetchedtagColor != null) tagColor = fetchedtagColor;


        CardView card = new CardView(ctx);
        // Corner radii are converted to pixels by multiplying by density, without rounding.
        card.setRadius(12 * ctx.getResources().getDisplayMetrics().density);
        card.setCardElevation(0f);
        card.setCardBackgroundColor(bg);
        RecyclerView.LayoutParams rootLp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rootLp.setMargins(margin, margin, margin, margin);
        card.setLayoutParams(rootLp);


        LinearLayout col = new LinearLayout(ctx);
        col.setOrientation(LinearLayout.VERTICAL);
        card.addView(col, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));


        CardView coverCard = new CardView(ctx);
        coverCard.setRadius(8 * ctx.getResources().getDisplayMetrics().density);
        coverCard.setCardElevation(0f);
        coverCard.setCardBackgroundColor(coverBg);
        LinearLayout.LayoutParams coverLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The cover has 4dp margins on the left, top and right and none at the bottom, so the
        // title row sits directly under it.
        coverLp.setMargins(dpToPx(ctx, 4), dpToPx(ctx, 4), dpToPx(ctx, 4), 0);
        coverCard.setLayoutParams(coverLp);
        col.addView(coverCard);

        FrameLayout coverHolder = new FrameLayout(ctx);
        coverCard.addView(coverHolder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        ImageView ivCover = new ImageView(ctx);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivCover.setBackgroundColor(coverBg);
        coverHolder.addView(ivCover, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // 源标签
        CardView tagCard = new CardView(ctx);
        tagCard.setCardBackgroundColor(tagBg);
        tagCard.setRadius(4 * ctx.getResources().getDisplayMetrics().density);
        tagCard.setCardElevation(0f);
        FrameLayout.LayoutParams tagLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The source tag is pinned to the top-start corner of the cover, inset 6dp on both edges.
        tagLp.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
        tagLp.setMargins(dpToPx(ctx, 6), dpToPx(ctx, 6), 0, 0);
        coverHolder.addView(tagCard, tagLp);

        TextView tvTag = new TextView(ctx);
        tvTag.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 9.5f);
        tvTag.setTextColor(tagColor);
        tvTag.setPadding(dpToPx(ctx, 6), dpToPx(ctx, 3), dpToPx(ctx, 6), dpToPx(ctx, 3));
        tagCard.addView(tvTag);

        // 底部渐变覆盖层
        LinearLayout overlay = new LinearLayout(ctx);
        overlay.setOrientation(LinearLayout.VERTICAL);
        // The gradient runs from mostly opaque black at the bottom to transparent at the top,
        // which darkens the cover behind the white detail text.
        android.graphics.drawable.GradientDrawable grad = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0xDD000000, 0x00000000});
        overlay.setBackground(grad);
        // The 20dp top padding leaves room for the fade above the text.
        overlay.setPadding(dpToPx(ctx, 8), dpToPx(ctx, 20),
                dpToPx(ctx, 8), dpToPx(ctx, 6));
        FrameLayout.LayoutParams overlayLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        overlayLp.gravity = android.view.Gravity.BOTTOM;
        coverHolder.addView(overlay, overlayLp);

        TextView tvDetail = new TextView(ctx);
        tvDetail.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 10f);
        tvDetail.setTextColor(0xFFFFFFFF);
        // The detail text is kept to one line and ellipsized at the end, so long titles never make
        // the overlay taller.
        tvDetail.setSingleLine(true);
        tvDetail.setEllipsize(TextUtils.TruncateAt.END);
        tvDetail.setGravity(android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL);
        overlay.addView(tvDetail);

        TextView tvTitle = new TextView(ctx);
        tvTitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 12.5f);
        tvTitle.setTextColor(titleColor);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setGravity(android.view.Gravity.CENTER);
        tvTitle.setPadding(dpToPx(ctx, 6), dpToPx(ctx, 8), dpToPx(ctx, 6), dpToPx(ctx, 8));
        col.addView(tvTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // These views are built once per holder and reused by every later bind, so
        // onBindViewHolder must set or hide each part every time.
        return new VideoItemHolder(card, ivCover, tvTag, tvDetail, tvTitle, tagCard, overlay);
    }

}
