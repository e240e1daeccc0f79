/*
 * Backs the lists of 25 host screens with one RecyclerView adapter. The viewType passed at
 * construction picks the screen, and every value outside 0 to 23 falls through to the ZsdsActivity
 * branch. Each override switches on that value, casts host to the matching screen class, and reads
 * that screen's lists and fields directly, so the adapter holds no data of its own. getItemCount
 * and getItemViewType decide how many rows there are and which layout each one uses.
 * onCreateViewHolder builds or inflates the row views, and onBindViewHolder, or one of the private
 * bind helpers it calls, fills them from the host's data and attaches click listeners that receive
 * this adapter or the holder.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.CmsHomeFragment;
import com.garbetro.android.R;
import com.garbetro.android.tools.AkxsActivity;
import com.garbetro.android.tools.AzbqlActivity;
import com.garbetro.android.tools.AzbtqActivity;
import com.garbetro.android.tools.BzdqActivity;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HmdjActivity;
import com.garbetro.android.tools.JjbActivity;
import com.garbetro.android.tools.ShortVideoHubActivity;
import com.garbetro.android.tools.SmartEduActivity;
import com.garbetro.android.tools.SmartEduPracticeActivity;
import com.garbetro.android.tools.SmartEduReaderActivity;
import com.garbetro.android.tools.TxdqActivity;
import com.garbetro.android.tools.WifiActivity;
import com.garbetro.android.tools.WzxwActivity;
import com.garbetro.android.tools.WzyxtjActivity;
import com.garbetro.android.tools.WzyybActivity;
import com.garbetro.android.tools.WzzlcxActivity;
import com.garbetro.android.tools.XbwyxjActivity;
import com.garbetro.android.tools.YsxwActivity;
import com.garbetro.android.tools.ZsdsActivity;
import com.garbetro.android.video.UnifiedListActivity;
import com.garbetro.android.video.live.EmmActivity;
import com.garbetro.android.video.live.LearningHallActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The screen selector and the host object are fixed at construction, so each screen needs its own
 * instance. After each change to the host's lists, the host must notify this adapter, because the
 * counts here are read live from those lists.
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Screen selector from 0 upward. It is not the per-row view type RecyclerView passes into
     * onCreateViewHolder, which only the CkglActivity and SmartEduActivity branches vary. That
     * parameter shadows this field, so code in that method must use this.viewType to reach it.
     */
    public final int viewType;
    /**
     * Held as Object and cast in every branch. It must be an instance of the class that the
     * viewType branch casts to, or any call throws ClassCastException at the first count or bind.
     */
    public final Object host;

    public MultiTypeAdapter(final int viewType, final Object host) {
        this.viewType = viewType;
        this.host = host;
    }

    /**
     * The count is read from the host's current list on each call. The CkglActivity, banner and
     * SmartEdu branches return more rows than the backing list holds, because they add header rows
     * or repeat positions.
     */
    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                return ((AkxsActivity) host).items.size();
            case 1:
                return ((AzbqlActivity) host).apps.size();
            case 2:
                return ((AzbtqActivity) host).filteredApps.size();
            case 3:
                return ((BzdqActivity) host).items.size();
            case 4: {
                final CkglActivity a = (CkglActivity) host;
                // In mode 2 the list shows the detail records with no header, so the count is
                // simply the record list size.
                if (a.mode == 2) return a.records.size();
                final int n = a.items.size();
                // The header row is only added when there are items below it
                return shouldShowHeader() ? (n == 0 ? 0 : n + 1) : n;
            }
            // With three banners the adapter still reports 4000 rows. Binding then maps position
            // 3999 to 3999 % 3 = 0, the first banner, so scrolling appears endless. An empty
            // banner list gives zero rows.
            case 5:
                // Fixed large count; positions wrap around the banner list
                return ((CmsHomeFragment) host).bannerItems.isEmpty() ? 0 : 4000;
            case 6:
                return ((EmmActivity) host).items.size();
            case 7:
                return ((HgdjActivity) host).itemList.size();
            case 8:
                return ((HmdjActivity) host).items.size();
            case 9:
                return ((JjbActivity) host).calendarItems.size();
            case 10:
                return ((LearningHallActivity) host).videoItems.size();
            case 11:
                return ((ShortVideoHubActivity) host).videoItems.size();
            // One extra row is added for the grade header at position 0, which is present even
            // when filteredItems is empty. With 5 lessons the count is 6, and binding reads lesson
            // index position - 1.
            case 12: {
                final SmartEduActivity a = (SmartEduActivity) host;
                return a.filteredItems.size() + 1;
            }
            case 13: {
                final SmartEduPracticeActivity a = (SmartEduPracticeActivity) host;
                return a.filteredItems.size();
            }
            case 14: {
                final SmartEduReaderActivity a = (SmartEduReaderActivity) host;
                // Rows are the reader's page count and not a list size, because pages are loaded
                // lazily from thumbnailCache during binding.
                return a.pageCount;
            }
            case 15:
                return ((TxdqActivity) host).items.size();
            case 16:
                return ((UnifiedListActivity) host).items.size();
            case 17:
                return ((WifiActivity) host).items.size();
            case 18:
                return ((WzxwActivity) host).feedItems.size();
            case 19:
                return ((WzyxtjActivity) host).items.size();
            case 20:
                return ((WzyybActivity) host).items.size();
            case 21:
                return ((WzzlcxActivity) host).items.size();
            case 22:
                return ((XbwyxjActivity) host).resultItems.size();
            case 23:
                return ((YsxwActivity) host).items.size();
            // Any viewType that no case above matches lands here and is treated as the
            // ZsdsActivity channel list.
            default:
                return ((ZsdsActivity) host).loadedItems.size();
        }
    }

    /**
     * Only the CkglActivity and SmartEduActivity branches return more than one row type. All other
     * branches use the default from super, which onCreateViewHolder ignores for them.
     */
    @Override
    public int getItemViewType(final int position) {
        switch (viewType) {
            case 4: {
                final CkglActivity a = (CkglActivity) host;
                // Row type 2 selects the StockRecordHolder layout. Types 0 and 1 select the header
                // card and the stock item card, matching the count rules in getItemCount.
                if (a.mode == 2) return 2;
                return shouldShowHeader() && position == 0 ? 0 : 1;
            }
            // Position 0 is the GradeHeaderHolder (type 0), and every later position is a
            // LessonHolder (type 1).
            case 12:
                return position == 0 ? 0 : 1;
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Row layouts are either inflated from XML or built in code from Material cards and
     * LinearLayouts. For the code-built rows, each child view is handed straight to the holder, so
     * binding needs no findViewById lookups.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (this.viewType) {
            case 0: {
                final AkxsActivity a = (AkxsActivity) host;
                // Row card for the AkxsActivity list. The ripple is transparent and sound effects
                // are off, so taps give no visual or audio feedback from the card itself. Corner
                // shapes are set later during binding, depending on where the row sits in the
                // group.
                final MaterialCardView card = new MaterialCardView(a);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = a.dpToPx(6);
                card.setLayoutParams(lp);
                card.setCardElevation(0);
                card.setStrokeWidth(0);
                card.setCardBackgroundColor(a.surfaceContainerColor);
                card.setRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
                card.setSoundEffectsEnabled(false);

                final LinearLayout ll = new LinearLayout(a);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER_VERTICAL);
                ll.setPadding(a.dpToPx(12), a.dpToPx(12), a.dpToPx(10), a.dpToPx(12));
                ll.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                final MaterialCardView thumbCard = new MaterialCardView(a);
                LinearLayout.LayoutParams thumbLp = new LinearLayout.LayoutParams(a.dpToPx(50), a.dpToPx(66));
                thumbCard.setLayoutParams(thumbLp);
                thumbCard.setRadius(a.dpToPx(10));
                thumbCard.setCardElevation(0);
                thumbCard.setStrokeWidth(0);
                thumbCard.setCardBackgroundColor(a.primaryContainerColor);

                // The label is added before the image in the FrameLayout, so the image draws on
                // top. When no cover loads and the image is cleared, the short-name label
                // underneath shows through as a text thumbnail.
                final FrameLayout thumb = new FrameLayout(a);
                thumb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                final TextView thumbLabel = new TextView(a);
                thumbLabel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                thumbLabel.setGravity(Gravity.CENTER);
                thumbLabel.setTextSize(12);
                thumbLabel.setTypeface(Typeface.DEFAULT_BOLD);
                thumbLabel.setTextColor(a.onPrimaryContainerColor);
                thumbLabel.setPadding(a.dpToPx(4), a.dpToPx(4), a.dpToPx(4), a.dpToPx(4));
                thumbLabel.setMaxLines(2);
                thumb.addView(thumbLabel);
                final ImageView thumbImage = new ImageView(a);
                thumbImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumb.addView(thumbImage);
                thumbCard.addView(thumb);
                ll.addView(thumbCard);

                final LinearLayout mid = new LinearLayout(a);
                mid.setOrientation(LinearLayout.VERTICAL);
                // A width of 0 with weight 1 lets this text column take all width left over after
                // the fixed 50dp thumbnail and the status text. Long titles then ellipsize instead
                // of pushing the status off the row.
                final LinearLayout.LayoutParams midLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                midLp.leftMargin = a.dpToPx(14);
                mid.setLayoutParams(midLp);

                final TextView title = new TextView(a);
                title.setTextSize(15);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextColor(a.onSurfaceColor);
                title.setMaxLines(1);
                title.setEllipsize(TextUtils.TruncateAt.END);
                mid.addView(title);

                final TextView publisher = new TextView(a);
                publisher.setTextSize(11.5f);
                publisher.setTextColor(a.primaryColor);
                publisher.setPadding(0, a.dpToPx(4), 0, 0);
                publisher.setMaxLines(1);
                publisher.setEllipsize(TextUtils.TruncateAt.END);
                mid.addView(publisher);

                final TextView meta = new TextView(a);
                meta.setTextSize(12.5f);
                meta.setTextColor(a.onSurfaceVariantColor);
                meta.setPadding(0, a.dpToPx(4), 0, 0);
                meta.setMaxLines(2);
                meta.setEllipsize(TextUtils.TruncateAt.END);
                mid.addView(meta);
                ll.addView(mid);

                // Tap target for the favourite toggle. Its text and colour are set per bind from
                // the favourite state, and its own click listener is separate from the card's.
                final TextView status = new TextView(a);
                status.setTextSize(19);
                status.setGravity(Gravity.CENTER);
                status.setPadding(a.dpToPx(10), a.dpToPx(10), a.dpToPx(6), a.dpToPx(10));
                status.setSoundEffectsEnabled(false);
                ll.addView(status);

                card.addView(ll);
                // The holder gets direct references to the label, image, three text lines and the
                // status view. Binding reads the card back through vh.card.
                return new ItemViewHolder4(card, thumbLabel, thumbImage, title, publisher, meta, status);
            }
            case 1: {
                // The inflated views are looked up once here and stored on the holder. The fields
                // follow view ids, not their names: subtitleView is the name view, titleView the
                // path view, and durationView the info view.
                final View v = ViewUtils.inflate(parent, R.layout.item_azbql, parent, false);
                final CardViewHolder6 h = new CardViewHolder6(v);
                h.cardView = v.findViewById(R.id.card_apk);
                h.iconView = v.findViewById(R.id.iv_apk_icon);
                h.subtitleView = v.findViewById(R.id.tv_apk_name);
                h.durationView = v.findViewById(R.id.tv_apk_info);
                h.titleView = v.findViewById(R.id.tv_apk_path);
                return h;
            }
            case 2: {
                final Context ctx = parent.getContext();
                final MaterialCardView card = new MaterialCardView(ctx);
                card.setLayoutParams(new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The card was given MarginLayoutParams above, so the cast a few lines down is
                // known to succeed. The margins are then set to 6dp on all sides around each grid
                // cell.
                final AzbtqActivity a = (AzbtqActivity) host;
                card.setCardBackgroundColor(a.surfaceContainerColor);
                card.setRadius(a.dpToPx(16));
                card.setCardElevation(0);
                card.setStrokeWidth(0);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) card.getLayoutParams();
                mlp.setMargins(a.dpToPx(6), a.dpToPx(6), a.dpToPx(6), a.dpToPx(6));
                card.setLayoutParams(mlp);

                final LinearLayout inner = new LinearLayout(parent.getContext());
                inner.setOrientation(LinearLayout.VERTICAL);
                inner.setGravity(Gravity.CENTER);
                inner.setPadding(a.dpToPx(16), a.dpToPx(20), a.dpToPx(16), a.dpToPx(20));

                // Icon, label, version and size are stacked and centred. The generated ids give
                // each child a unique id, though the holder keeps direct references and does not
                // look them up.
                final ImageView ivIcon = new ImageView(parent.getContext());
                ivIcon.setId(View.generateViewId());
                inner.addView(ivIcon, new LinearLayout.LayoutParams(a.dpToPx(56), a.dpToPx(56)));

                final TextView summaryView = new TextView(parent.getContext());
                summaryView.setId(View.generateViewId());
                summaryView.setTextColor(a.onSurfaceColor);
                summaryView.setTextSize(15);
                summaryView.setTypeface(Typeface.DEFAULT_BOLD);
                summaryView.setSingleLine(true);
                summaryView.setEllipsize(TextUtils.TruncateAt.END);
                summaryView.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                        -1, ViewGroup.LayoutParams.WRAP_CONTENT);
                textLp.topMargin = a.dpToPx(12);
                inner.addView(summaryView, textLp);

                final TextView nameView = new TextView(parent.getContext());
                nameView.setId(View.generateViewId());
                nameView.setTextColor(a.onSurfaceVariantColor);
                nameView.setTextSize(12);
                nameView.setSingleLine(true);
                nameView.setEllipsize(TextUtils.TruncateAt.END);
                nameView.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams pkgLp = new LinearLayout.LayoutParams(
                        -1, ViewGroup.LayoutParams.WRAP_CONTENT);
                pkgLp.topMargin = a.dpToPx(4);
                inner.addView(nameView, pkgLp);

                final TextView titleView = new TextView(parent.getContext());
                titleView.setId(View.generateViewId());
                titleView.setTextColor(a.primaryColor);
                titleView.setTextSize(12);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams metaLp = new LinearLayout.LayoutParams(
                        -1, ViewGroup.LayoutParams.WRAP_CONTENT);
                metaLp.topMargin = a.dpToPx(4);
                inner.addView(titleView, metaLp);

                card.addView(inner);

                final CardViewHolder holder = new CardViewHolder(card);
                holder.cardView = card;
                holder.iconView = ivIcon;
                holder.summaryView = summaryView;
                holder.nameView = nameView;
                holder.titleView = titleView;
                return holder;
            }
            case 3: {
                final View v = ViewUtils.inflate(parent, R.layout.item_bzdq_wallpaper, parent, false);
                return new ItemViewHolder9(v);
            }
            case 4: {
                final CkglActivity a = (CkglActivity) host;
                // The parameter viewType here is the row type from getItemViewType: 0 is the
                // summary header, 1 a stock item, and anything else (2) a record row.
                if (viewType == 0) {
                    final MaterialCardView card = new MaterialCardView(a);
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.bottomMargin = a.dp(12);
                    card.setLayoutParams(lp);
                    card.setRadius(a.dp(18));
                    card.setCardElevation(0);
                    card.setStrokeWidth(0);
                    card.setCardBackgroundColor(a.primaryContainerColor);
                    card.setRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));

                    final LinearLayout inner = new LinearLayout(a);
                    inner.setOrientation(LinearLayout.VERTICAL);
                    inner.setPadding(a.dp(12), a.dp(14), a.dp(12), a.dp(14));

                    // Stats row
                    final LinearLayout statsRow = new LinearLayout(a);
                    statsRow.setOrientation(LinearLayout.HORIZONTAL);
                    // Each call adds an equally weighted column to statsRow and returns the value
                    // view at index 0 and the label view at index 1. With four calls, each column
                    // gets a quarter of the row's width.
                    final TextView[] tvDays = addStatColumn(statsRow, AppUtils2.decodeText(93145959, ""));
                    final TextView[] tvBal = addStatColumn(statsRow, AppUtils2.decodeText(1783604797, ""));
                    final TextView[] tvIn = addStatColumn(statsRow, AppUtils2.decodeText(1783616546, ""));
                    final TextView[] tvOut = addStatColumn(statsRow, AppUtils2.decodeText(491618635, ""));
                    inner.addView(statsRow);

                    // Divider
                    final View divider = new View(a);
                    final LinearLayout.LayoutParams divLp =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, a.dp(1));
                    divLp.topMargin = a.dp(12);
                    divLp.bottomMargin = a.dp(12);
                    divLp.leftMargin = a.dp(8);
                    divLp.rightMargin = a.dp(8);
                    divider.setLayoutParams(divLp);
                    // Keeps the RGB of onPrimaryContainerColor and replaces its alpha with 0x22,
                    // about 13 percent. For example, 0xFF123456 becomes 0x22123456, a faint line
                    // in the same hue.
                    divider.setBackgroundColor((a.onPrimaryContainerColor & 0xFFFFFF) | 0x22000000);
                    // The divider and the bottom stats row start hidden. Binding shows both only
                    // when the session summary's active flag is set, and hides them again
                    // otherwise, because holders are recycled.
                    divider.setVisibility(View.GONE);
                    inner.addView(divider);

                    // Bottom stats row, hidden until value figures are shown
                    final LinearLayout bottomStatsRow = new LinearLayout(a);
                    bottomStatsRow.setOrientation(LinearLayout.HORIZONTAL);
                    bottomStatsRow.setVisibility(View.GONE);
                    final TextView[] tvInflow = addStatColumn(bottomStatsRow, AppUtils2.decodeText(1985773334, ""));
                    final TextView[] tvOutflow = addStatColumn(bottomStatsRow, AppUtils2.decodeText(80581956, ""));
                    final TextView[] tvNet = addStatColumn(bottomStatsRow, AppUtils2.decodeText(1783311530, ""));
                    inner.addView(bottomStatsRow);

                    card.addView(inner);
                    // The holder is built from the card alone, so these 13 views reach it only
                    // through this tag array. Value and label views from the columns sit at fixed
                    // indices, so the order here must stay in step with how MaterialCardHolder
                    // unpacks the tag.
                    card.setTag(new Object[]{tvDays[0], tvBal[0], tvIn[0], tvOut[0],
                            tvBal[1], tvIn[1], divider, bottomStatsRow,
                            tvInflow[0], tvOutflow[0], tvNet[0],
                            tvOutflow[1], tvNet[1]});
                    return new MaterialCardHolder(card);
                } else if (viewType == 1) {
                    final MaterialCardView card = new MaterialCardView(a);
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.bottomMargin = a.dp(6);
                    card.setLayoutParams(lp);
                    card.setCardElevation(0);
                    card.setStrokeWidth(0);
                    card.setCardBackgroundColor(a.containerColor);
                    card.setRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
                    card.setSoundEffectsEnabled(false);

                    final LinearLayout mainLl = new LinearLayout(a);
                    mainLl.setOrientation(LinearLayout.VERTICAL);
                    mainLl.setPadding(a.dp(15), a.dp(13), a.dp(15), a.dp(12));

                    // Top: title row
                    final LinearLayout topRow = new LinearLayout(a);
                    topRow.setOrientation(LinearLayout.HORIZONTAL);
                    topRow.setGravity(Gravity.CENTER_VERTICAL);
                    final TextView title = new TextView(a);
                    title.setTextSize(15.5f);
                    title.setTextColor(a.onSurfaceColor);
                    title.setMaxLines(1);
                    title.setEllipsize(TextUtils.TruncateAt.END);
                    final LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    topRow.addView(title, titleLp);
                    final TextView status = new TextView(a);
                    status.setText(AppUtils2.decodeText(1527323876, ""));
                    status.setTextSize(10.5f);
                    status.setTextColor(Color.WHITE);
                    // ViewUtils.paddedBackground returns the GradientDrawable that is then given
                    // corner radius and fill colour. This status pill is shown or hidden during
                    // binding from the item's retry state.
                    final GradientDrawable statusBg = ViewUtils.paddedBackground(status, a.dp(7), a.dp(2), a.dp(7), a.dp(2));
                    statusBg.setCornerRadius(a.dp(8));
                    statusBg.setColor(-2937041);
                    status.setBackground(statusBg);
                    final LinearLayout.LayoutParams statusLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    statusLp.rightMargin = a.dp(8);
                    topRow.addView(status, statusLp);
                    final TextView amount = new TextView(a);
                    amount.setTextSize(16);
                    amount.setTypeface(Typeface.DEFAULT_BOLD);
                    topRow.addView(amount);
                    mainLl.addView(topRow);

                    // Middle: description
                    final TextView desc = new TextView(a);
                    desc.setTextSize(12.5f);
                    desc.setTextColor(a.onSurfaceVariantColor);
                    desc.setLineSpacing(a.dp(2), 1.0f);
                    desc.setPadding(0, a.dp(5), 0, a.dp(10));
                    desc.setMaxLines(3);
                    desc.setEllipsize(TextUtils.TruncateAt.END);
                    mainLl.addView(desc);

                    // Bottom: tag row
                    final LinearLayout bottomRow = new LinearLayout(a);
                    bottomRow.setOrientation(LinearLayout.HORIZONTAL);
                    bottomRow.setGravity(Gravity.END);
                    // Three tinted action tags are created by createTagView, each with text in the
                    // given colour over a faint fill of the same colour. Binding attaches separate
                    // listeners with action codes 0, 1 and 2 to them.
                    final TextView tagRecord = createTagView(-13730510, AppUtils2.decodeText(1513531353, ""));
                    final TextView tagTotal = createTagView(-2604267, AppUtils2.decodeText(1513543118, ""));
                    final TextView tagExpire = createTagView(a.primaryColor, AppUtils2.decodeText(1513245430, ""));
                    final LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tagLp.leftMargin = a.dp(8);
                    // The first tag has no left margin, and the two after it share tagLp with an
                    // 8dp left margin. The group is right-aligned by the row's END gravity.
                    bottomRow.addView(tagRecord);
                    bottomRow.addView(tagTotal, tagLp);
                    bottomRow.addView(tagExpire, tagLp);
                    mainLl.addView(bottomRow);

                    card.addView(mainLl);
                    return new StockItemHolder(card, title, status, amount, desc, tagRecord, tagTotal, tagExpire);
                } else {
                    // Record row for mode 2. It shows a coloured type badge on the left whose
                    // background and text are replaced on every bind, because the colour depends
                    // on the record's pageIndex.
                    final MaterialCardView card = new MaterialCardView(a);
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.bottomMargin = a.dp(6);
                    card.setLayoutParams(lp);
                    card.setCardElevation(0);
                    card.setStrokeWidth(0);
                    card.setCardBackgroundColor(a.containerColor);
                    card.setRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
                    card.setSoundEffectsEnabled(false);

                    final LinearLayout inner = new LinearLayout(a);
                    inner.setOrientation(LinearLayout.HORIZONTAL);
                    inner.setGravity(Gravity.CENTER_VERTICAL);
                    inner.setPadding(a.dp(14), a.dp(12), a.dp(14), a.dp(12));

                    // Delta badge on the left
                    final TextView delta = new TextView(a);
                    final LinearLayout.LayoutParams deltaLp = new LinearLayout.LayoutParams(a.dp(44), a.dp(30));
                    delta.setLayoutParams(deltaLp);
                    delta.setGravity(Gravity.CENTER);
                    delta.setTextSize(12);
                    delta.setTextColor(Color.WHITE);
                    inner.addView(delta);

                    // Text content on the right
                    final LinearLayout textLayout = new LinearLayout(a);
                    textLayout.setOrientation(LinearLayout.VERTICAL);
                    final LinearLayout.LayoutParams textLayoutLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    textLayoutLp.leftMargin = a.dp(12);
                    textLayout.setLayoutParams(textLayoutLp);

                    final TextView reason = new TextView(a);
                    reason.setTextSize(14.5f);
                    reason.setTextColor(a.onSurfaceColor);
                    textLayout.addView(reason);

                    final TextView remark = new TextView(a);
                    remark.setTextSize(12);
                    remark.setTextColor(a.onSurfaceVariantColor);
                    remark.setLineSpacing(a.dp(2), 1.0f);
                    remark.setPadding(0, a.dp(4), 0, 0);
                    textLayout.addView(remark);
                    inner.addView(textLayout);

                    card.addView(inner);
                    return new StockRecordHolder(card, delta, reason, remark);
                }
            }
            // Banner page for the CmsHomeFragment carousel. The ImageView fills a rounded card
            // whose background colour is parsed from a decoded string, and the image is loaded
            // during binding.
            case 5: {
                final ImageView image = new ImageView(parent.getContext());
                final MaterialCardView card = new MaterialCardView(parent.getContext());
                card.setLayoutParams(new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                final CmsHomeFragment f = (CmsHomeFragment) host;
                card.setRadius(f.dpToPx(12));
                card.setCardElevation(0);
                card.setCardBackgroundColor(Color.parseColor(AppUtils2.decodeText(1221045096, "")));
                card.setStrokeWidth(0);
                image.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                card.addView(image);
                return new MaterialCardViewHolder(card, image);
            }
            // Several video-style lists share the item_video layout but use different holder
            // classes. The EmmActivity and LearningHallActivity holders also receive their host
            // activity.
            case 6: {
                final View v = ViewUtils.inflate(parent, R.layout.item_video, parent, false);
                return new VideoViewHolder3(((EmmActivity) host), v);
            }
            case 7: {
                final View v = ViewUtils.inflate(parent, R.layout.item_video, parent, false);
                return new VideoViewHolder5(v);
            }
            case 8: {
                final View v = ViewUtils.inflate(parent, R.layout.item_video, parent, false);
                return new VideoViewHolder2(v);
            }
            case 9: {
                final View v = ViewUtils.inflate(parent, R.layout.item_jjb_day, parent, false);
                // The views are stored by id: titleView is the day number, subtitleView the hours
                // line, and detailView the wage line of the calendar cell.
                final CardViewHolder3 h = new CardViewHolder3(v);
                h.cardView = v.findViewById(R.id.card_day);
                h.titleView = v.findViewById(R.id.tv_day);
                h.subtitleView = v.findViewById(R.id.tv_hours);
                h.detailView = v.findViewById(R.id.tv_wage);
                return h;
            }
            case 10: {
                final View v = ViewUtils.inflate(parent, R.layout.item_video, parent, false);
                return new VideoViewHolder(((LearningHallActivity) host), v);
            }
            case 11: {
                final View v = ViewUtils.inflate(parent, R.layout.item_video, parent, false);
                return new ShortVideoHolder(v);
            }
            case 12: {
                final SmartEduActivity a = (SmartEduActivity) host;
                // Same split as getItemViewType: row type 0 builds the grade header card, and all
                // other types build a lesson row.
                if (viewType == 0) {
                    final MaterialCardView card = new MaterialCardView(a);
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.bottomMargin = a.dpToPx(12);
                    card.setLayoutParams(lp);
                    card.setRadius(a.dpToPx(20));
                    card.setCardElevation(0);
                    card.setStrokeWidth(0);
                    card.setCardBackgroundColor(a.primaryContainer);
                    card.setRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
                    card.setSoundEffectsEnabled(false);

                    final LinearLayout ll = new LinearLayout(a);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setGravity(Gravity.CENTER_VERTICAL);
                    ll.setPadding(a.dpToPx(16), a.dpToPx(14), a.dpToPx(14), a.dpToPx(14));
                    ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    final LinearLayout textCol = new LinearLayout(a);
                    textCol.setOrientation(LinearLayout.VERTICAL);
                    textCol.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    final TextView gradeTitle = new TextView(a);
                    gradeTitle.setTextSize(15.5f);
                    gradeTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    gradeTitle.setTextColor(a.onPrimaryContainer);
                    textCol.addView(gradeTitle);
                    final TextView gradeHint = new TextView(a);
                    gradeHint.setTextSize(12);
                    gradeHint.setTextColor(a.onPrimaryContainer);
                    gradeHint.setAlpha(0.82f);
                    gradeHint.setPadding(0, a.dpToPx(4), 0, 0);
                    textCol.addView(gradeHint);
                    ll.addView(textCol);

                    // Fixed-text pill on the header. Only the header card gets a click listener
                    // during binding, so taps on this pill reach the card.
                    final TextView viewAll = new TextView(a);
                    viewAll.setText(AppUtils2.decodeText(1534607403, ""));
                    viewAll.setTextSize(12.5f);
                    viewAll.setTypeface(Typeface.DEFAULT_BOLD);
                    viewAll.setTextColor(a.onPrimaryColor);
                    final GradientDrawable allBg = ViewUtils.paddedBackground(viewAll, a.dpToPx(14), a.dpToPx(7),
                            a.dpToPx(14), a.dpToPx(7));
                    allBg.setCornerRadius(a.dpToPx(16));
                    allBg.setColor(a.primaryColor);
                    viewAll.setBackground(allBg);
                    final LinearLayout.LayoutParams allLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    allLp.leftMargin = a.dpToPx(12);
                    viewAll.setLayoutParams(allLp);
                    ll.addView(viewAll);

                    card.addView(ll);
                    return new GradeHeaderHolder(card, gradeTitle, gradeHint);
                } else {
                    final MaterialCardView card = new MaterialCardView(a);
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.bottomMargin = a.dpToPx(6);
                    card.setLayoutParams(lp);
                    card.setCardElevation(0);
                    card.setStrokeWidth(0);
                    card.setCardBackgroundColor(a.surfaceColor);
                    card.setRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
                    card.setSoundEffectsEnabled(false);

                    final LinearLayout ll = new LinearLayout(a);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setGravity(Gravity.CENTER_VERTICAL);
                    ll.setPadding(a.dpToPx(12), a.dpToPx(12), a.dpToPx(14), a.dpToPx(12));
                    ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // A text cover made from a rounded rectangle in primaryContainer colour.
                    // Binding fills it with up to four characters of the subject name, in place of
                    // an image.
                    final TextView coverLabel = new TextView(a);
                    coverLabel.setLayoutParams(new LinearLayout.LayoutParams(a.dpToPx(48), a.dpToPx(62)));
                    coverLabel.setGravity(Gravity.CENTER);
                    coverLabel.setTextSize(12.5f);
                    coverLabel.setTypeface(Typeface.DEFAULT_BOLD);
                    coverLabel.setTextColor(a.onPrimaryContainer);
                    coverLabel.setPadding(a.dpToPx(4), a.dpToPx(4), a.dpToPx(4), a.dpToPx(4));
                    coverLabel.setMaxLines(2);
                    final GradientDrawable coverBg = new GradientDrawable();
                    coverBg.setCornerRadius(a.dpToPx(10));
                    coverBg.setColor(a.primaryContainer);
                    coverLabel.setBackground(coverBg);
                    ll.addView(coverLabel);

                    final LinearLayout textCol = new LinearLayout(a);
                    textCol.setOrientation(LinearLayout.VERTICAL);
                    final LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    textLp.leftMargin = a.dpToPx(14);
                    textCol.setLayoutParams(textLp);
                    final TextView lessonTitle = new TextView(a);
                    lessonTitle.setTextSize(15);
                    lessonTitle.setTextColor(a.onSurface);
                    lessonTitle.setTypeface(Typeface.DEFAULT);
                    lessonTitle.setMaxLines(2);
                    lessonTitle.setEllipsize(TextUtils.TruncateAt.END);
                    textCol.addView(lessonTitle);
                    final TextView lessonSub = new TextView(a);
                    lessonSub.setTextSize(12);
                    lessonSub.setTextColor(a.onSurfaceVariant);
                    lessonSub.setPadding(0, a.dpToPx(6), 0, 0);
                    lessonSub.setMaxLines(1);
                    lessonSub.setEllipsize(TextUtils.TruncateAt.END);
                    textCol.addView(lessonSub);
                    ll.addView(textCol);

                    card.addView(ll);
                    return new LessonHolder(card, coverLabel, lessonTitle, lessonSub);
                }
            }
            // Practice list row. A 44dp rounded text badge sits on the left and a weighted column
            // of three text lines on the right, which bindSmartEduPracticeItem fills.
            case 13: {
                final SmartEduPracticeActivity a = (SmartEduPracticeActivity) host;
                final MaterialCardView card = new MaterialCardView(a);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = a.dpToPx(6);
                card.setLayoutParams(lp);
                card.setCardElevation(0);
                card.setStrokeWidth(0);
                card.setCardBackgroundColor(a.surfaceContainerHighColor);
                card.setRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
                card.setSoundEffectsEnabled(false);

                final LinearLayout inner = new LinearLayout(a);
                inner.setOrientation(LinearLayout.HORIZONTAL);
                inner.setGravity(Gravity.CENTER_VERTICAL);
                inner.setPadding(a.dpToPx(14), a.dpToPx(12), a.dpToPx(14), a.dpToPx(12));

                final TextView icon = new TextView(a);
                icon.setLayoutParams(new LinearLayout.LayoutParams(a.dpToPx(44), a.dpToPx(44)));
                icon.setGravity(Gravity.CENTER);
                icon.setTextSize(12);
                icon.setTypeface(Typeface.DEFAULT_BOLD);
                icon.setTextColor(a.onPrimaryContainerColor);
                final GradientDrawable iconBg = new GradientDrawable();
                iconBg.setCornerRadius(a.dpToPx(12));
                iconBg.setColor(a.primaryContainerColor);
                icon.setBackground(iconBg);
                inner.addView(icon);

                final LinearLayout textCol = new LinearLayout(a);
                textCol.setOrientation(LinearLayout.VERTICAL);
                final LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                textLp.leftMargin = a.dpToPx(12);
                textCol.setLayoutParams(textLp);

                final TextView title = new TextView(a);
                title.setTextSize(15);
                title.setTextColor(a.defaultColor);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setMaxLines(1);
                title.setEllipsize(TextUtils.TruncateAt.END);
                textCol.addView(title);

                final TextView summary = new TextView(a);
                summary.setTextSize(12.5f);
                summary.setTextColor(a.onSurfaceVariantColor);
                summary.setPadding(0, a.dpToPx(4), 0, 0);
                summary.setMaxLines(2);
                summary.setEllipsize(TextUtils.TruncateAt.END);
                textCol.addView(summary);

                final TextView price = new TextView(a);
                price.setTextSize(11.5f);
                price.setTextColor(a.primaryColor);
                price.setPadding(0, a.dpToPx(6), 0, 0);
                price.setMaxLines(1);
                price.setEllipsize(TextUtils.TruncateAt.END);
                textCol.addView(price);
                inner.addView(textCol);

                card.addView(inner);
                return new SmartEduPracticeHolder(card, icon, title, summary, price);
            }
            case 14: {
                final SmartEduReaderActivity a = (SmartEduReaderActivity) host;
                final ImageView img = new ImageView(a);
                // A4 page proportion
                final int height = (int) (a.screenWidthPx * 1.414f);
                final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                lp.bottomMargin = a.dpToPx(8);
                img.setLayoutParams(lp);
                img.setBackgroundColor(Color.WHITE);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return new PageHolder(img);
            }
            case 15: {
                // The avatar, news and hero layouts all use ItemViewHolder9. Binding finds their
                // child views by id on each call instead of caching them.
                final View v = ViewUtils.inflate(parent, R.layout.item_txdq_avatar, parent, false);
                return new ItemViewHolder9(v);
            }
            case 16: {
                final View v = ViewUtils.inflate(parent, R.layout.item_unified_card, parent, false);
                return new ItemViewHolder2(v);
            }
            case 17: {
                final View v = ViewUtils.inflate(parent, R.layout.item_ajz_record, parent, false);
                return new DayRecordHolder(v);
            }
            case 18: {
                final View v = ViewUtils.inflate(parent, R.layout.item_wzxw, parent, false);
                return new ItemViewHolder9(v);
            }
            case 19: {
                final View v = ViewUtils.inflate(parent, R.layout.item_wzyxtj_hero, parent, false);
                return new ItemViewHolder9(v);
            }
            case 20: {
                final View v = ViewUtils.inflate(parent, R.layout.item_wzyyb_hero, parent, false);
                return new ItemViewHolder9(v);
            }
            case 21: {
                final View v = ViewUtils.inflate(parent, R.layout.item_wzzlcx_hero, parent, false);
                return new ItemViewHolder9(v);
            }
            case 22: {
                final View v = ViewUtils.inflate(parent, R.layout.item_video, parent, false);
                return new VideoViewHolder4(v);
            }
            case 23: {
                final View v = ViewUtils.inflate(parent, R.layout.item_ysxw, parent, false);
                final ItemViewHolder h = new ItemViewHolder(v);
                // The fields are named differently from their views: subtitleText holds the news
                // title view, durationText the brief, and titleText the time view. bindYsxwItem
                // fills them by field, so the view ids show where each value really appears.
                h.cardView = v.findViewById(R.id.news_card);
                h.coverImage = v.findViewById(R.id.news_cover);
                h.subtitleText = v.findViewById(R.id.news_title);
                h.durationText = v.findViewById(R.id.news_brief);
                h.titleText = v.findViewById(R.id.news_time);
                return h;
            }
            // Fallback layout for the ZsdsActivity channel list. It matches the default branch in
            // getItemCount and onBindViewHolder.
            default: {
                final View v = ViewUtils.inflate(parent, R.layout.item_zsds_channel, parent, false);
                return new ChannelViewHolder(v);
            }
        }
    }

    /**
     * Binding reads the item at the adapter position from the host's list, except for the adjusted
     * header and banner cases. It replaces every listener on each call, because recycled holders
     * would otherwise keep handlers bound to an earlier item.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (viewType) {
            case 0: {
                final ItemViewHolder4 vh = (ItemViewHolder4) holder;
                final AkxsActivity a = (AkxsActivity) host;
                final ArrayList<ItemInfo3> list = a.items;
                final ItemInfo3 item = list.get(position);
                final int n = list.size();
                final float outer = a.dpToPx(18);
                final float inner = a.dpToPx(4);
                final ShapeAppearanceModel.Builder b = new ShapeAppearanceModel.Builder();
                // Rows are drawn as one stacked group. A single row gets the 18dp radius on all
                // corners, the first row gets 18dp on the first pair of corners passed to
                // setCornerSizes and 4dp on the rest, the last row the reverse, and middle rows
                // 4dp everywhere.
                if (n == 1) b.setAllCornerSizes(outer);
                else if (position == 0) ViewUtils.setCornerSizes(b, outer, outer, inner, inner);
                else if (position == n - 1) ViewUtils.setCornerSizes(b, inner, inner, outer, outer);
                else b.setAllCornerSizes(inner);

                final MaterialCardView card = vh.card;
                final TextView publisherLine = vh.publisherView;
                final TextView status = vh.statusView;
                final ImageView thumb = vh.thumbImage;
                card.setShapeAppearanceModel(b.build());
                // A copy stored in the repository, when one exists for this id, takes precedence
                // for the favourite flag and publisher. The list item's own fields are used only
                // when findById returns null.
                final ItemInfo3 stored = a.repository.findById(item.id);
                final boolean isFavorite = stored != null ? stored.favorite : item.favorite;
                final String publisher = stored != null ? stored.publisher : item.publisher;
                // An empty shortName falls back to a decoded default. The cleaned text is then cut
                // to at most four characters, for example a seven-character name shows only its
                // first four.
                final String thumbName = TextUtils.isEmpty(item.shortName) ? AppUtils2.decodeText(1513920758, "") : item.shortName;
                final String compactThumbName = ItemRepository.cleanText(thumbName);
                vh.thumbLabel.setText(compactThumbName.length() > 4 ? compactThumbName.substring(0, 4) : compactThumbName);
                // Glide.clear cancels any request still loading into this recycled ImageView, so
                // an earlier item's cover cannot arrive late on this row. The drawable is then set
                // to null, which exposes the label beneath.
                if (!TextUtils.isEmpty(item.coverUrl)) {
                    Glide.with(a).load(item.coverUrl)
                            .transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(thumb);
                } else {
                    Glide.with(a).clear(thumb);
                    thumb.setImageDrawable(null);
                }
                vh.titleView.setText(item.title);
                // The author comes first, then a decoded separator only if the author was already
                // written, then the publisher through appendLabel. When both are empty the builder
                // stays empty and the line is hidden below.
                final StringBuilder m = new StringBuilder();
                if (!TextUtils.isEmpty(item.author)) m.append(item.author);
                if (!TextUtils.isEmpty(publisher)) {
                    if (m.length() > 0) m.append(AppUtils2.decodeText(1513885822, ""));
                    ViewUtils.appendLabel("", 2134324650, m, publisher);
                }
                publisherLine.setText(m.toString());
                publisherLine.setVisibility(m.length() > 0 ? View.VISIBLE : View.GONE);
                vh.metaView.setText(TextUtils.isEmpty(item.description) ? AppUtils2.decodeText(1349950484, "") : item.description);
                status.setText(isFavorite ? "" : "");
                status.setTextColor(isFavorite ? a.primaryColor : a.onSurfaceVariantColor);
                // The status view, the card's tap and the card's long press each get their own
                // listener carrying the current item. ClickDispatcher2 and LongClickHandler also
                // receive the holder.
                status.setOnClickListener(new ClickDispatcher2(this, item, vh, 0));
                card.setOnClickListener(new ClickRouter(3, this, item));
                card.setOnLongClickListener(new LongClickHandler(this, vh, item, 0));
                return;
            }
            case 1: {
                final CardViewHolder6 apkHolder = (CardViewHolder6) holder;
                final AzbqlActivity a = (AzbqlActivity) host;
                final MenuItem3 item = (MenuItem3) a.apps.get(position);
                final TextView detailAppName = apkHolder.subtitleView;
                final ImageView iconView = apkHolder.iconView;
                detailAppName.setText(item.title);
                apkHolder.titleView.setText(item.subtitle);
                // Info line built from two decoded labels around the item's summary and key.
                apkHolder.durationView.setText(AppUtils2.decodeText(1867170333, "") + item.summary + AppUtils2.decodeText(1513888083, "") + item.key);
                if (item.icon != null) {
                    iconView.setImageDrawable(item.icon);
                } else {
                    iconView.setImageResource(android.R.drawable.sym_def_app_icon);
                }
                final ShapeAppearanceModel.Builder b2 = new ShapeAppearanceModel.Builder().setAllCorners(new com.google.android.material.shape.RoundedCornerTreatment());
                // 16dp rounded to whole pixels. For example, at density 2.75 the value is (int)(44
                // + 0.5) = 44, here with flat corners between rows instead of the 4dp inner radius
                // used elsewhere.
                final float n2 = (int) ((16 * a.getResources().getDisplayMetrics().density) + 0.5f);
                // The position checks use getItemCount(), which for this branch is apps.size(), so
                // the grouping follows the full list.
                if (getItemCount() == 1) b2.setAllCornerSizes(n2);
                else if (position == 0) ViewUtils.setCornerSizes(b2, n2, n2, 0, 0);
                else if (position == getItemCount() - 1) ViewUtils.setCornerSizes(b2, 0, 0, n2, n2);
                else b2.setAllCornerSizes(0);
                apkHolder.cardView.setShapeAppearanceModel(b2.build());
                apkHolder.itemView.setOnClickListener(new ClickRouter(5, this, item));
                apkHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, item, position));
                return;
            }
            case 2: {
                final CardViewHolder vh2 = (CardViewHolder) holder;
                final AppInfo app = ((AzbtqActivity) host).filteredApps.get(position);
                vh2.iconView.setImageDrawable(app.icon);
                vh2.summaryView.setText(app.label);
                // The label, version name and formatted size go into the three text views created
                // in onCreateViewHolder. The card, not the item view, receives the click listener.
                vh2.nameView.setText("" + app.versionName);
                vh2.titleView.setText(AzbtqActivity.formatSize(app.size));
                vh2.cardView.setOnClickListener(new ClickRouter(7, this, app));
                return;
            }
            case 3: {
                final BzdqActivity a = (BzdqActivity) host;
                // The image view is found by id on every bind, because ItemViewHolder9 keeps no
                // reference to it. Glide replaces any earlier request on the same view.
                final Wallpaper item = (Wallpaper) a.items.get(position);
                final ImageView wallpaperView = holder.itemView.findViewById(R.id.wallpaper_img);
                Glide.with(a).load(item.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade(300)).into(wallpaperView);
                holder.itemView.setOnClickListener(new ClickRouter(8, this, item));
                return;
            }
            // A single case handles all three Ckgl row kinds. It tells them apart by holder class,
            // so the instanceof order matches the row types produced in onCreateViewHolder.
            case 4: {
                final CkglActivity a = (CkglActivity) host;
                final ArrayList<RecordInfo> detailRecords = a.records;
                final ArrayList<PingStats> statsRecords = a.items;
                final SessionInfo zhanghuhuizong = a.sessionInfo;
                if (holder instanceof MaterialCardHolder) {
                    final MaterialCardHolder header = (MaterialCardHolder) holder;
                    final View zhangdanmingxi_qingjing123 = header.detailRow;
                    final View zhangdanxiangqing = header.divider;
                    final String zhanghuDanwei = CkglActivity.monthLabel(a);
                    // Summary numbers come from the host's sessionInfo. Their labels are composed
                    // from the month label plus a decoded suffix through
                    // MathUtils.setTextWithSuffix.
                    header.daysValue.setText(String.valueOf(zhanghuhuizong.id));
                    header.balanceValue.setText("+" + zhanghuhuizong.count);
                    header.inValue.setText("-" + zhanghuhuizong.rank);
                    header.outValue.setText(String.valueOf(zhanghuhuizong.index));
                    MathUtils.setTextWithSuffix("", 1513531353, ViewUtils.newBuilder(zhanghuDanwei), header.balanceLabel);
                    MathUtils.setTextWithSuffix("", 1513543118, ViewUtils.newBuilder(zhanghuDanwei), header.inLabel);
                    // Only an active session reveals the divider and the second stats row. The
                    // else branch hides them again, so a recycled header does not keep them
                    // visible.
                    if (zhanghuhuizong.active) {
                        zhangdanxiangqing.setVisibility(View.VISIBLE);
                        zhangdanmingxi_qingjing123.setVisibility(View.VISIBLE);
                        header.inflowValue.setText("" + CkglActivity.formatAmount(zhanghuhuizong.lastTime));
                        header.outflowValue.setText("" + CkglActivity.formatAmount(zhanghuhuizong.endTime));
                        // The net value is endTime minus lastTime and picks one of three decoded
                        // prefixes by sign. For lastTime 300 and endTime 200 the net is -100, so
                        // the negative prefix is used with formatAmount(100).
                        final long jingzhi = zhanghuhuizong.endTime - zhanghuhuizong.lastTime;
                        header.netValue.setText(jingzhi > 0L ? AppUtils2.decodeText(1513921485, "") + CkglActivity.formatAmount(jingzhi) :
                                (jingzhi < 0L ? AppUtils2.decodeText(1513920527, "") + CkglActivity.formatAmount(-jingzhi) : AppUtils2.decodeText(1513916988, "")));
                        MathUtils.setTextWithSuffix("", 1476829240, ViewUtils.newBuilder(zhanghuDanwei), header.outflowLabel);
                        MathUtils.setTextWithSuffix("", 1513237110, ViewUtils.newBuilder(zhanghuDanwei), header.netLabel);
                    } else {
                        zhangdanxiangqing.setVisibility(View.GONE);
                        zhangdanmingxi_qingjing123.setVisibility(View.GONE);
                    }
                } else if (holder instanceof StockItemHolder) {
                    // When the header occupies position 0, item rows are shifted by one. With a
                    // header, position 3 reads statsRecords index 2, and the grouping uses the
                    // same adjusted index and the item count without the header.
                    int adjusted = shouldShowHeader() ? position - 1 : position;
                    final PingStats o = statsRecords.get(adjusted);
                    final StockItemHolder itemHolder = (StockItemHolder) holder;
                    final TextView deviceIdView = itemHolder.amountView;
                    final MaterialCardView lianjieli_qingjing123 = itemHolder.card;
                    applyGroupCornerRadii(lianjieli_qingjing123, adjusted, statsRecords.size());
                    itemHolder.titleView.setText(o.remoteAddress);
                    // The flag is set when retries exist and the sequence number has not passed
                    // them. For retryCount 3 and sequenceNumber 2 it is true, which switches the
                    // amount colour to a fixed red-toned value and shows the status badge.
                    final boolean timedOut = (o.retryCount > 0 && o.sequenceNumber <= o.retryCount);
                    final String deviceId = !TextUtils.isEmpty(o.clientId) ? o.clientId : "";
                    deviceIdView.setText(o.sequenceNumber + " " + deviceId);
                    deviceIdView.setTextColor(timedOut ? -1092784 : a.primaryColor);
                    final StringBuilder sb = new StringBuilder();
                    sb.append(CkglActivity.monthLabel(a)).append(AppUtils2.decodeText(1513541009, "")).append(o.missedPings).append(AppUtils2.decodeText(1541287219, "")).append(o.state);
                    if (!TextUtils.isEmpty(o.sessionName)) sb.append(AppUtils2.decodeText(1513885822, "")).append(o.sessionName);
                    if (!TextUtils.isEmpty(o.protocolVersion)) sb.append(AppUtils2.decodeText(1513885822, "")).append(o.protocolVersion);
                    if (o.retryCount > 0) sb.append(AppUtils2.decodeText(422923234, "")).append(o.retryCount);
                    // A second line is added only when at least one of the three timing fields is
                    // set. lastRttNanos and lastPongNanos must be positive, while createdAtNanos
                    // only needs to be non-zero, so negative values still print as signed amounts.
                    if (o.lastRttNanos > 0L || o.lastPongNanos > 0L || o.createdAtNanos != 0L) {
                        sb.append("\n");
                        // t stays true until a segment is written and decides whether the decoded
                        // separator goes before the next segment. The difference segment is
                        // appended right after the pong segment with its own decoded label and no
                        // separator.
                        boolean t = true;
                        if (o.lastRttNanos > 0L) { sb.append(AppUtils2.decodeText(1478530999, "")).append(CkglActivity.formatAmount(o.lastRttNanos)); t = false; }
                        if (o.lastPongNanos > 0L) { if (!t) sb.append(AppUtils2.decodeText(1513885822, "")); sb.append(AppUtils2.decodeText(1526945828, "")).append(CkglActivity.formatAmount(o.lastPongNanos)); t = false; }
                        // Shown only when both values are positive, as the signed difference pong
                        // minus RTT. For RTT 40 and pong 55 the difference is
                        // formatSignedAmount(15).
                        if (o.lastRttNanos > 0L && o.lastPongNanos > 0L) { sb.append(AppUtils2.decodeText(465808436, "")).append(CkglActivity.formatSignedAmount(o.lastPongNanos - o.lastRttNanos)); }
                        if (o.createdAtNanos != 0L) { if (!t) sb.append(AppUtils2.decodeText(1513885822, "")); sb.append(CkglActivity.monthLabel(a)).append(AppUtils2.decodeText(1513290831, "")).append(CkglActivity.formatSignedAmount(o.createdAtNanos)); }
                    }
                    // The label line goes last, after any timing line, so the description can run
                    // up to the three lines the view allows before it ellipsizes.
                    if (!TextUtils.isEmpty(o.label)) { sb.append("\n").append(o.label); }
                    itemHolder.descView.setText(sb.toString());
                    itemHolder.badgeView.setVisibility(timedOut ? View.VISIBLE : View.GONE);
                    itemHolder.inTagView.setOnClickListener(new ActivityModeClickListener(this, o, 0));
                    itemHolder.outTagView.setOnClickListener(new ActivityModeClickListener(this, o, 1));
                    itemHolder.adjustTagView.setOnClickListener(new ActivityModeClickListener(this, o, 2));
                    lianjieli_qingjing123.setOnLongClickListener(new ActionLongClickListener(0, this, o));
                } else if (holder instanceof StockRecordHolder) {
                    // Record rows occur only in mode 2, where there is no header, so the adapter
                    // position indexes the records list directly.
                    final RecordInfo record = detailRecords.get(position);
                    final StockRecordHolder v = (StockRecordHolder) holder;
                    final TextView detailType = v.typeView;
                    final MaterialCardView detailCard = v.card;
                    applyGroupCornerRadii(detailCard, position, detailRecords.size());
                    String typeText;
                    String amount;
                    int color;
                    // pageIndex 1, 2 and any other value select the type text, the amount format
                    // and the badge colour. Only pageIndex 1 always gets a plus sign, and the
                    // fallback prefixes one only to non-negative sizes, so 7 shows as +7 and -5 as
                    // -5.
                    if (record.pageIndex == 1) {
                        typeText = AppUtils2.decodeText(1513531353, "");
                        amount = "+" + record.pageSize;
                        color = -13730510;
                    } else if (record.pageIndex == 2) {
                        typeText = AppUtils2.decodeText(1513543118, "");
                        amount = String.valueOf(record.pageSize);
                        color = -2604267;
                    } else {
                        typeText = AppUtils2.decodeText(1513245430, "");
                        amount = (record.pageSize < 0 ? "" : "+") + record.pageSize;
                        color = -15374912;
                    }
                    detailType.setText(typeText);
                    final GradientDrawable typeBg = new GradientDrawable();
                    typeBg.setCornerRadius(a.dp(10));
                    typeBg.setColor(color);
                    detailType.setBackground(typeBg);

                    final String packageName = record.name;
                    final String statusTitle = !TextUtils.isEmpty(record.title) ? record.title : "";

                    v.titleView.setText(packageName + AppUtils2.decodeText(1513939511, "") + amount + " " + statusTitle);
                    // The showAll flag chooses between the host's two date formats. The record's
                    // size field is passed to Date as milliseconds since the epoch.
                    final DateFormat df = a.showAll ? a.dateFormat : a.dayFormat;
                    final StringBuilder msg = new StringBuilder();
                    msg.append(AppUtils2.decodeText(1540960237, "")).append(record.retryCount).append(" ").append(statusTitle).append(AppUtils2.decodeText(1513885822, "")).append(df.format(new Date(record.size)));
                    if (!TextUtils.isEmpty(record.author)) msg.append(AppUtils2.decodeText(1513885822, "")).append(record.author);
                    if (record.pageIndex == 1 && record.expiresAt > 0L) {
                        // The size is widened to long before Math.abs, so a negative int size is
                        // made positive without int overflow. For size -4 and expiresAt 250 the
                        // total is 4 × 250 = 1000.
                        long zonghejiazhi = Math.abs((long) record.pageSize) * record.expiresAt;
                        msg.append(AppUtils2.decodeText(421881116, "")).append(CkglActivity.formatAmount(record.expiresAt)).append(AppUtils2.decodeText(1592791975, "")).append(CkglActivity.formatAmount(zonghejiazhi));
                    } else if (record.pageIndex == 2 && (record.expiresAt > 0L || record.duration != 0L)) {
                        msg.append("\n");
                        if (record.expiresAt > 0L) { msg.append(AppUtils2.decodeText(2111601625, "")).append(CkglActivity.formatAmount(record.expiresAt)).append(AppUtils2.decodeText(1588629013, "")).append(CkglActivity.formatAmount(record.updatedAt)); }
                        if (record.duration != 0L) { if (record.expiresAt > 0L) msg.append(AppUtils2.decodeText(1513885822, "")); msg.append(AppUtils2.decodeText(1543195080, "")).append(CkglActivity.formatSignedAmount(record.duration)); }
                    } else if (record.pageIndex == 3 && record.duration != 0L) {
                        msg.append(AppUtils2.decodeText(409445555, "")).append(CkglActivity.formatSignedAmount(record.duration));
                    }
                    if (!TextUtils.isEmpty(record.description)) msg.append("\n").append(record.description);
                    v.detailView.setText(msg.toString());
                    detailCard.setOnClickListener(new ClickRouter(10, this, record));
                    detailCard.setOnLongClickListener(new ActionLongClickListener(1, this, record));
                }
                return;
            }
            // The holder's controller is cleared when there are no banners and the placeholder is
            // shown. Otherwise it holds the banner item bound at this wrapped position.
            case 5: {
                final MaterialCardViewHolder banner = (MaterialCardViewHolder) holder;
                final CmsHomeFragment f = (CmsHomeFragment) host;
                final ArrayList<VideoLink> banners = f.bannerItems;
                if (banners.isEmpty()) {
                    banner.controller = null;
                    banner.imageView.setImageDrawable(CmsHomeFragment.bannerPlaceholder);
                } else {
                    // The modulo maps the large virtual position count onto the real list. With 5
                    // banners, position 12 shows banners index 2.
                    final VideoLink item = banners.get(position % banners.size());
                    banner.controller = item;
                    final ImageView image = banner.imageView;
                    // Banner images load through the fragment's image loader with shared request
                    // headers and options. An empty URL clears any pending request before showing
                    // the placeholder.
                    if (TextUtils.isEmpty(item.imageUrl)) {
                        f.imageLoader.clear(image);
                        image.setImageDrawable(CmsHomeFragment.bannerPlaceholder);
                    } else {
                        f.imageLoader.load(new GlideUrl(item.imageUrl, CmsHomeFragment.requestHeaders))
                                .apply(f.bannerRequestOptions).transition(CmsHomeFragment.requestTimeout).into(image);
                    }
                }
                return;
            }
            case 6: {
                final VideoViewHolder3 vh = (VideoViewHolder3) holder;
                final EmmActivity a = (EmmActivity) host;
                final ItemInfo item = a.items.get(position);
                final ImageView cover = vh.cover;
                final TextView name = vh.name;
                // The name, score and remark views are null-checked because the shared item_video
                // layout may lack some of them. Score and remark are always hidden in this list.
                if (name != null) {
                    name.setText(item.title);
                    name.setTypeface(Typeface.DEFAULT);
                }
                if (vh.score != null) {
                    vh.score.setVisibility(View.GONE);
                }
                if (vh.remarkContainer != null) {
                    vh.remarkContainer.setVisibility(View.GONE);
                }
                if (cover != null) {
                    if (!TextUtils.isEmpty(item.coverUrl)) {
                        Glide.with(vh.itemView.getContext()).load(item.coverUrl)
                                .placeholder(EmmActivity.placeholderDrawable).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transition(DrawableTransitionOptions.withCrossFade(300)).into(cover);
                    } else {
                        Glide.with(vh.itemView.getContext()).clear(cover);
                        cover.setImageDrawable(EmmActivity.placeholderDrawable);
                    }
                }
                // Unlike most branches, this listener is built with the holder rather than the
                // adapter, together with the item.
                vh.itemView.setOnClickListener(new ClickRouter(13, vh, item));
                return;
            }
            case 7: {
                final VideoViewHolder5 vh6 = (VideoViewHolder5) holder;
                final HgdjActivity a = (HgdjActivity) host;
                final DownloadTask2 item = (DownloadTask2) a.itemList.get(position);
                final TextView t7 = vh6.nameView;
                final ImageView cover7 = vh6.coverView;
                final TextView ra = vh6.remarkView;
                if (t7 != null) t7.setText(item.title);
                // The remark view is hidden when the subtitle is empty, and shown again for
                // non-empty subtitles so recycled rows reset.
                if (ra != null) {
                    ra.setText(item.subtitle);
                    ra.setVisibility(TextUtils.isEmpty(item.subtitle) ? View.GONE : View.VISIBLE);
                }
                if (cover7 != null) {
                    Glide.with(a).load(item.thumbnail)
                            .placeholder(new ColorDrawable(Color.parseColor(AppUtils2.decodeText(580139588, ""))))
                            .transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(cover7);
                }
                vh6.itemView.setOnClickListener(new ClickRouter(14, this, item));
                return;
            }
            case 8: {
                final VideoViewHolder2 vh2 = (VideoViewHolder2) holder;
                final HmdjActivity a = (HmdjActivity) host;
                final HmdjItem item = a.items.get(position);
                final TextView nameView = vh2.nameView;
                final ImageView coverView = vh2.coverView;
                final TextView re = vh2.remarkView;
                if (nameView != null) nameView.setText(item.title);
                if (re != null) {
                    re.setText(item.remark);
                    re.setVisibility(TextUtils.isEmpty(item.remark) ? View.GONE : View.VISIBLE);
                }
                if (coverView != null) {
                    Glide.with(a).load(item.coverUrl)
                            .placeholder(new ColorDrawable(Color.parseColor(AppUtils2.decodeText(580139588, ""))))
                            .transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(coverView);
                }
                vh2.itemView.setOnClickListener(new ClickRouter(15, this, item));
                return;
            }
            // Calendar grid cell. Hidden sub-lines use INVISIBLE rather than GONE, so every cell
            // keeps the same height whether or not it has hours.
            case 9: {
                final CardViewHolder3 date = (CardViewHolder3) holder;
                final JjbActivity a = (JjbActivity) host;
                final RangeSpec item = a.calendarItems.get(position);
                final String zhuangceBuJu = "";
                // Day -1 marks an empty calendar slot
                if (item.day == -1) {
                    date.titleView.setText("");
                    date.subtitleView.setVisibility(View.INVISIBLE);
                    date.detailView.setVisibility(View.INVISIBLE);
                    date.cardView.setCardBackgroundColor(Color.TRANSPARENT);
                    // Empty slots drop any listener a recycled cell had, so tapping padding days
                    // does nothing.
                    date.itemView.setOnClickListener(null);
                } else {
                    final TextView tr = date.titleView;
                    final MaterialCardView zhuceriqi = date.cardView;
                    final TextView wangchenggongshi = date.detailView;
                    final TextView gongzuoshichang = date.subtitleView;
                    tr.setText(String.valueOf(item.day));
                    if (item.highlighted) {
                        zhuceriqi.setCardBackgroundColor(a.primaryColor);
                        tr.setTextColor(Color.WHITE);
                    } else {
                        zhuceriqi.setCardBackgroundColor(Color.TRANSPARENT);
                        // Non-highlighted cells resolve colorOnSurface from the current theme on
                        // every bind to restore the text colour a highlighted use may have set to
                        // white.
                        final TypedValue value = new TypedValue();
                        a.getTheme().resolveAttribute(R.attr.colorOnSurface, value, true);
                        tr.setTextColor(value.data);
                    }
                    // With both regular and overtime hours, the two formatted values are joined by
                    // a plus sign, for example 8 regular and 2 overtime give the two amounts with
                    // + between. With only overtime, nothing is put in front of its value.
                    if (item.regHours > 0 || item.otHours > 0) {
                        gongzuoshichang.setVisibility(View.VISIBLE);
                        wangchenggongshi.setVisibility(View.VISIBLE);
                        final StringBuilder duration = new StringBuilder();
                        if (item.regHours > 0) {
                            duration.append(JjbActivity.formatAmount(item.regHours)).append("");
                        }
                        if (item.otHours > 0) {
                            duration.append(duration.length() > 0 ? "+" : zhuangceBuJu)
                                    .append(JjbActivity.formatAmount(item.otHours)).append("");
                        }
                        gongzuoshichang.setText(duration.toString());
                        wangchenggongshi.setText("" + JjbActivity.formatAmount(item.wage));
                    } else {
                        gongzuoshichang.setVisibility(View.INVISIBLE);
                        wangchenggongshi.setVisibility(View.INVISIBLE);
                    }
                    date.itemView.setOnClickListener(new ActionClickListener5(this, position, item, 0));
                }
                return;
            }
            case 10: {
                final VideoViewHolder videoHolder = (VideoViewHolder) holder;
                final LearningHallActivity a = (LearningHallActivity) host;
                final LearningItem item = a.videoItems.get(position);
                final View remarkContainer = videoHolder.remarkContainer;
                final TextView score = videoHolder.score;
                final ImageView cover = videoHolder.cover;
                final TextView name = videoHolder.name;
                if (name != null) {
                    name.setText(item.title);
                    name.setTypeface(Typeface.DEFAULT);
                }
                // The holder's activity flag switches the layout. On a playlist page the count
                // shows in the score view and the remark area is hidden; otherwise the remark area
                // shows the count or a decoded fallback when it is empty.
                final boolean playlistPage = videoHolder.activity.isPlaylistPage;
                if (playlistPage) {
                    if (score != null) {
                        score.setVisibility(View.VISIBLE);
                        score.setText(AppUtils2.decodeText(1501174415, "") + item.count);
                    }
                    if (remarkContainer != null) {
                        remarkContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (score != null) {
                        score.setVisibility(View.GONE);
                    }
                    if (remarkContainer != null) {
                        remarkContainer.setVisibility(View.VISIBLE);
                    }
                    final TextView remark = videoHolder.remark;
                    if (remark != null) {
                        remark.setText(TextUtils.isEmpty(item.count) ?
                                AppUtils2.decodeText(1512902455, "") : item.count);
                    }
                }
                if (cover != null) {
                    if (!TextUtils.isEmpty(item.imageUrl)) {
                        Glide.with(videoHolder.itemView.getContext()).load(item.imageUrl)
                                .placeholder(LearningHallActivity.DEFAULT_DRAWABLE).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transition(DrawableTransitionOptions.withCrossFade(300)).into(cover);
                    } else {
                        Glide.with(videoHolder.itemView.getContext()).clear(cover);
                        cover.setImageDrawable(LearningHallActivity.DEFAULT_DRAWABLE);
                    }
                }
                videoHolder.itemView.setOnClickListener(new ClickRouter(16, videoHolder, item));
                return;
            }
            case 11: {
                final ShortVideoHolder vh2 = (ShortVideoHolder) holder;
                final ShortVideoHubActivity a = (ShortVideoHubActivity) host;
                final HubItem item = a.videoItems.get(position);
                final TextView handle = vh2.titleView;
                final ImageView coverView = vh2.coverView;
                handle.setText(item.title);
                final String imgUrl = item.coverUrl;
                if (!TextUtils.isEmpty(imgUrl)) {
                    // The cover request carries one extra HTTP header whose name and value come
                    // from decoded strings. It is attached through Glide's LazyHeaders on a
                    // GlideUrl.
                    final LazyHeaders.Builder builder = new LazyHeaders.Builder();
                    builder.addHeader(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1081356428, ""));
                    final LazyHeaders headers = builder.build();
                    final GlideUrl request = new GlideUrl(imgUrl, headers);
                    Glide.with(vh2.itemView.getContext())
                            .load(request).placeholder(ShortVideoHubActivity.placeholderDrawable)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade(250)).into(coverView);
                } else {
                    Glide.with(vh2.itemView.getContext()).clear(coverView);
                    coverView.setImageDrawable(ShortVideoHubActivity.placeholderDrawable);
                }
                vh2.itemView.setOnClickListener(new ClickRouter(20, this, item));
                return;
            }
            case 12: {
                final SmartEduActivity a = (SmartEduActivity) host;
                final ArrayList<FieldBundle> list = a.filteredItems;
                // Holder class and not position decides the row kind here, matching row type 0
                // from getItemViewType at position 0.
                if (holder instanceof GradeHeaderHolder) {
                    final GradeHeaderHolder gradeHolder = (GradeHeaderHolder) holder;
                    gradeHolder.titleView.setText(a.currentGrade + AppUtils2.decodeText(1298441063, ""));
                    gradeHolder.hintView.setText(AppUtils2.decodeText(213116905, ""));
                    gradeHolder.card.setOnClickListener(new ClickHandler2(22, this));
                } else {
                    final LessonHolder lessonHolder = (LessonHolder) holder;
                    // Position 0 is the header row
                    final FieldBundle item = list.get(position - 1);
                    final int n2 = list.size();
                    final float o2 = a.dpToPx(18);
                    final float inner = a.dpToPx(4);
                    final ShapeAppearanceModel.Builder b5 = new ShapeAppearanceModel.Builder();
                    // The corner grouping uses the lesson index (position - 1) and the lesson
                    // count, so the header card is not counted in the group.
                    if (n2 == 1) b5.setAllCornerSizes(o2);
                    else if (position - 1 == 0) ViewUtils.setCornerSizes(b5, o2, o2, inner, inner);
                    else if (position - 1 == n2 - 1) ViewUtils.setCornerSizes(b5, inner, inner, o2, o2);
                    else b5.setAllCornerSizes(inner);
                    final MaterialCardView card = lessonHolder.card;
                    card.setShapeAppearanceModel(b5.build());
                    final String subjectName = item.fifth;
                    // The text cover shows at most four characters of the subject name. The
                    // subtitle joins the full subject name and the item's sixth field with the
                    // decoded separator.
                    lessonHolder.coverLabel.setText(subjectName.length() > 4 ? subjectName.substring(0, 4) : subjectName);
                    lessonHolder.titleView.setText(item.third);
                    lessonHolder.subtitleView.setText(ViewUtils.newBuilder(subjectName).append(AppUtils2.decodeText(1513885822, "")).append(item.sixth).toString());
                    card.setOnClickListener(new ClickRouter(21, this, item));
                    card.setOnLongClickListener(new ActionLongClickListener(4, this, item));
                }
                return;
            }
            case 13:
                bindSmartEduPracticeItem(holder, position);
                return;
            case 14: {
                final PageHolder pageVh = (PageHolder) holder;
                // The page index is stored on the holder and handed to the background task
                // together with the holder.
                pageVh.position = position;
                final ImageView img = pageVh.imageView;
                img.setOnClickListener(new IndexClickListener(this, position, 2));
                final SmartEduReaderActivity a = (SmartEduReaderActivity) host;
                // A cached bitmap is reused only while it has not been recycled, because drawing a
                // recycled Bitmap throws. Otherwise the image is cleared and a UiTask2 for this
                // page is queued on the host's saveExecutor.
                final Bitmap cached = (Bitmap) a.thumbnailCache.get(position);
                if (cached != null && !cached.isRecycled()) {
                    img.setImageBitmap(cached);
                } else {
                    img.setImageBitmap(null);
                    a.saveExecutor.execute(new UiTask2(this, position, pageVh, 13));
                }
                return;
            }
            // The avatar row loads the pair's primary string as an image URL into the view found
            // by id.
            case 15: {
                final TxdqActivity a = (TxdqActivity) host;
                final TextPair textPair = (TextPair) a.items.get(position);
                final ImageView img = holder.itemView.findViewById(R.id.avatar_img);
                Glide.with(a).load(textPair.primary)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade(300)).into(img);
                holder.itemView.setOnClickListener(new ClickRouter(25, this, textPair));
                return;
            }
            case 16:
                bindUnifiedItem(holder, position);
                return;
            case 17:
                bindRecordItem(holder, position);
                return;
            case 18:
                bindNewsItem(holder, position);
                return;
            case 19:
                bindWzyxtjHero(holder, position);
                return;
            case 20:
                bindWzyybHero(holder, position);
                return;
            case 21:
                bindWzzlcxHero(holder, position);
                return;
            case 22:
                bindXbwyxjItem(holder, position);
                return;
            case 23:
                bindYsxwItem(holder, position);
                return;
            // Default branch for the ZsdsActivity channel list. It binds only the channel name and
            // the card's click listener.
            default: {
                final ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
                final Channel channel = (Channel) ((ZsdsActivity) host).loadedItems.get(position);
                channelHolder.channelNameView.setText(channel.name);
                channelHolder.cardView.setOnClickListener(new ActionClickListener8(9, this, channel));
                return;
            }
        }
    }

    /**
     * Unified list row. The title is set from appId, appKey is used as the cover URL, and the
     * subtitle joins channel and deviceId with a decoded separator, with decoded fallbacks for
     * null values.
     */
    private void bindUnifiedItem(final RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder2 unifiedHolder = (ItemViewHolder2) holder;
        final UnifiedListActivity a = (UnifiedListActivity) host;
        final ArrayList<DeviceInfo2> list = a.items;
        final DeviceInfo2 deviceInfo = list.get(position);
        final TextView textCover = unifiedHolder.titleView;
        final MaterialCardView card = unifiedHolder.card;
        final TextView latlng = unifiedHolder.subtitleView;
        final AppCompatImageView image = unifiedHolder.coverView;
        final String androidId = deviceInfo.appId;
        final String coverUrl = deviceInfo.appKey;
        textCover.setText(androidId);
        textCover.setTypeface(Typeface.DEFAULT);
        final String shopId = new StringBuilder()
                .append(deviceInfo.channel != null ? deviceInfo.channel : AppUtils2.decodeText(1513129570, ""))
                .append(AppUtils2.decodeText(1513888083, ""))
                .append(deviceInfo.deviceId != null ? deviceInfo.deviceId : AppUtils2.decodeText(1512902455, ""))
                .toString();
        latlng.setText(shopId);
        latlng.setTypeface(Typeface.DEFAULT);
        final int tableMonth = list.size();
        if (card != null) {
            final float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    a.getResources().getDisplayMetrics());
            final ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder();
            // 12dp radius from applyDimension. One row or none gets all corners rounded, the first
            // row only its top corners, the last only its bottom corners, and middle rows are
            // square, so the list reads as one card.
            if (tableMonth <= 1) {
                builder.setAllCornerSizes(radius);
            } else if (position == 0) {
                builder.setTopLeftCornerSize(radius);
                builder.setTopRightCornerSize(radius);
                builder.setBottomRightCornerSize(0.0f);
                builder.setBottomLeftCornerSize(0.0f);
            } else if (position == tableMonth - 1) {
                builder.setTopLeftCornerSize(0.0f);
                builder.setTopRightCornerSize(0.0f);
                builder.setBottomRightCornerSize(radius);
                builder.setBottomLeftCornerSize(radius);
            } else {
                builder.setAllCornerSizes(0.0f);
            }
            card.setShapeAppearanceModel(builder.build());
        }
        // An empty cover URL clears any request in flight on this recycled view before showing the
        // shared placeholder.
        if (!TextUtils.isEmpty(coverUrl)) {
            Glide.with(unifiedHolder.itemView.getContext()).load(coverUrl)
                    .placeholder(UnifiedListActivity.placeholderDrawable).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade(250)).into(image);
        } else {
            Glide.with(unifiedHolder.itemView.getContext()).clear(image);
            image.setImageDrawable(UnifiedListActivity.placeholderDrawable);
        }
        unifiedHolder.itemView.setOnClickListener(new ClickRouter(26, this, deviceInfo));
        // Long press goes to LongClickHandler with mode 2, the same class the AkxsActivity branch
        // uses with mode 0.
        unifiedHolder.itemView.setOnLongClickListener(new LongClickHandler(this, unifiedHolder, deviceInfo, 2));
    }

    /**
     * Wi-Fi record row. The date goes into the date view and a decoded label plus the amount into
     * the income view.
     */
    private void bindRecordItem(final RecyclerView.ViewHolder holder, final int position) {
        final DayRecordHolder recordHolder = (DayRecordHolder) holder;
        final WifiActivity a = (WifiActivity) host;
        final WifiRecord record = (WifiRecord) a.items.get(position);
        final TextView dateView = recordHolder.itemView.findViewById(R.id.tv_date);
        final TextView incomeHeaderTextView = recordHolder.itemView.findViewById(R.id.tv_record_income);
        final TextView expenseHeaderTextView = recordHolder.itemView.findViewById(R.id.tv_record_expense);
        // The expense view is hidden on every bind, so this layout shows only the income figure.
        expenseHeaderTextView.setVisibility(View.GONE);
        final String dateStr = record.first;
        final String amountStr = record.second;
        dateView.setText(dateStr);
        incomeHeaderTextView.setText(AppUtils2.decodeText(1900468086, "") + amountStr);
        final MaterialCardView dayRecordcard = recordHolder.itemView.findViewById(R.id.card_record);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dayRecordcard.getLayoutParams();
        // The bottom margin is set on each bind as 12dp rounded to pixels, for example at density
        // 3 it is (int)(36 + 0.5) = 36 px.
        layoutParams.bottomMargin = (int)((12 * a.getResources().getDisplayMetrics().density) + 0.5f);
        dayRecordcard.setLayoutParams(layoutParams);
        recordHolder.itemView.setOnClickListener(new ClickRouter(28, this, record));
    }

    /**
     * Hero tile. The name comes from the pair's second value, and the image URL is built from a
     * decoded base, the normalised id, a slash, the id again, and a decoded suffix.
     */
    private void bindWzyxtjHero(final RecyclerView.ViewHolder holder, final int position) {
        final WzyxtjActivity activity = (WzyxtjActivity) host;
        final StringPair6 hero = (StringPair6) activity.items.get(position);
        final TextView nameView = holder.itemView.findViewById(R.id.hero_name);
        final ImageView imageView = holder.itemView.findViewById(R.id.hero_img);
        nameView.setText(hero.second);
        String heroId = hero.first;
        try {
            // A numeric id such as "105.0" becomes "105", and "12.9" truncates to "12" through the
            // int cast. Text that Double.parseDouble rejects leaves the id unchanged.
            heroId = String.valueOf((int) Double.parseDouble(heroId));
        } catch (Exception e) {
            // Not numeric; the id is used as given
        }
        final String imageUrl = MathUtils.appendWithSuffix(new StringBuilder()
                .append(AppUtils2.decodeText(182854118, ""))
                .append(heroId).append("/"), heroId, "", 1512708836);
        Glide.with(activity).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade(250)).into(imageView);
        holder.itemView.setOnClickListener(new ActionClickListener8(0, this, hero));
    }

    /**
     * Same URL scheme and id normalisation as the WzyxtjActivity tile. Here the name comes from
     * secondaryText and the id from primaryText, and the click code is 2.
     */
    private void bindWzyybHero(final RecyclerView.ViewHolder holder, final int position) {
        final WzyybActivity activity = (WzyybActivity) host;
        final RemoteItem hero = (RemoteItem) activity.items.get(position);
        final TextView nameView = holder.itemView.findViewById(R.id.hero_name);
        final ImageView imageView = holder.itemView.findViewById(R.id.hero_img);
        nameView.setText(hero.secondaryText);
        String heroId = hero.primaryText;
        try {
            heroId = String.valueOf((int) Double.parseDouble(heroId));
        } catch (Exception e) {
            // Not numeric; the id is used as given
        }
        final String imageUrl = MathUtils.appendWithSuffix(new StringBuilder()
                .append(AppUtils2.decodeText(182854118, ""))
                .append(heroId).append("/"), heroId, "", 1512708836);
        Glide.with(activity).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade(250)).into(imageView);
        holder.itemView.setOnClickListener(new ActionClickListener8(2, this, hero));
    }

    /**
     * Same pattern again with a NameValuePair: value is the display name, key the id, and the
     * click code is 3.
     */
    private void bindWzzlcxHero(final RecyclerView.ViewHolder holder, final int position) {
        final WzzlcxActivity activity = (WzzlcxActivity) host;
        final NameValuePair hero = (NameValuePair) activity.items.get(position);
        final TextView nameView = holder.itemView.findViewById(R.id.hero_name);
        final ImageView imageView = holder.itemView.findViewById(R.id.hero_img);
        nameView.setText(hero.value);
        String heroId = hero.key;
        try {
            heroId = String.valueOf((int) Double.parseDouble(heroId));
        } catch (Exception e) {
            // Not numeric; the id is used as given
        }
        final String imageUrl = MathUtils.appendWithSuffix(new StringBuilder()
                .append(AppUtils2.decodeText(182854118, ""))
                .append(heroId).append("/"), heroId, "", 1512708836);
        Glide.with(activity).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade(250)).into(imageView);
        holder.itemView.setOnClickListener(new ActionClickListener8(3, this, hero));
    }

    /**
     * Only the name and cover are bound. When imageUrl is empty no request is made, so the
     * recycled cover view keeps whatever image it last showed.
     */
    private void bindXbwyxjItem(final RecyclerView.ViewHolder holder, final int position) {
        final VideoViewHolder4 vh = (VideoViewHolder4) holder;
        final XbwyxjActivity activity = (XbwyxjActivity) host;
        final BookItem item = (BookItem) activity.resultItems.get(position);
        final TextView nameView = vh.nameView;
        final ImageView coverView = vh.coverView;
        if (nameView != null) {
            nameView.setText(item.title);
        }
        if (coverView != null) {
            if (!TextUtils.isEmpty(item.imageUrl)) {
                Glide.with(activity).load(item.imageUrl)
                        .placeholder(new ColorDrawable(Color.parseColor(AppUtils2.decodeText(580139588, "")))).transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(coverView);
            }
        }
        vh.itemView.setOnClickListener(new ActionClickListener8(4, this, item));
    }

    /**
     * The news row maps title, description and author onto the holder fields set up in
     * onCreateViewHolder. The description view is hidden when there is no description text.
     */
    private void bindYsxwItem(final RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder vh = (ItemViewHolder) holder;
        final YsxwActivity activity = (YsxwActivity) host;
        final DetailItem item = (DetailItem) activity.items.get(position);
        final TextView typeName = vh.subtitleText;
        final TextView time = vh.durationText;
        typeName.setText(item.title);
        if (TextUtils.isEmpty(item.description)) {
            time.setVisibility(View.GONE);
        } else {
            time.setText(item.description);
            time.setVisibility(View.VISIBLE);
        }
        vh.titleText.setText(item.author);
        if (!TextUtils.isEmpty(item.imageUrl)) {
            Glide.with(activity).load(item.imageUrl)
                    .placeholder(new ColorDrawable(Color.parseColor(AppUtils2.decodeText(580139588, ""))))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vh.coverImage);
        }
        vh.cardView.setOnClickListener(new ActionClickListener8(7, this, item));
    }

    /**
     * Practice list row with the same 18dp and 4dp group-corner scheme as the other grouped lists,
     * based on the position within filteredItems.
     */
    private void bindSmartEduPracticeItem(final RecyclerView.ViewHolder holder, final int position) {
        final SmartEduPracticeHolder h = (SmartEduPracticeHolder) holder;
        final SmartEduPracticeActivity a = (SmartEduPracticeActivity) host;
        final ArrayList<ItemInfo4> list = a.filteredItems;
        final ItemInfo4 item = list.get(position);
        final int n = list.size();
        final float outer = a.dpToPx(18);
        final float inner = a.dpToPx(4);
        final ShapeAppearanceModel.Builder b = new ShapeAppearanceModel.Builder();
        if (n == 1) b.setAllCornerSizes(outer);
        else if (position == 0) ViewUtils.setCornerSizes(b, outer, outer, inner, inner);
        else if (position == n - 1) ViewUtils.setCornerSizes(b, inner, inner, outer, outer);
        else b.setAllCornerSizes(inner);
        final MaterialCardView card = h.card;
        card.setShapeAppearanceModel(b.build());
        // h.title shows at most the first two characters of the item title, for example "Algebra"
        // shows "Al".
        final String thumbName = item.title.length() > 2 ? item.title.substring(0, 2) : item.title;
        h.title.setText(thumbName);
        h.subtitle.setText(item.sourceUrl);
        // The stripped coverUrl is shown when present, and the summary otherwise, after
        // SmartEduPracticeActivity.stripMarkup.
        h.date.setText(SmartEduPracticeActivity.stripMarkup(TextUtils.isEmpty(item.coverUrl) ? item.summary : item.coverUrl));
        final String pub = TextUtils.isEmpty(item.publisher) ? "" : MathUtils.appendWithSuffix(
                new StringBuilder(), item.publisher, "", 2133778250);
        // A decoded marker is appended when the item's author value is in the host's savedKeys.
        // The line before it is the publisher with its suffix, then the category or the title as
        // fallback.
        final String saved = a.savedKeys.contains(item.author) ? AppUtils2.decodeText(403710065, "") : "";
        h.price.setText(ViewUtils.newBuilder(pub).append(TextUtils.isEmpty(item.category) ? item.title : item.category).append(saved).toString());
        card.setOnClickListener(new ClickRouter(24, this, item));
    }

    /**
     * News feed row. Its root gets a rounded background built per bind in the theme's
     * colorSurfaceContainer colour, with white as the fallback passed to resolveColor.
     */
    private void bindNewsItem(final RecyclerView.ViewHolder holder, final int position) {
        final WzxwActivity a = (WzxwActivity) host;
        final ArrayList<StringTriple2> list = a.feedItems;
        final StringTriple2 item = list.get(position);
        final TextView tvTitle = holder.itemView.findViewById(R.id.news_title);
        final TextView tvTime = holder.itemView.findViewById(R.id.news_time);
        if (tvTitle != null) tvTitle.setText(item.first);
        if (tvTime != null) tvTime.setText(item.second);

        final android.widget.LinearLayout root = holder.itemView.findViewById(R.id.item_root);
        final View divider = holder.itemView.findViewById(R.id.item_divider);

        // Everything except the title and time depends on item_root being present. Without it the
        // row gets no background, divider handling or click listener.
        if (root != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            lp.bottomMargin = a.dpToPx(3);
            root.setLayoutParams(lp);

            android.graphics.drawable.GradientDrawable card = new android.graphics.drawable.GradientDrawable();
            card.setColor(Preconditions2.resolveColor(holder.itemView.getContext(), R.attr.colorSurfaceContainer, Color.WHITE));
            float dp12 = a.dpToPx(12);
            int n = list.size();
            // Rows form one rounded group: only the outer corners are rounded
            if (n == 1) {
                // setCornerRadii takes x and y radii for the top-left, top-right, bottom-right and
                // bottom-left corners in that order. The single row rounds all eight values and
                // hides its divider, as does the last row.
                card.setCornerRadii(new float[]{dp12, dp12, dp12, dp12, dp12, dp12, dp12, dp12});
                if (divider != null) divider.setVisibility(View.GONE);
            } else if (position == 0) {
                card.setCornerRadii(new float[]{dp12, dp12, dp12, dp12, 0, 0, 0, 0});
                if (divider != null) divider.setVisibility(View.VISIBLE);
            } else if (position == n - 1) {
                card.setCornerRadii(new float[]{0, 0, 0, 0, dp12, dp12, dp12, dp12});
                if (divider != null) divider.setVisibility(View.GONE);
            } else {
                card.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
                if (divider != null) divider.setVisibility(View.VISIBLE);
            }
            root.setBackground(card);

            root.setOnClickListener(new ClickRouter(29, this, item));
        }
    }

    /**
     * Adds an equally weighted column of value over label to parent. The value starts as "0" until
     * binding, and the returned array is always {value, label}.
     */
    public TextView[] addStatColumn(final LinearLayout parent, final String label) {
        final CkglActivity a = (CkglActivity) host;
        final LinearLayout col = new LinearLayout(a);
        col.setOrientation(LinearLayout.VERTICAL);
        col.setGravity(Gravity.CENTER);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        col.setLayoutParams(lp);

        final TextView tvValue = new TextView(a);
        tvValue.setTextSize(16);
        tvValue.setTypeface(Typeface.DEFAULT_BOLD);
        tvValue.setTextColor(a.onPrimaryContainerColor);
        tvValue.setSingleLine(true);
        tvValue.setEllipsize(TextUtils.TruncateAt.END);
        tvValue.setText("0");
        col.addView(tvValue);

        final TextView tvLabel = new TextView(a);
        tvLabel.setTextSize(11.5f);
        tvLabel.setTextColor(a.onPrimaryContainerColor);
        tvLabel.setAlpha(0.8f);
        tvLabel.setPadding(0, a.dp(3), 0, 0);
        tvLabel.setText(label);
        col.addView(tvLabel);

        parent.addView(col);
        return new TextView[]{tvValue, tvLabel};
    }

    /**
     * Applies the 18dp outer and 4dp inner corner grouping to a CkglActivity card, given its index
     * within a group of total rows. For total 3, index 0 is rounded on the first pair of corners,
     * index 2 on the second pair, and index 1 is 4dp all round.
     */
    public void applyGroupCornerRadii(final MaterialCardView card, final int position, final int total) {
        final CkglActivity a = (CkglActivity) host;
        final float outerR = a.dp(18);
        final float innerR = a.dp(4);
        final ShapeAppearanceModel.Builder b = new ShapeAppearanceModel.Builder();
        if (total == 1) {
            b.setAllCornerSizes(outerR);
        } else if (position == 0) {
            ViewUtils.setCornerSizes(b, outerR, outerR, innerR, innerR);
        } else if (position == total - 1) {
            ViewUtils.setCornerSizes(b, innerR, innerR, outerR, outerR);
        } else {
            b.setAllCornerSizes(innerR);
        }
        card.setShapeAppearanceModel(b.build());
    }

    /**
     * Builds a rounded tag with 14dp by 5dp padding and a 14dp corner radius, in the given text
     * colour.
     */
    public TextView createTagView(final int color, final String text) {
        final CkglActivity a = (CkglActivity) host;
        final TextView tag = new TextView(a);
        tag.setText(text);
        tag.setTextSize(12.5f);
        tag.setTextColor(color);
        final GradientDrawable bg = ViewUtils.paddedBackground(tag, a.dp(14), a.dp(5), a.dp(14), a.dp(5));
        bg.setCornerRadius(a.dp(14));
        // Same hue as the text at low alpha
        bg.setColor((color & 0x00FFFFFF) | 0x22000000);
        tag.setBackground(bg);
        tag.setSoundEffectsEnabled(false);
        return tag;
    }

    /**
     * The summary header appears only in mode 0 with an empty search query, so any search text or
     * another mode removes it and shifts item rows back to unadjusted positions.
     */
    public boolean shouldShowHeader() {
        final CkglActivity a = (CkglActivity) host;
        return a.mode == 0 && TextUtils.isEmpty(a.query);
    }

}
