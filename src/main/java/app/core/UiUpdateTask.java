/*
 * Runs one of several deferred UI or worker jobs, chosen by kind, using up to four object slots
 * and an int. Constructors only store their arguments, and run casts each slot back to the type
 * its kind expects, so a slot holding the wrong type fails with ClassCastException only when the
 * task runs. Kinds 0, 2 and the default compare requestId with a counter on their activity and
 * drop the result when they differ or the activity is finishing or destroyed. Kind 5 hashes a
 * buffer in 4096-byte chunks and reports to a Phaser; kind 3 shows a response in a dialog; kind 6
 * opens WatchTogetherActivity or shows a toast.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import com.garbetro.android.tools.AkxsActivity;
import com.garbetro.android.tools.EwmscActivity;
import com.garbetro.android.tools.LssdjtActivity;
import com.garbetro.android.video.play.WatchTogetherActivity;
import com.garbetro.android.video.play.Ysxq;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Phaser;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UiUpdateTask implements Runnable {
    /**
     * Selects the branch of run. Values 0 to 6 each have a case, and any other value runs the
     * default branch that uses Ysxq.
     */
    public final int kind;
    public final Object primary;
    /**
     * Its meaning depends on kind: a request sequence number for 0, 2 and the default, a status
     * value for 3 and 6, and the first result slot index for 5.
     */
    public final int requestId;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;

    /**
     * Fixes kind 3; the arguments land in the slots in parameter order.
     */
    public UiUpdateTask(int requestId, String primary, Context secondary, String tertiary, ContentMetadata quaternary) {
        this.kind = 3;
        this.requestId = requestId;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    /**
     * Fixes kind 0. The album detail goes to quaternary and the second list to tertiary, the
     * reverse of the parameter order, which matches how run reads them.
     */
    public UiUpdateTask(AkxsActivity akxsActivity, int i, ArrayList arrayList, AlbumDetail albumDetail, ArrayList arrayList2) {
        this.kind = 0;
        this.primary = akxsActivity;
        this.requestId = i;
        this.secondary = arrayList;
        this.quaternary = albumDetail;
        this.tertiary = arrayList2;
    }

    /**
     * Generic form with an explicit kind. It differs from the next constructor only in that
     * requestId comes before secondary, which lets both exist with Object parameters.
     */
    public UiUpdateTask(Object primary, int requestId, Object secondary, Object tertiary, Object quaternary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.requestId = requestId;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    public UiUpdateTask(Object primary, Object secondary, int requestId, Object tertiary, Object quaternary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.requestId = requestId;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        String empty = "";
        // Starting byte offset of the chunk loop in kind 5; the other kinds ignore it.
        int offset = 0;
        int requestId = this.requestId;
        Object fourth = this.quaternary;
        Object third = this.tertiary;
        Object second = this.secondary;
        Object first = this.primary;
        switch (kind) {
            case 0:
                AkxsActivity akxsActivity = (AkxsActivity) first;
                ArrayList previews = (ArrayList) second;
                AlbumDetail albumDetail = (AlbumDetail) fourth;
                ArrayList extraItems = (ArrayList) third;
                ArrayList albumPreviews = akxsActivity.albumPreviews;
                // Drops the result when requestId no longer matches requestCounter or the activity
                // is finishing or destroyed.
                if (!akxsActivity.isFinishing() && !akxsActivity.isDestroyed() && requestId == akxsActivity.requestCounter.get()) {
                    akxsActivity.pendingReload = true;
                    // Clearing first makes the list hold only this response's previews before the
                    // tabs are rebuilt from it.
                    albumPreviews.clear();
                    albumPreviews.addAll(previews);
                    akxsActivity.rebuildTabs();
                    akxsActivity.onPageLoaded(albumDetail, extraItems, 1, true);
                }
                return;
            case 1:
                // All the work for kind 1 is done by composeAndSave, using the same slot values.
                EwmscActivity.composeAndSave((EwmscActivity) first, (Bitmap) second, requestId, (Bitmap) third, (String) fourth);
                return;
            case 2:
                LssdjtActivity lssdjtActivity = (LssdjtActivity) first;
                List items = (ArrayList) second;
                String summaryFirst = (String) third;
                String summarySecond = (String) fourth;
                ActivityCompanion lssdjtCompanion = LssdjtActivity.COMPANION;
                if (!lssdjtActivity.isFinishing() && !lssdjtActivity.isDestroyed() && requestId == lssdjtActivity.requestCounter.get()) {
                    // Stops the refresh and removes earlier cards, so a reload does not append to
                    // the old grid.
                    lssdjtActivity.refreshLayout.finishRefresh();
                    lssdjtActivity.gridContainer.removeAllViews();
                    // Locale.ROOT keeps the formatting independent of the device locale.
                    lssdjtActivity.summaryText.setText(String.format(Locale.ROOT,
                            StringDecoder.decode(803451652, ""), summaryFirst, summarySecond));
                    if (items.isEmpty()) {
                        lssdjtActivity.showEmptyState(true);
                    } else {
                        // Cards are placed two per row
                        LinearLayout row = null;
                        for (int index = 0; index < items.size(); index++) {
                            // A new row starts at each even index. Five items give rows at indexes
                            // 0, 2 and 4, and the last row holds item 4 and a filler.
                            if (index % 2 == 0) {
                                row = new LinearLayout(lssdjtActivity);
                                // 0 is horizontal, and -1 and -2 are MATCH_PARENT and
                                // WRAP_CONTENT. A weight sum of 2 with weight-1 children splits
                                // each row in half.
                                row.setOrientation(0);
                                row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                                row.setWeightSum(2.0F);
                                lssdjtActivity.gridContainer.addView(row);
                            }
                            CardItem item = (CardItem) items.get(index);
                            LinearLayout card = new LinearLayout(lssdjtActivity);
                            card.setOrientation(1);
                            // Zero width with weight 1 lets the row size the card to half its
                            // width.
                            ViewGroup.MarginLayoutParams cardParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
                            cardParams.setMargins(lssdjtActivity.dp(6.0F), lssdjtActivity.dp(6.0F), lssdjtActivity.dp(6.0F),
                                    lssdjtActivity.dp(6.0F));
                            card.setLayoutParams(cardParams);
                            card.setSoundEffectsEnabled(false);
                            GradientDrawable cardBackground = new GradientDrawable();
                            cardBackground.setColor(lssdjtActivity.cardColor);
                            cardBackground.setCornerRadius(lssdjtActivity.dp(20.0F));
                            card.setBackground(cardBackground);
                            card.setPadding(lssdjtActivity.dp(12.0F), lssdjtActivity.dp(12.0F), lssdjtActivity.dp(12.0F),
                                    lssdjtActivity.dp(14.0F));
                            ImageView imageView = new ImageView(lssdjtActivity);
                            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-1,
                                    lssdjtActivity.dp(130.0F));
                            imageParams.bottomMargin = lssdjtActivity.dp(10.0F);
                            imageView.setLayoutParams(imageParams);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            GradientDrawable imageBackground = new GradientDrawable();
                            imageBackground.setColor(lssdjtActivity.imageBackgroundColor);
                            imageBackground.setCornerRadius(lssdjtActivity.dp(14.0F));
                            imageView.setBackground(imageBackground);
                            // Clipping to the outline makes the cropped image follow the rounded
                            // background corners.
                            imageView.setClipToOutline(true);
                            card.addView(imageView);
                            // With an empty URL no load is started, and only the rounded
                            // background shows.
                            if (!TextUtils.isEmpty(item.imageUrl)) {
                                ((ImageRequestBuilder) com.bumptech.glide.Oo0O.Oo0o(lssdjtActivity).OoO0(lssdjtActivity)
                                        .oOo0(item.imageUrl).O0o0O(ImageTransition.create())
                                        .O0oO(ImageLoadStrategy.DEFAULT)).into(imageView);
                            }
                            TextView titleView = new TextView(lssdjtActivity);
                            titleView.setText(item.title);
                            titleView.setTextColor(lssdjtActivity.titleColor);
                            titleView.setTextSize(14.5F);
                            titleView.setTypeface(Typeface.DEFAULT_BOLD);
                            // Long titles stop after three lines with a trailing ellipsis.
                            titleView.setMaxLines(3);
                            titleView.setEllipsize(TextUtils.TruncateAt.END);
                            titleView.setLineSpacing(lssdjtActivity.dp(2.0F), 1.1F);
                            card.addView(titleView);
                            card.setOnClickListener(new ActionClickListener(17, lssdjtActivity, item));
                            if (row != null) {
                                row.addView(card);
                            }
                        }
                        // An odd count gets an empty filler so the last card keeps half width
                        if (items.size() % 2 != 0 && row != null) {
                            View filler = new View(lssdjtActivity);
                            // The filler copies the card's weight and margins, so it takes exactly
                            // the missing half of the row.
                            ViewGroup.MarginLayoutParams fillerParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
                            fillerParams.setMargins(lssdjtActivity.dp(6.0F), lssdjtActivity.dp(6.0F), lssdjtActivity.dp(6.0F),
                                    lssdjtActivity.dp(6.0F));
                            filler.setLayoutParams(fillerParams);
                            row.addView(filler);
                        }
                        // Reached only with a non-empty list, after the grid is built.
                        lssdjtActivity.showEmptyState(false);
                    }
                }
                return;
            case 3:
                String responseBody = (String) first;
                Context context = (Context) second;
                String dialogTitle = (String) third;
                ContentMetadata contentMetadata = (ContentMetadata) fourth;
                // The loading dialog is closed before either outcome is shown.
                AppUtils.dismissLoadingDialog();
                // Success means a status from 200 to 399 and a body that is not blank; anything
                // else shows the coded error message below.
                if (requestId >= 200 && requestId < 400 && !TextUtils.isEmpty(responseBody.trim())) {
                    try {
                        // replaceFirst treats its pattern as a regular expression and removes only
                        // the first match before trimming.
                        String trimmed = responseBody.replaceFirst(StringDecoder.decode(1513985142, ""), "").trim();
                        String formatted;
                        // Text that does not start with a brace or bracket is checked,
                        // lower-cased, for four fixed markers. If any appears, a fixed message
                        // replaces the body; otherwise the trimmed text is shown.
                        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
                            String lowerCase = trimmed.toLowerCase();
                            if (!lowerCase.contains(StringDecoder.decode(1497503728, ""))
                                    && !lowerCase.contains(StringDecoder.decode(1261378426, ""))
                                    && !lowerCase.contains(StringDecoder.decode(1497834953, ""))
                                    && !lowerCase.contains(StringDecoder.decode(1497550347, ""))) {
                                responseBody = trimmed;
                            } else {
                                formatted = StringDecoder.decode(860677503, "");
                                responseBody = formatted;
                            }
                        } else if (trimmed.startsWith("[")) {
                            responseBody = PushMessageHelper.joinJsonArray(new JSONArray(trimmed));
                        } else if (trimmed.startsWith("{")) {
                            formatted = PushMessageHelper.formatMessage(new JSONObject(trimmed), contentMetadata);
                            // An empty formatted result leaves responseBody as the original,
                            // untrimmed text.
                            if (!TextUtils.isEmpty(formatted)) {
                                responseBody = formatted;
                            }
                        }
                    } catch (Exception e) {
                        // Content that cannot be parsed is shown as received
                    }
                    // The replacements run in this order, each on the previous result. Seven fixed
                    // tokens and carriage returns become newlines, and the last token becomes a
                    // space.
                    ArrayUtils.showMessage(context, dialogTitle,
                            responseBody.replace(StringDecoder.decode(1511462847, ""), "\n")
                                    .replace(StringDecoder.decode(1513919873, ""), "\n")
                                    .replace(StringDecoder.decode(1513919877, ""), "\n")
                                    .replace(StringDecoder.decode(1513922442, ""), "\n").replace("\r", "\n")
                                    .replace(StringDecoder.decode(1512069669, ""), "\n")
                                    .replace(StringDecoder.decode(1497849452, ""), "\n")
                                    .replace(StringDecoder.decode(834702100, ""), "\n")
                                    .replace(StringDecoder.decode(489166067, ""), " "));
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    // The error text is built by appendWithCode from requestId and is followed by
                    // a fixed suffix.
                    ViewUtils.appendWithCode("", 1097017447, requestId, stringBuilder);
                    ArrayUtils.showMessage(context, dialogTitle,
                            stringBuilder.append(StringDecoder.decode(619033662, "")).toString());
                }
                return;
            case 4:
                // Kind 4 passes its slots and requestId unchanged to OfflineLicenseHelper.Ooo0.
                OfflineLicenseHelper.Ooo0((OfflineLicenseHelper) first, requestId, (byte[]) second, (FutureSetter) third, (Format) fourth);
                return;
            case 5:
                ApkDigester apkDigester = (ApkDigester) first;
                ByteBuffer byteBuffer = (ByteBuffer) second;
                byte[][] chunkDigests = (byte[][]) third;
                Phaser phaser = (Phaser) fourth;
                MessageDigest messageDigest;
                try {
                    // The digest is cloned so this task's resets and updates leave
                    // apkDigester.digest untouched. If cloning is unsupported, a new SHA-256
                    // digest is made; if that also fails, an IllegalStateException ends the task.
                    messageDigest = (MessageDigest) apkDigester.digest.clone();
                } catch (CloneNotSupportedException e3) {
                    try {
                        messageDigest = MessageDigest.getInstance("SHA-256");
                    } catch (NoSuchAlgorithmException e4) {
                        throw new IllegalStateException("Failed to obtain an instance of a previously available message digest", e4);
                    }
                }
                // Here the int argument is the first result slot; each 4096-byte chunk fills the next one
                int capacity = byteBuffer.capacity();
                int end;
                for (; offset < capacity; offset = end) {
                    // Example: capacity 10000 and a first slot of 3 give chunks starting at 0,
                    // 4096 and 8192, written to slots 3, 4 and 5. The last end, 12288, passes
                    // capacity and goes to sliceBuffer as is. Zero capacity writes no slot.
                    end = offset + 4096;
                    ByteBuffer chunk = ApkDigester.sliceBuffer(byteBuffer, offset, end);
                    // Resetting for each chunk keeps each digest independent, and a non-null
                    // prefix is hashed ahead of every chunk.
                    messageDigest.reset();
                    byte[] prefix = apkDigester.prefix;
                    if (prefix != null) {
                        messageDigest.update(prefix);
                    }
                    messageDigest.update(chunk);
                    chunkDigests[requestId] = messageDigest.digest();
                    requestId++;
                }
                // Arrives and deregisters once all chunks are written, so a party waiting on the
                // phaser can advance. An exception thrown above skips this call.
                phaser.arriveAndDeregister();
                return;
            case 6:
                Activity activity3 = (Activity) first;
                Context context2 = (Context) second;
                String roomCode = (String) third;
                String errorMessage = (String) fourth;
                // The loading dialog is closed only when an activity was given.
                if (activity3 != null) {
                    AppUtils.dismissLoadingDialog();
                }
                // Without an activity the result is always shown; with one, it is shown only while
                // the activity is neither finishing nor destroyed.
                if (activity3 == null || !((Activity) first).isFinishing() && !((Activity) first).isDestroyed()) {
                    if (requestId == 200) {
                        Intent intent = new Intent(context2, WatchTogetherActivity.class);
                        // Both extra keys are fixed strings. The room code is trimmed, and null
                        // becomes an empty string.
                        intent.putExtra(StringDecoder.decode(640406922, ""), false);
                        intent.putExtra(StringDecoder.decode(442869958, ""), roomCode != null ? roomCode.trim() : empty);
                        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android needs to start an
                        // activity from a context that is not an Activity.
                        if (!(context2 instanceof Activity)) {
                            intent.addFlags(268435456);
                        }
                        context2.startActivity(intent);
                        return;
                    }
                    // Any status other than 200 shows errorMessage in a short toast (duration 0).
                    Toast.makeText(context2, errorMessage, 0).show();
                    return;
                }
                return;
            default:
                Ysxq ysxq = (Ysxq) first;
                String source = (String) second;
                String label = (String) third;
                String detail = (String) fourth;
                int zero = Ysxq.zero;
                // Results for an old request or a finishing or destroyed screen are dropped, as in
                // kinds 0 and 2, here checked against requestSeq.
                if (!ysxq.isFinishing() && !ysxq.isDestroyed() && requestId == ysxq.requestSeq.get()) {
                    // The old resolver is released and the new one is stored before the checks
                    // below, so even a load error leaves the new resolver in place.
                    ysxq.releaseResolver();
                    WebViewManager resolver = new WebViewManager();
                    ysxq.resolver = resolver;
                    NavEntry entry = new NavEntry(ysxq, requestId, label, detail);
                    // An empty source shows the load error, and nothing is posted.
                    if (TextUtils.isEmpty(source)) {
                        entry.showLoadError();
                        return;
                    }
                    try {
                        // When isRestricted is true, the load error is shown. If the check itself
                        // throws, the throwable is ignored and loading goes ahead.
                        if (NetworkUtil.isRestricted()) {
                            entry.showLoadError();
                            return;
                        }
                    } catch (Throwable th) {
                    }
                    // The card task runs through the resolver's main handler rather than inline.
                    resolver.mainHandler.post(new CardTask(resolver, ysxq, entry, source, label));
                    return;
                }
                return;
        }
    }
}
