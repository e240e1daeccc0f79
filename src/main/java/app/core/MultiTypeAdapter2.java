/*
 * Shows several kinds of list rows through one RecyclerView adapter, chosen by the mode value
 * fixed at construction: 0 for picture cards from a map list, 1 for text result cards, 2 for
 * zoomable page images, 3 for chat messages, and any other value for music rows. The host and data
 * fields hold different objects in each mode, so onCreateViewHolder, both onBindViewHolder
 * overloads and getItemCount each switch on mode and cast them to match. Binding casts the holder
 * to the type onCreateViewHolder built for the same mode. Music rows are bound in full by
 * bindMusic, which calls the smaller bind helpers, while the payload overload lets callers refresh
 * one part of a row.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.garbetro.android.tools.CpdqActivity;
import com.garbetro.android.tools.SjsscActivity;
import com.garbetro.android.tools.SmartEduReaderActivity;
import com.garbetro.android.tools.YyssActivity;
import com.garbetro.android.video.play.WatchTogetherActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class MultiTypeAdapter2 extends RecyclerView.Adapter {
	/**
	 * Holds the row source or a helper, depending on mode: the map list in modes 0 and 4, the
	 * activity in mode 1, the time formatter in mode 3, and the page view listener in mode 2.
	 */
	public final Object data;
	/**
	 * Holds the owning activity in most modes, but holds the result string list in mode 1, which
	 * is why mode 1 reads its rows from host.
	 */
	public final Object host;
	public final int mode;

	public MultiTypeAdapter2(SjsscActivity activity, ArrayList results) {
		// In mode 1 the activity goes into data and the results into host, the reverse of the
		// other constructors. onCreateViewHolder and onBindViewHolder rely on this order.
		mode = 1;
		host = results;
		data = activity;
	}
	public MultiTypeAdapter2(WatchTogetherActivity activity) {
		mode = 3;
		host = activity;
		// Mode 3 keeps a single formatter in data so every chat row reuses it when formatting
		// message times.
		data = new SimpleDateFormat(StringDecoder.decode(1579458637, ""), Locale.getDefault());
	}
	/**
	 * The caller's type value becomes mode, so it must match the kind of items and activity
	 * passed. Mode 2, for example, expects items to be the page view listener.
	 */
	public MultiTypeAdapter2(AppCompatActivity activity, Object items, int type) {
		mode = type;
		host = activity;
		data = items;
	}
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final Object dataObject = data;
		final Object hostObject = host;
		switch (mode) {
			case 0: {
				final CardViewHolder4 cardHolder = (CardViewHolder4) holder;
				ArrayList<HashMap<String, Object>> items = (ArrayList<HashMap<String, Object>>) dataObject;
				HashMap<String, Object> item = items.get(position);
				// String.valueOf turns a missing key into a non-null string, so name, description
				// and picture are never null here.
				String name = String.valueOf(item.get(StringDecoder.decode(1554562127, "")));
				String description = String.valueOf(item.get(StringDecoder.decode(1511153798, "")));
				String picture = String.valueOf(item.get(StringDecoder.decode(1513959325, "")));
				TextView nameView = cardHolder.detailText;
				MaterialCardView card = cardHolder.card;
				TextView avatarView = cardHolder.subtitleText;
				ImageView pictureView = cardHolder.icon;
				nameView.setText(name);
				cardHolder.titleText.setText(description);
				// When there is no usable picture, the image is hidden and a text avatar shows the
				// name's first letter in upper case, so "soup" shows "S". An empty name leaves the
				// avatar blank.
				if (TextUtils.isEmpty(picture) || StringDecoder.decode(1510955920, "").equals(picture)) {
					pictureView.setVisibility(8);
					avatarView.setVisibility(0);
					avatarView.setText(name.length() > 0 ? name.substring(0, 1).toUpperCase() : "");
				} else {
					pictureView.setVisibility(0);
					avatarView.setVisibility(8);
					// Loads the picture string through the image request chain, scoped to the host
					// activity, into the card's image view.
					com.bumptech.glide.Oo0O.Oo0o((CpdqActivity)hostObject).OoO0((CpdqActivity)hostObject).oOo0(picture).into(pictureView);
				}
				final ShapeAppearanceBuilder shape = new ShapeAppearanceBuilder();
				// The radius is 12 dp converted to pixels, so a density of 3.0 gives 36 px.
				float radius = cardHolder.itemView.getContext().getResources().getDisplayMetrics().density * 12.0f;
				// only the outer corners of the first and last card in the list are rounded
				if (items.size() == 1) {
					shape.setAllCornerSizes(radius);
				} else {
					if (position == 0) {
						ViewUtils.setCornerSizes(shape, radius, radius, 0.0f, 0.0f);
					} else if (position == items.size() - 1) {
						ViewUtils.setCornerSizes(shape, 0.0f, 0.0f, radius, radius);
					} else {
						shape.setAllCornerSizes(0.0f);
					}
				}
				card.setShapeAppearanceModel(shape.build());
				// Each click listener captures the row's own map, so a click acts on the item
				// bound here and not on a later position.
				card.setOnClickListener(new ClickRouter(11, this, item));
				break;
			}
			case 1: {
				CardTitleViewHolder resultHolder = (CardTitleViewHolder) holder;
				String result = ((List<String>) hostObject).get(position);
				resultHolder.title.setText(result);
				// Only a long press is wired here, carrying the result text of this row.
				resultHolder.card.setOnLongClickListener(new ActionLongClickListener(3, this, result));
				break;
			}
			case 2: {
				final PageViewHolder pageHolder = (PageViewHolder) holder;
				// The holder records the page it now shows, so code that keeps the holder can tell
				// whether the view has since been reused for another page.
				pageHolder.position = position;
				final ZoomImageView pageView = pageHolder.model;
				Bitmap bitmap = (Bitmap) ((SmartEduReaderActivity)hostObject).bitmapCache.get(position);
				// The full page bitmap is used first. A recycled bitmap is skipped because Android
				// cannot draw it.
				if (bitmap != null && !bitmap.isRecycled()) {
					pageView.setImageBitmap(bitmap);
				} else {
					// Falls back to the thumbnail, or clears the view, so a recycled view never
					// keeps showing a previous page's image.
					bitmap = (Bitmap) ((SmartEduReaderActivity)hostObject).thumbnailCache.get(position);
					if (bitmap != null && !bitmap.isRecycled()) {
						pageView.setImageBitmap(bitmap);
					} else {
						pageView.setImageDrawable(null);
					}
					((SmartEduReaderActivity)hostObject).saveExecutor.execute(new UiTask2(this, position, pageHolder, 12));
				}
				break;
			}
			case 3: {
				final ChatMessageViewHolder chatHolder = (ChatMessageViewHolder) holder;
				WatchTogetherActivity activity = (WatchTogetherActivity) hostObject;
				ArrayList<RoomMember> messages = activity.messages;
				RoomMember info = messages.get(position);
				// The size field of the message holds its time in seconds, as the later multiply
				// by 1000 shows. A value of zero or below means no time.
				long timestamp = info.size;
				String text = info.path;
				if (timestamp > 0L) {
					// the time is hidden when the previous message is less than 300 seconds older
					if (position != 0
							&& messages.get(position - 1).size > 0L
							&& Math.abs(timestamp - messages.get(position - 1).size) < 300L) {
						chatHolder.timeText.setVisibility(8);
					} else {
						chatHolder.timeText.setVisibility(0);
						chatHolder.timeText.setText(((SimpleDateFormat) dataObject).format(new Date(timestamp * 1000L)));
					}
				} else {
					chatHolder.timeText.setVisibility(8);
				}
				// Read-only messages are drawn as small centred notices with no sender and no
				// bubble, for example system notices.
				if (info.isReadOnly) {
					LinearLayout wrapper = chatHolder.bubbleLayout;
					TextView content = chatHolder.messageText;
					// Gravity 1 centres the notice horizontally within the bubble layout.
					wrapper.setGravity(1);
					chatHolder.senderText.setVisibility(8);
					content.setText(text);
					content.setTextSize(2, 11.5f);
					content.setTextColor(activity.onSurfaceVariantColor);
					// Padding is reset in each branch because the recycled view may last have been
					// bound in the other style.
					content.setPadding(activity.dpToPx(10.0f), activity.dpToPx(4.0f), activity.dpToPx(10.0f), activity.dpToPx(4.0f));
					content.setBackground(null);
				} else {
					TextView content = chatHolder.messageText;
					LinearLayout wrapper = chatHolder.bubbleLayout;
					TextView titleView = chatHolder.senderText;
					content.setText(text);
					content.setTextSize(2, 14.0f);
					content.setPadding(activity.dpToPx(13.0f), activity.dpToPx(9.0f), activity.dpToPx(13.0f), activity.dpToPx(9.0f));
					float largeRadius = activity.dpToFloat(16.0f);
					float smallRadius = activity.dpToFloat(4.0f);
					final GradientDrawable background = new GradientDrawable();
					// Cached messages are aligned to the end side without a sender label and use
					// the primary container colours. All others align to the start side and show
					// the sender name.
					if (info.isCached) {
						wrapper.setGravity(8388613);
						titleView.setVisibility(8);
						background.setColor(activity.primaryContainerColor);
						// Corner radii go in pairs from the top-left clockwise. Here only the
						// top-right corner is small, pointing the bubble toward the end edge.
						background.setCornerRadii(new float[] { largeRadius, largeRadius, smallRadius, smallRadius, largeRadius, largeRadius, largeRadius, largeRadius });
						content.setTextColor(activity.onPrimaryContainerColor);
					} else {
						wrapper.setGravity(8388611);
						titleView.setVisibility(0);
						titleView.setText(info.name);
						background.setColor(activity.surfaceVariantColor);
						// In this variant only the top-left corner is small, so the bubble points
						// toward the start edge.
						background.setCornerRadii(new float[] { smallRadius, smallRadius, largeRadius, largeRadius, largeRadius, largeRadius, largeRadius, largeRadius });
						content.setTextColor(activity.onSurfaceColor);
					}
					content.setBackground(background);
				}
				break;
			}
			default:
				// Any mode above 3 binds a music row in full. Payload updates for mode 4 are
				// handled in the other onBindViewHolder overload.
				bindMusic((ItemViewHolder6) holder, position);
		}
	}
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (mode) {
			case 0: {
				// Views are looked up once here and kept on the holder, so binding does no
				// findViewById calls.
				final View itemRecipe = ViewUtils.inflate(parent, R.layout.item_recipe, parent, false);
				final CardViewHolder4 cardHolder = new CardViewHolder4(itemRecipe);
				cardHolder.card = (MaterialCardView) itemRecipe.findViewById(R.id.cardview);
				cardHolder.icon = (ImageView) itemRecipe.findViewById(R.id.iv_pic);
				cardHolder.subtitleText = (TextView) itemRecipe.findViewById(R.id.tv_avatar);
				cardHolder.detailText = (TextView) itemRecipe.findViewById(R.id.tv_title);
				cardHolder.titleText = (TextView) itemRecipe.findViewById(R.id.tv_desc);
				return cardHolder;
			}
			case 1: {
				View resultView = LayoutInflater.from((SjsscActivity) data).inflate(R.layout.item_sjssc_result, parent, false);
				CardTitleViewHolder resultHolder = new CardTitleViewHolder(resultView);
				resultHolder.card = (MaterialCardView) resultView.findViewById(R.id.cardview);
				resultHolder.title = (TextView) resultView.findViewById(R.id.tv_result);
				return resultHolder;
			}
			case 2: {
				// Each page is a full-size zoomable view, and the listener taken from data is
				// attached once per view.
				ZoomImageView pageView = new ZoomImageView((SmartEduReaderActivity) host);
				pageView.setLayoutParams(new androidx.recyclerview.widget.Oo0Oo(-1, -1));
				pageView.listener = (DispatchTask3) data;
				return new PageViewHolder(pageView);
			}
			case 3: {
				final Context context = group(parent);
				WatchTogetherActivity activity = (WatchTogetherActivity) host;
				// Bubbles are limited to 72% of the screen width. On a 1080 px screen that is
				// (int) 777.6, which is 777 px.
				int maxWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.72f);
				LinearLayout row = new LinearLayout(context);
				row.setOrientation(1);
				// The row fills the list's width and wraps its height. The bubble layout inside
				// can then align a bubble to either side through gravity.
				row.setLayoutParams(new androidx.recyclerview.widget.Oo0Oo(-1, -2));
				row.setPadding(0, activity.dpToPx(3.0f), 0, activity.dpToPx(5.0f));
				TextView timeText = new TextView(context);
				timeText.setTextSize(2, 11.0f);
				timeText.setTextColor(activity.onSurfaceVariantColor);
				timeText.setGravity(17);
				LinearLayout.LayoutParams horizontalAlignCenter = new LinearLayout.LayoutParams(-2, -2);
				// Gravity 1 centres the time label across the row, separate from how bubbles are
				// aligned.
				horizontalAlignCenter.gravity = 1;
				horizontalAlignCenter.topMargin = activity.dpToPx(6.0f);
				horizontalAlignCenter.bottomMargin = activity.dpToPx(8.0f);
				row.addView(timeText, horizontalAlignCenter);
				LinearLayout bubbleLayout = new LinearLayout(context);
				bubbleLayout.setOrientation(1);
				row.addView(bubbleLayout, new LinearLayout.LayoutParams(-1, -2));
				final TextView senderText = new TextView(context);
				senderText.setTextSize(2, 11.0f);
				senderText.setTextColor(activity.onSurfaceVariantColor);
				LinearLayout.LayoutParams senderParams = new LinearLayout.LayoutParams(-2, -2);
				senderParams.bottomMargin = activity.dpToPx(3.0f);
				senderParams.leftMargin = activity.dpToPx(4.0f);
				bubbleLayout.addView(senderText, senderParams);
				final TextView content = new TextView(context);
				content.setTextSize(2, 14.0f);
				content.setMaxWidth(maxWidth);
				content.setLineSpacing(activity.dpToFloat(2.0f), 1.0f);
				content.setPadding(activity.dpToPx(13.0f), activity.dpToPx(9.0f), activity.dpToPx(13.0f), activity.dpToPx(9.0f));
				bubbleLayout.addView(content, new LinearLayout.LayoutParams(-2, -2));
				// The chat holder gets all four child views at construction, since this row is
				// built in code and not inflated.
				final ChatMessageViewHolder chatHolder = new ChatMessageViewHolder(row, timeText, bubbleLayout, senderText, content);
				return chatHolder;
			}
			default: {
				View itemMusic = ViewUtils.inflate(parent, R.layout.item_music, parent, false);
				final ItemViewHolder6 musicHolder = new ItemViewHolder6(itemMusic);
				musicHolder.card = (MaterialCardView) itemMusic.findViewById(R.id.cardview1);
				musicHolder.durationText = itemMusic.findViewById(R.id.tv_avatar);
				musicHolder.titleText = itemMusic.findViewById(R.id.song);
				musicHolder.artistText = itemMusic.findViewById(R.id.singer);
				musicHolder.downloadIcon = (ImageView) itemMusic.findViewById(R.id.btn_download);
				musicHolder.playIcon = (ImageView) itemMusic.findViewById(R.id.btn_play_pause);
				// A cover image view is made in code and added to the avatar text's parent.
				// bindCover then switches between the cover and the letter avatar.
				final ImageView coverView = new ImageView(itemMusic.getContext());
				coverView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
				coverView.setVisibility(8);
				((ViewGroup) musicHolder.durationText.getParent()).addView(coverView);
				musicHolder.actionsContainer = itemMusic.findViewById(R.id.layout_progress);
				musicHolder.subtitleText = itemMusic.findViewById(R.id.tv_progress);
				musicHolder.progressBar = (LinearProgressIndicator) itemMusic.findViewById(R.id.progress_indicator);
				musicHolder.secondaryProgressBar = (LinearProgressIndicator) itemMusic.findViewById(R.id.playback_progress);
				musicHolder.thumbnail = coverView;
				return musicHolder;
			}
		}
	}

	private static Context group(ViewGroup parent) {
		return parent.getContext();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
		switch (mode) {
			// Only mode 4 reads payloads. An empty list means a full rebind, and otherwise each
			// known payload string refreshes just its part, so several payloads in one call each
			// apply in order.
			case 4: {
				final ItemViewHolder6 musicHolder = (ItemViewHolder6) holder;
				if (payloads.isEmpty()) bindMusic(musicHolder, position);
				else {
					List payloadList = payloads;
					for (Object payload: payloadList) {
						if (StringDecoder.decode(687334865, "").equals(payload)) bindPlayState(musicHolder, position);
						else if (StringDecoder.decode(510155834, "").equals(payload)) bindProgress(musicHolder, position);
						else if (StringDecoder.decode(689657286, "").equals(payload)) bindPlaybackProgress(musicHolder, position);
						else if (StringDecoder.decode(21162710, "").equals(payload)) bindCover(musicHolder, position);
					}
				}
				break;
			}
			default:
				// For other modes the base class forwards to the two-argument onBindViewHolder,
				// which binds the whole row.
				super.onBindViewHolder(holder, position, payloads);
		}
	}
	@Override
	public final int getItemCount() {
		switch (mode) {
			case 0:
				return ((ArrayList) data).size();
			case 1:
				// Mode 1 counts the list held in host, and mode 2 counts the activity's page count
				// instead of a collection.
				return ((List) host).size();
			case 2:
				return ((SmartEduReaderActivity) host).pageCount;
			case 3:
				return ((WatchTogetherActivity) host).messages.size();
			default:
				return ((ArrayList) data).size();
		}
	}

	public void bindProgress(final ItemViewHolder6 holder, final int position) {
		final HashMap<String, Object> item = ((ArrayList<HashMap<String, Object>>) data).get(position);
		// The progress area shows only when the flag key is present and true. The stored progress,
		// default 0, is shown both on the bar (animated) and as text, for example 45 as "45%".
		if (item.containsKey(StringDecoder.decode(972595399, "")) && (boolean) item.get(StringDecoder.decode(972595399, ""))) {
			holder.actionsContainer.setVisibility(0);
			int progress = 0;
			if (item.containsKey(StringDecoder.decode(510155834, ""))) {
				progress = (int) item.get(StringDecoder.decode(510155834, ""));
			}
			holder.progressBar.setProgressCompat(progress, true);
			holder.subtitleText.setText(progress + "%");
		} else {
			holder.actionsContainer.setVisibility(8);
		}
	}

	public void bindMusic(final ItemViewHolder6 holder, final int position) {
		final ArrayList<HashMap<String, Object>> mainList = ((ArrayList<HashMap<String, Object>>) data);
		final HashMap<String, Object> item = mainList.get(position);
		Object titleValue = item.get(StringDecoder.decode(1342722871, ""));
		Object artistValue = item.get(StringDecoder.decode(698961232, ""));
		// A missing title or artist falls back to a fixed string, so the views and click listeners
		// never receive null.
		String title = titleValue != null ? titleValue.toString() : StringDecoder.decode(1787319926, "");
		String artist = artistValue != null ? artistValue.toString() : StringDecoder.decode(1787321773, "");
		holder.titleText.setText(title);
		holder.artistText.setText(artist);
		// The cover is bound before the shape, and the play state, download progress and playback
		// progress follow, so one call leaves every part of the row matching the item.
		bindCover(holder, position);
		final ShapeAppearanceBuilder shape = new ShapeAppearanceBuilder();
		float radius = holder.itemView.getContext().getResources().getDisplayMetrics().density * 12.0f;
		// only the outer corners of the first and last card in the list are rounded
		if (mainList.size() == 1) {
			shape.setAllCornerSizes(radius);
		} else {
			if (position == 0) {
				ViewUtils.setCornerSizes(shape, radius, radius, 0.0f, 0.0f);
			} else if (position == mainList.size() - 1) {
				ViewUtils.setCornerSizes(shape, 0.0f, 0.0f, radius, radius);
			} else {
				shape.setAllCornerSizes(0.0f);
			}
		}
		holder.card.setShapeAppearanceModel(shape.build());
		bindPlayState(holder, position);
		bindProgress(holder, position);
		bindPlaybackProgress(holder, position);
		// The card and download listeners both capture the position, title, artist and map as they
		// are now, so a later change to the list is not seen until the row is bound again.
		holder.card.setOnClickListener(new ActionClickListener5(position, title, artist, item, this));
		holder.downloadIcon.setOnClickListener(new SheetClickListener(position, title, artist, item, this));
	}

	public void bindCover(final ItemViewHolder6 holder, final int position) {
		final YyssActivity activity = (YyssActivity) host;
		final HashMap<String, Object> item = ((ArrayList<HashMap<String, Object>>) data).get(position);
		final String cover = String.valueOf(item.get(StringDecoder.decode(414556773, "")));
		// With no usable cover, the letter avatar shows the title's first letter in upper case. A
		// missing title leaves it empty.
		if (TextUtils.isEmpty(cover) || StringDecoder.decode(1510955920, "").equals(cover)) {
			holder.thumbnail.setVisibility(8);
			holder.durationText.setVisibility(0);
			final Object titleValue = item.get(StringDecoder.decode(1342722871, ""));
			String title = (titleValue != null) ? titleValue.toString() : "";
			holder.durationText.setText((title.length() > 0) ? title.substring(0, 1).toUpperCase() : "");
		} else {
			holder.thumbnail.setVisibility(0);
			holder.durationText.setVisibility(8);
			ImageRequest request = com.bumptech.glide.Oo0O.Oo0o(activity).OoO0(activity).oOo0(cover);
			// The cover is centre-cropped first and then given corners of 24 dp, applied as one
			// combined transform.
			ImageTransform[] transforms = {new CenterCropTransform(), new CornerRoundingTransform(activity.dpToFloat(24.0f))};
			((BaseImageRequest) request.applyTransform(new CombinedTransform(transforms), true)).into(holder.thumbnail);
		}
	}

	public void bindPlayState(final ItemViewHolder6 holder, final int position) {
		final YyssActivity activity = (YyssActivity) host;
		// Only the row at the activity's pendingIndex is highlighted. It shows the download icon
		// and a pause or play icon that follows isLoading.
		if (position == activity.pendingIndex) {
			holder.downloadIcon.setVisibility(0);
			holder.playIcon.setImageResource(activity.isLoading ? R.drawable.ic_pause : R.drawable.ic_play_arrow);
			final TypedValue typedValue = new TypedValue();
			// The theme colour attribute is resolved with reference following on, so
			// typedValue.data holds the final colour for the card background.
			activity.getTheme().resolveAttribute(R.attr.colorSurfaceVariant, typedValue, true);
			holder.card.setCardBackgroundColor(typedValue.data);
			// The playback bar is visible only for the highlighted row and only once the activity
			// is ready. It is hidden on every other row, so reused views never show stale
			// playback.
			holder.secondaryProgressBar.setVisibility(activity.ready ? View.VISIBLE : View.GONE);
		} else {
			holder.downloadIcon.setVisibility(8);
			holder.playIcon.setImageResource(R.drawable.ic_play_arrow);
			holder.secondaryProgressBar.setVisibility(View.GONE);
			final TypedValue typedValue = new TypedValue();
			activity.getTheme().resolveAttribute(R.attr.colorSurfaceContainerLow, typedValue, true);
			holder.card.setCardBackgroundColor(typedValue.data);
		}
	}

	public void bindPlaybackProgress(final ItemViewHolder6 holder, final int position) {
		final YyssActivity activity = (YyssActivity) host;
		// The player is queried only for the highlighted row when ready. Its duration becomes the
		// bar maximum and its position the animated progress. If the player call throws, the bar
		// keeps its previous values.
		if (position == activity.pendingIndex && activity.ready) {
			try {
				int duration = activity.player.getDuration();
				int currentPosition = activity.player.getCurrentPosition();
				holder.secondaryProgressBar.setMax(duration);
				holder.secondaryProgressBar.setProgressCompat(currentPosition, true);
			} catch (Exception e) {
			}
		}
	}
}
