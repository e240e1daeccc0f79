/*
 * Serves five list layouts from one RecyclerView adapter, chosen by a kind fixed at construction:
 * 0 a reader's resource list, 1 an icon grid, 2 chat messages, 3 result cards, and any other kind
 * image cards with captions. What items and extra hold depends on the kind, so each branch casts
 * them to what it expects. The three typed constructors fill them for kinds 0 to 2.
 * onCreateViewHolder builds the row views, mostly in code. onBindViewHolder fills them and
 * attaches click handlers that are handed this adapter.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.garbetro.android.ChatRoomActivity;
import com.garbetro.android.R;
import com.garbetro.android.tools.AkxsReaderActivity;
import com.garbetro.android.tools.AlytbkActivity;
import com.garbetro.android.tools.KmscActivity;
import com.garbetro.android.tools.WzyxtjActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * getItemViewType is not overridden, so every row reports type 0 and recycled holders always fit
 * the adapter's single layout.
 */
public final class MultiTypeAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed for the adapter's lifetime, and every method switches on it; the generic constructor
     * is the only one that can set kinds 3 and above.
     */
    public final int viewType;
    public final AppCompatActivity activity;
    /**
     * Kind 0: the resource list. Kind 1: the icon maps. Kind 2: the chat reference, with the rows
     * themselves read from the activity's messages. Kind 3: the KmscActivity. Other kinds: the
     * image items.
     */
    public final Object items;
    /**
     * Kind 0: the bottom sheet. Kind 1: the activity used as inflation context. Kind 2: the date
     * formatter. Kind 3: the list of result strings.
     */
    public final Object extra;

    // 构造函数 - 通用
    public MultiTypeAdapter3(AppCompatActivity activity, Object items, Object extra, int viewType) {
        this.viewType = viewType;
        this.activity = activity;
        this.items = items;
        this.extra = extra;
    }

    // 构造函数 - 阅读器列表适配器
    public MultiTypeAdapter3(AkxsReaderActivity activity, ArrayList<ResourceInfo> resources, SheetDialog bottomSheet) {
        this.viewType = 0;
        this.activity = activity;
        this.items = resources;
        this.extra = bottomSheet;
    }

    // 构造函数 - 图标适配器
    public MultiTypeAdapter3(AlytbkActivity activity, AlytbkActivity dialogActivity, ArrayList<HashMap<String, Object>> iconList) {
        this.viewType = 1;
        this.activity = activity;
        this.extra = dialogActivity;
        this.items = iconList;
    }

    // 构造函数 - 聊天消息适配器
    public MultiTypeAdapter3(ChatRoomActivity activity, ChatRef messages) {
        this.viewType = 2;
        this.activity = activity;
        this.items = messages;
        // The formatter is built once per adapter in the default locale and reused for every date
        // separator.
        this.extra = new SimpleDateFormat(AppUtils2.decodeText(1579458637, ""), Locale.getDefault());
    }

    @Override
    public int getItemCount() {
        switch (viewType) {
            case 0:
                return ((ArrayList<ResourceInfo>) items).size();
            case 1:
                return ((ArrayList<HashMap<String, Object>>) items).size();
            case 2:
                // Chat rows are counted from the activity's live message list, the same list that
                // binding reads, so count and positions agree.
                return ((ChatRoomActivity) activity).messages.size();
            case 3:
                // For kind 3 the result strings sit in extra, not in items.
                return ((List<String>) extra).size();
            default:
                return ((ArrayList<?>) items).size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the adapter's own kind and ignores the viewType parameter.
        switch (this.viewType) {
            case 0:
                // 阅读器列表项
                AkxsReaderActivity akxsReader = (AkxsReaderActivity) activity;

                TextView tvItem = new TextView(akxsReader);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                // A 6 dp bottom margin spaces the rows; long addresses are cut to one line ending
                // in an ellipsis.
                params.bottomMargin = akxsReader.dp(6);
                tvItem.setLayoutParams(params);
                tvItem.setPadding(akxsReader.dp(14), akxsReader.dp(12), akxsReader.dp(14), akxsReader.dp(12));
                tvItem.setTextSize(14);
                tvItem.setMaxLines(1);
                tvItem.setEllipsize(TextUtils.TruncateAt.END);
                return new ItemViewHolder9(tvItem);

            case 1:
                // 图标项
                AlytbkActivity alytbk = (AlytbkActivity) extra;
                View view = LayoutInflater.from(alytbk).inflate(R.layout.item_alytbk_icon, parent, false);
                IconViewHolder holder = new IconViewHolder(view);
                // Views are looked up once here and kept on the holder, so binding needs no
                // lookups.
                holder.card = view.findViewById(R.id.cardview);
                holder.icon = view.findViewById(R.id.img_icon);
                holder.title = view.findViewById(R.id.tv_name);
                return holder;

            case 2:
                // 聊天消息项
                ChatRoomActivity chatRoom = (ChatRoomActivity) activity;
                Context context = parent.getContext();

                // Bubbles are capped at 72% of the screen width, e.g. 792 px on a screen 1100 px
                // wide.
                int maxBubbleWidth = (int) (chatRoom.getResources().getDisplayMetrics().widthPixels * 0.72f);
                LinearLayout container = new LinearLayout(context);
                container.setOrientation(LinearLayout.VERTICAL);
                RecyclerView.LayoutParams params2 = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                container.setLayoutParams(params2);
                container.setPadding(0, chatRoom.dpToPx(3), 0, chatRoom.dpToPx(5));

                // The date separator, centred above the message; binding shows or hides it per
                // row.
                TextView dateText = new TextView(context);
                dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                dateText.setTextColor(chatRoom.onSurfaceVariantColor);
                dateText.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                dateParams.gravity = Gravity.CENTER_HORIZONTAL;
                dateParams.topMargin = chatRoom.dpToPx(6);
                dateParams.bottomMargin = chatRoom.dpToPx(8);
                container.addView(dateText, dateParams);

                LinearLayout messageBlock = new LinearLayout(context);
                messageBlock.setOrientation(LinearLayout.VERTICAL);
                container.addView(messageBlock, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                // The sender line above the bubble, indented 4 dp from the block's start.
                TextView metaText = new TextView(context);
                metaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                metaText.setTextColor(chatRoom.onSurfaceVariantColor);
                LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                metaParams.bottomMargin = chatRoom.dpToPx(3);
                metaParams.leftMargin = chatRoom.dpToPx(4);
                messageBlock.addView(metaText, metaParams);

                TextView bubble = new TextView(context);
                bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                bubble.setMaxWidth(maxBubbleWidth);
                bubble.setLineSpacing(chatRoom.dpToPxFloat(2), 1.0f);
                bubble.setPadding(chatRoom.dpToPx(13), chatRoom.dpToPx(9), chatRoom.dpToPx(13), chatRoom.dpToPx(9));
                // Selectable text lets the user copy part of a message.
                bubble.setTextIsSelectable(true);
                messageBlock.addView(bubble, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                // The holder keeps the row's views, so binding can restyle them without lookups.
                return new ItemViewHolder5(container, dateText, messageBlock, metaText, bubble);

            case 3:
                // 卡片结果项
                KmscActivity kmsc = (KmscActivity) items;
                View cardView = LayoutInflater.from(kmsc).inflate(R.layout.item_kmsc_result, parent, false);
                CardViewHolder2 cardHolder = new CardViewHolder2(cardView);
                cardHolder.cardView = cardView.findViewById(R.id.cardview);
                cardHolder.titleView = cardView.findViewById(R.id.tv_result);
                cardHolder.imageView = cardView.findViewById(R.id.iv_action_icon);
                return cardHolder;

            default:
                // 图片卡片项
                WzyxtjActivity wzyxtj = (WzyxtjActivity) activity;
                LinearLayout itemLayout = new LinearLayout(parent.getContext());
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setGravity(android.view.Gravity.CENTER);
                itemLayout.setPadding(wzyxtj.dpToPx(6), 0, wzyxtj.dpToPx(6), wzyxtj.dpToPx(12));

                MaterialCardView imageCard = new MaterialCardView(parent.getContext());
                imageCard.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, wzyxtj.dpToPx(64)));
                imageCard.setRadius(wzyxtj.dpToPx(12));
                imageCard.setCardElevation(0);
                imageCard.setCardBackgroundColor(Color.parseColor(AppUtils2.decodeText(580139588, "")));

                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageCard.addView(imageView);

                TextView captionText = new TextView(parent.getContext());
                // The caption colour is resolved from the theme's colorOnSurfaceVariant, with
                // 0xFF888888 passed as the fallback.
                captionText.setTextColor(Preconditions2.resolveThemeColor(parent.getContext(),
                        R.attr.colorOnSurfaceVariant, 0xFF888888));
                captionText.setTextSize(11.5f);
                captionText.setSingleLine(true);
                captionText.setEllipsize(TextUtils.TruncateAt.END);
                captionText.setGravity(android.view.Gravity.CENTER);
                LinearLayout.LayoutParams captionParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                captionParams.topMargin = wzyxtj.dpToPx(6);
                captionText.setLayoutParams(captionParams);

                itemLayout.addView(imageCard);
                itemLayout.addView(captionText);
                return new ItemViewHolder9(itemLayout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                // 阅读器列表项绑定
                ResourceInfo resource = ((ArrayList<ResourceInfo>) items).get(position);
                TextView tvItem = (TextView) holder.itemView;
                AkxsReaderActivity akxsReader = (AkxsReaderActivity) activity;
                // A resource is current when its priority equals the activity's current index. The
                // current row gets a leading marker, bold text and the container colours.
                boolean isCurrent = resource.priority == akxsReader.currentIndex;

                tvItem.setText((isCurrent ? AppUtils2.decodeText(1521551905, "") : "") + resource.url);
                tvItem.setTextColor(isCurrent ? akxsReader.onPrimaryContainerColor : akxsReader.textColor);
                tvItem.setTypeface(isCurrent ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

                // 设置背景
                GradientDrawable bg = new GradientDrawable();
                // A new background is built on each bind because its colour depends on whether the
                // row is current.
                bg.setCornerRadius(akxsReader.dp(12));
                bg.setColor(isCurrent ? akxsReader.primaryContainerColor : akxsReader.barColor);
                tvItem.setBackground(bg);

                SheetDialog bottomSheet = (SheetDialog) extra;
                // The click handler is given this adapter, the sheet and the resource, with action
                // code 1.
                tvItem.setOnClickListener(new ClickDispatcher2(this, bottomSheet, resource, 1));
                break;

            case 1:
                // 图标绑定
                IconViewHolder iconHolder = (IconViewHolder) holder;
                HashMap<String, Object> iconData = ((ArrayList<HashMap<String, Object>>) items).get(position);
                String name = (String) iconData.get(AppUtils2.decodeText(1510991004, ""));
                // String.valueOf turns a missing entry into the text "null" rather than a null
                // reference.
                String svg = String.valueOf(iconData.get(AppUtils2.decodeText(837786677, "")));

                iconHolder.title.setText(name);
                // If parsing fails, setSVG is skipped: the name is still shown and the image view
                // is left untouched.
                try {
                    SVG svgDoc = SVG.getFromString(svg);
                    iconHolder.icon.setSVG(svgDoc);
                } catch (SVGParseException e) {
                    // 解析失败则不设置图标
                }
                // The click handler is given the icon's name and its SVG text, with action code 2.
                iconHolder.card.setOnClickListener(new ClickDispatcher2(this, name, svg, 2));
                break;

            case 2:
                // 聊天消息绑定
                ItemViewHolder5 messageHolder = (ItemViewHolder5) holder;
                ChatRoomActivity chatRoom = (ChatRoomActivity) activity;
                SimpleDateFormat dateFormat = (SimpleDateFormat) extra;
                ArrayList<ChatMessage> messages = chatRoom.messages;
                ChatMessage item = messages.get(position);

                // 显示日期分割线
                long ts = item.timestamp;
                // Timestamps are in seconds (multiplied by 1000 for Date). A separator shows
                // unless the previous message is within 300 seconds: 1000 after 800 hides it,
                // while 1000 after 600 shows it. A timestamp of 0 or less never gets a separator,
                // and a previous one of 0 or less never suppresses it.
                boolean showDateSeparator = true;
                if (ts > 0) {
                    if (position != 0) {
                        long prevTs = messages.get(position - 1).timestamp;
                        if (prevTs > 0 && Math.abs(ts - prevTs) < 5 * 60) {
                            showDateSeparator = false;
                        }
                    }
                    if (showDateSeparator) {
                        messageHolder.nameView.setVisibility(View.VISIBLE);
                        messageHolder.nameView.setText(dateFormat.format(new Date(ts * 1000L)));
                    } else {
                        messageHolder.nameView.setVisibility(View.GONE);
                    }
                } else {
                    messageHolder.nameView.setVisibility(View.GONE);
                }

                // 设置样式
                float radiusOuter = chatRoom.dpToPxFloat(16);
                float radiusInner = chatRoom.dpToPxFloat(4);
                GradientDrawable bubbleBg = new GradientDrawable();
                String prefix = "";

                // Type 1 messages are centred and labelled, with a tinted, outlined bubble up to
                // 84% of the screen width.
                if (item.type == 1) {
                    messageHolder.container.setGravity(Gravity.CENTER_HORIZONTAL);
                    messageHolder.subtitleView.setVisibility(View.VISIBLE);
                    messageHolder.subtitleView.setText(AppUtils2.decodeText(1896750662, ""));
                    messageHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    messageHolder.subtitleView.setTextColor(chatRoom.primaryColor);
                    // Keeps the primary colour's RGB and replaces its alpha: 0x20 (about 13%
                    // opaque) for the fill, and 0x5F (about 37%) for the 1 dp stroke.
                    bubbleBg.setColor((chatRoom.primaryColor & 0x00FFFFFF) | 0x20000000);
                    bubbleBg.setStroke(chatRoom.dpToPx(1), (chatRoom.primaryColor & 0x00FFFFFF) | 0x5F000000);
                    bubbleBg.setCornerRadius(radiusOuter);
                    messageHolder.valueView.setTextColor(chatRoom.primaryColor);
                    messageHolder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    messageHolder.valueView.setMaxWidth((int) (chatRoom.getResources().getDisplayMetrics().widthPixels * 0.84f));
                    messageHolder.valueView.setPadding(
                            chatRoom.dpToPx(16), chatRoom.dpToPx(11),
                            chatRoom.dpToPx(16), chatRoom.dpToPx(11));
                } else if (item.mine) {
                    // The user's own messages sit at the end and have no sender line.
                    messageHolder.container.setGravity(Gravity.END);
                    messageHolder.subtitleView.setVisibility(View.GONE);
                    bubbleBg.setColor(chatRoom.primaryContainerColor);
                    // Radii come in pairs for top-left, top-right, bottom-right and bottom-left,
                    // so only the top-right corner is tight.
                    bubbleBg.setCornerRadii(new float[]{
                            radiusOuter, radiusOuter, radiusInner, radiusInner,
                            radiusOuter, radiusOuter, radiusOuter, radiusOuter
                    });
                    messageHolder.valueView.setTextColor(chatRoom.onPrimaryContainerColor);
                    messageHolder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    messageHolder.valueView.setMaxWidth((int) (chatRoom.getResources().getDisplayMetrics().widthPixels * 0.72f));
                    messageHolder.valueView.setPadding(
                            chatRoom.dpToPx(13), chatRoom.dpToPx(9),
                            chatRoom.dpToPx(13), chatRoom.dpToPx(9));
                } else {
                    // Others' messages sit at the start. Their sender line shows a prefix chosen
                    // by sender type 2 or 1 (none for any other type), followed by a masked ID.
                    messageHolder.container.setGravity(Gravity.START);
                    messageHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    messageHolder.subtitleView.setTextColor(chatRoom.onSurfaceVariantColor);

                    // 根据类型选择前缀
                    if (item.sender == 2) {
                        prefix = AppUtils2.decodeText(488365037, "");
                    } else if (item.sender == 1) {
                        prefix = AppUtils2.decodeText(1691638676, "");
                    }

                    // 处理ID
                    String maskedId;
                    // An ID number of 0 or below gets a fixed placeholder. Otherwise the trimmed
                    // text ID is masked, or the number itself when the text is empty.
                    if (item.idNumber == 0) {
                        maskedId = AppUtils2.decodeText(1513612086, "");
                    } else {
                        String rawId = item.idText;
                        if (item.idNumber <= 0) {
                            maskedId = AppUtils2.decodeText(1513612086, "");
                        } else {
                            String idValue = TextUtils.isEmpty(rawId) ? String.valueOf(item.idNumber) : rawId.trim();
                            int len = idValue.length();
                            // IDs of up to three characters keep at most the first and third: "7"
                            // gives "*", "12" gives "1*" and "123" gives "1*3".
                            if (len <= 1) {
                                maskedId = "*";
                            } else if (len == 2) {
                                maskedId = idValue.charAt(0) + "*";
                            } else if (len == 3) {
                                maskedId = idValue.charAt(0) + "*" + idValue.charAt(2);
                            } else {
                                // Longer IDs lose the three characters after the first keepStart
                                // ones, and a fixed string takes their place. For "1000012345" (10
                                // characters), keepStart is max(1, 7/2) = 3, so "100" and "2345"
                                // remain. A four-character ID keeps only its first character.
                                int keepStart = Math.max(1, (len - 3) / 2);
                                maskedId = idValue.substring(0, keepStart) +
                                        AppUtils2.decodeText(1513897213, "") +
                                        idValue.substring(keepStart + 3);
                            }
                        }
                    }

                    // 显示前缀与ID
                    if (prefix.isEmpty() && chatRoom.roomId != 0) {
                        // With no prefix the sender line is hidden, except in room 0, where the
                        // masked ID is shown alone.
                        messageHolder.subtitleView.setVisibility(View.GONE);
                    } else {
                        messageHolder.subtitleView.setVisibility(View.VISIBLE);
                        messageHolder.subtitleView.setText(prefix + maskedId);
                    }

                    bubbleBg.setColor(chatRoom.surfaceVariantColor);
                    // Only the top-left corner is tight, mirroring the user's own messages.
                    bubbleBg.setCornerRadii(new float[]{
                            radiusInner, radiusInner, radiusOuter, radiusOuter,
                            radiusOuter, radiusOuter, radiusOuter, radiusOuter
                    });
                    messageHolder.valueView.setTextColor(chatRoom.onSurfaceColor);
                    messageHolder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    messageHolder.valueView.setMaxWidth((int) (chatRoom.getResources().getDisplayMetrics().widthPixels * 0.72f));
                    messageHolder.valueView.setPadding(
                            chatRoom.dpToPx(13), chatRoom.dpToPx(9),
                            chatRoom.dpToPx(13), chatRoom.dpToPx(9));
                }

                // Every branch sets the bubble's colour, text size, width and padding, so a
                // recycled holder never keeps another message's bubble style.
                messageHolder.valueView.setBackground(bubbleBg);
                messageHolder.valueView.setText(item.text);

                // 设置点击监听
                ClickRouter clickRouter = new ClickRouter(9, this, item);
                // One router, kind 9 with the message, handles taps on both the bubble and the
                // sender line.
                messageHolder.valueView.setOnClickListener(clickRouter);
                messageHolder.subtitleView.setOnClickListener(clickRouter);
                break;

            case 3:
                // 卡片结果绑定
                CardViewHolder2 cardHolder = (CardViewHolder2) holder;
                KmscActivity kmsc = (KmscActivity) activity;
                // Kind 3 reads its results from extra and its selection state from the activity.
                List<String> resultList = (List<String>) extra;
                String result = resultList.get(position);

                cardHolder.titleView.setText(result);
                MaterialCardView card = cardHolder.cardView;

                // The 16 dp radius is converted with the display metrics of the activity held in
                // items.
                float radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16,
                        ((KmscActivity) items).getResources().getDisplayMetrics()
                );

                ShapeAppearanceModel.Builder shapeBuilder = new ShapeAppearanceModel.Builder();
                // The cards stack into one rounded group. A lone card is rounded on all corners,
                // the first card only on top, the last only at the bottom, and middle cards stay
                // square. With three results, positions 0, 1 and 2 get top, no and bottom
                // rounding.
                if (resultList.size() == 1) {
                    shapeBuilder.setAllCornerSizes(radius);
                } else {
                    if (position == 0) {
                        shapeBuilder.setTopLeftCornerSize(radius);
                        shapeBuilder.setTopRightCornerSize(radius);
                        shapeBuilder.setBottomLeftCornerSize(0);
                        shapeBuilder.setBottomRightCornerSize(0);
                    } else if (position == resultList.size() - 1) {
                        shapeBuilder.setTopLeftCornerSize(0);
                        shapeBuilder.setTopRightCornerSize(0);
                        shapeBuilder.setBottomLeftCornerSize(radius);
                        shapeBuilder.setBottomRightCornerSize(radius);
                    } else {
                        shapeBuilder.setAllCornerSizes(0);
                    }
                }
                card.setShapeAppearanceModel(shapeBuilder.build());

                // Selection is looked up by position, so it follows positions rather than result
                // strings.
                boolean isSelected = kmsc.selected.contains(position);
                card.setChecked(isSelected);
                // INVISIBLE keeps the icon's space, so titles do not shift when selection mode
                // toggles.
                cardHolder.imageView.setVisibility(kmsc.selectionMode ? View.INVISIBLE : View.VISIBLE);

                // The listener gets the selection state as of this bind, together with the
                // position and the result text.
                card.setOnClickListener(new CopyOrSelectClickListener(this, isSelected, position, result));

                card.setOnLongClickListener(new ItemLongClickListener(this, position, cardHolder));
                break;

            default:
                // 图片卡片绑定
                ImageItem imageItem = ((ArrayList<ImageItem>) items).get(position);
                // Children are found by index, in the order onCreateViewHolder added them: the
                // card first, then the caption.
                ViewGroup layout = (LinearLayout) holder.itemView;
                MaterialCardView imageCard = (MaterialCardView) layout.getChildAt(0);
                ImageView imageView = (ImageView) imageCard.getChildAt(0);
                TextView caption = (TextView) layout.getChildAt(1);

                caption.setText(imageItem.title);
                WzyxtjActivity wzyxtj = (WzyxtjActivity) activity;
                // Glide loads the URL into the image view with a 250 ms cross-fade and ties the
                // request to the activity's lifecycle.
                com.bumptech.glide.Glide.with(wzyxtj)
                        .load(imageItem.imageUrl)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(250))
                        .into(imageView);

                // 设置点击监听
                layout.setOnClickListener(new ActionClickListener8(1, this, imageItem));
                break;
        }
    }
}
