/*
 * A single click listener class serves many screens: onClick switches on caseId, then casts target
 * and payload to the types that branch expects and acts on them. Most branches take a list adapter
 * as target and reach the owning activity through its host field. They then start another activity
 * with extras, build and show a bottom sheet or alert dialog, copy text to the clipboard, or hand
 * work to an executor, handler or HTTP call. Several branches first consult
 * NetworkUtil.isBlocked() or a similar check and finish the activity instead of acting. Apart from
 * each activity's own fields, the branches share no state between clicks.
 */
package app.core;

import static app.core.TextCodec.decodeText;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.garbetro.android.ChatRoomActivity;
import com.garbetro.android.R;
import com.garbetro.android.data.bean.VideoSearchBean;
import com.garbetro.android.tools.AjzActivity;
import com.garbetro.android.tools.AkxsActivity;
import com.garbetro.android.tools.AkxsReaderActivity;
import com.garbetro.android.tools.AzbqlActivity;
import com.garbetro.android.tools.AzbtqActivity;
import com.garbetro.android.tools.BzdqActivity;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.CpdqActivity;
import com.garbetro.android.tools.DkjsqActivity;
import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HmdjActivity;
import com.garbetro.android.tools.LssdjtActivity;
import com.garbetro.android.tools.ShortVideoHubActivity;
import com.garbetro.android.tools.SmartEduActivity;
import com.garbetro.android.tools.SmartEduPracticeActivity;
import com.garbetro.android.tools.SmartEduReaderActivity;
import com.garbetro.android.tools.TxdqActivity;
import com.garbetro.android.tools.WifiActivity;
import com.garbetro.android.tools.WzxwActivity;
import com.garbetro.android.tools.XjjActivity;
import com.garbetro.android.video.UnifiedListActivity;
import com.garbetro.android.video.live.LearningHallActivity;
import com.garbetro.android.video.play.Search;
import com.garbetro.android.video.play.Ysxq;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared click listener; caseId selects which action runs with the given target and payload.
 */
public final class ClickRouter implements View.OnClickListener {

    /**
     * Chooses the branch in onClick. Values 0 to 28 have their own cases; any other value,
     * negatives included, falls to the default branch, which expects a MultiTypeAdapter target and
     * a StringTriple2 payload.
     */
    public final int caseId;
    /**
     * Usually an adapter, an activity or a view, depending on caseId. It is cast with no type
     * check when the click arrives, so a mismatch with caseId fails only at click time, with a
     * ClassCastException.
     */
    public final Object target;
    /**
     * The item or value the chosen branch acts on, such as a list row, a map entry, a URL or a
     * small holder array. Like target, it is cast to the type that caseId expects and is not
     * checked earlier.
     */
    public final Object payload;

    /**
     * Stores the three values without validation. Pairing caseId with matching target and payload
     * types is left to the code that creates the listener.
     */
    public ClickRouter(int caseId, Object target, Object payload) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Each case ends in break, or in return inside case 12. No branch runs another's code, and
        // the clicked view v is never read.
        switch (caseId) {
            // Cases 0 and 1 are identical: both open the same edit dialog on the adapter's
            // activity for the clicked ItemInfo22.
            case 0: {
                AjzActivity.showEditDialog(((AjzAdapter) target).activity, (ItemInfo22) payload);
                break;
            }
            case 1: {
                AjzActivity.showEditDialog(((AjzAdapter) target).activity, (ItemInfo22) payload);
                break;
            }
            case 2: {
                // Chip selection for the book screen: payload is a map entry whose key names the
                // chosen mode.
                AkxsActivity akxsActivity = (AkxsActivity) target;
                Map.Entry entry = (Map.Entry) payload;
                AtomicInteger counter = akxsActivity.requestCounter;
                final String key = (String) entry.getKey();
                // Re-clicking the chip that is already selected does nothing, so the list is not
                // reloaded or scrolled for no change.
                if (!key.equals(akxsActivity.mode)) {
                    // The mode is stored before rebuildChips runs, so the rebuilt chips show the
                    // new selection. recyclerView.oO0o0(0) is then called with 0.
                    akxsActivity.mode = key;
                    akxsActivity.rebuildChips();
                    akxsActivity.recyclerView.oO0o0(0);

                    // Three decoded mode keys get list handling. Any other key only updates the
                    // mode and the chips, leaving the list contents as they are.
                    if (decodeText(1513952524, "").equals(akxsActivity.mode)) {
                        // The first two modes share this sequence. It increments the shared
                        // requestCounter, ends any refresh in progress, turns off load-more, fills
                        // the list from the local repository, and hands it to updateList with a
                        // mode-specific label.
                        counter.incrementAndGet();
                        akxsActivity.refreshLayout.finishRefresh(0);
                        akxsActivity.refreshLayout.setEnableLoadMore(false);
                        ArrayList list = akxsActivity.repository.getAllRecords();
                        akxsActivity.updateList(decodeText(968468469, ""), list);
                    } else if (decodeText(1828944515, "").equals(akxsActivity.mode)) {
                        counter.incrementAndGet();
                        akxsActivity.refreshLayout.finishRefresh(0);
                        akxsActivity.refreshLayout.setEnableLoadMore(false);
                        // Unlike the previous branch, which takes every stored record, this one
                        // runs a fixed decoded query against the repository.
                        ArrayList starredList =  akxsActivity.repository.queryBySql(decodeText(1999532654, ""));
                        akxsActivity.updateList(decodeText(2136846660, ""), starredList);
                    } else if (decodeText(1497244393, "").equals(akxsActivity.mode)) {
                        // The third mode does not read the repository or touch the counter;
                        // resetList handles that mode alone.
                        akxsActivity.resetList();
                    }
                }
                break;
            }
            case 3: {
                // Opens the reader screen for a tapped book. The adapter's host must be an
                // AkxsActivity, whose sourceId travels with the book's fields.
                final MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                ItemInfo3 bookInfo = (ItemInfo3) payload;
                AkxsActivity activity = (AkxsActivity) multiTypeAdapter.host;
                Intent intent = new Intent(activity, AkxsReaderActivity.class);
                // Seven extras go into the intent: the activity's source id, then the book id,
                // title, author, cover, summary and url. The reader looks them up by these same
                // decoded keys.
                intent.putExtra(decodeText(496376008, ""), activity.sourceId);
                intent.putExtra(decodeText(1508277286, ""), bookInfo.bookId);
                intent.putExtra(decodeText(1554562127, ""), bookInfo.title);
                intent.putExtra(decodeText(1980874652, ""), bookInfo.author);
                intent.putExtra(decodeText(1513955725, ""), bookInfo.cover);
                intent.putExtra(decodeText(1606940795, ""), bookInfo.summary);
                intent.putExtra(decodeText(741935856, ""), bookInfo.url);

                activity.startActivity(intent);
                break;
            }
            case 4: {
                // Text field action: input text containing "|" is replaced in place by an
                // encrypted, Base64-encoded form. A toast reports which of three outcomes
                // happened.
                TextInputEditText input = (TextInputEditText) target;
                Context context = (Context) payload;
                String text = "";
                // A null Editable leaves text as the empty string, so that case is handled as the
                // empty-input outcome below.
                if (input.getText() != null) {
                    text = ViewUtils.textOf(input);
                }
                String tipText = "";
                int tipResId = 1174636162;
                // Each outcome keeps tipText empty and picks a different number for tipResId,
                // which showToast then receives. There are three outcomes: empty input, input
                // containing "|", and any other input.
                if (TextUtils.isEmpty(text)) {
                    tipText = "";
                    tipResId = 1174636162;
                } else if (text.contains("|")) {
                    String key = decodeText(1554667468, "");
                    if (!TextUtils.isEmpty(text)) {
                        // The text and the key are both encoded to bytes with the same decoded
                        // charset name and passed to Preconditions.encryptWithKey. The result is
                        // Base64-encoded with flag 2. If anything here throws, the catch is empty,
                        // so text stays as typed.
                        try {
                            text = Base64.encodeToString(Preconditions.encryptWithKey(text.getBytes(
                                decodeText(1592366949, "")), key.getBytes(decodeText(1592366949, ""))), 2);
                        } catch (Exception e) {
                        }
                    }
                    // The field is set even when encryption failed. In that case it gets back its
                    // own text, and the success tip is still shown.
                    input.setText(text);
                    tipText = "";
                    tipResId = 59548400;
                } else {
                    tipText = "";
                    tipResId = 772809410;
                }
                ViewUtils.showToast(context, tipText, tipResId, 0);
                break;
            }
            case 5: {
                // Opens a stored installer file for the tapped entry. The file path comes from the
                // entry's subtitle field.
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                MenuItem3 appInfo = (MenuItem3) payload;
                AzbqlActivity activity = (AzbqlActivity) multiTypeAdapter.host;
                String filePath = appInfo.subtitle;
                int filter = AzbqlActivity.DEFAULT_FLAG;
                try {
                    File apkFile = new File(filePath);
                    // A missing file only posts a message to the main thread; no intent is built.
                    if (!apkFile.exists()) {
                        FavoritesStore.postToMainThread(activity, decodeText(1361058451, ""));
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setFlags(268435456);
                        // The file is shared as a content URI from FileProvider, using an
                        // authority made of the package name plus a decoded suffix. That suffix
                        // must match the provider declared for the app, or getUriForFile throws
                        // and the catch below posts the failure message.
                        Uri uri = FileProvider.getUriForFile(activity,
                            activity.getPackageName() + decodeText(184775820, ""), apkFile);
                        intent.addFlags(1);
                        intent.setDataAndType(uri, decodeText(1592442668, ""));
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    FavoritesStore.postToMainThread(activity, decodeText(1292652551, ""));
                }
                break;
            }
            case 6: {
                // Copies the payload string to the clipboard under a decoded label, then toasts a
                // message that MathUtils.buildMessage builds around the copied string.
                AzbtqActivity activity = (AzbtqActivity) target;
                String filter = (String) payload;
                int defaultFlag = AzbtqActivity.defaultFlag;
                // The cast assumes getSystemService returns a ClipboardManager. Unlike case 28,
                // there is no null check before setPrimaryClip.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(decodeText(2057782145, ""));
                clipboard.setPrimaryClip(ClipData.newPlainText(decodeText(531254811, ""), filter));
                Toast.makeText(activity, MathUtils.buildMessage("", 263665334, new StringBuilder(), filter), 0).show();
                break;
            }
            case 7: {
                // Builds an app-details bottom sheet in code. The sheet stacks a drag handle, a
                // header with icon and texts, three action buttons and an info card, then shows
                // it.
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                AppInfo appInfo = (AppInfo) payload;
                final AzbtqActivity activity = (AzbtqActivity) multiTypeAdapter.host;
                int filter = AzbtqActivity.defaultFlag;

                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                LinearLayout mainLayout = new LinearLayout(activity);
                mainLayout.setOrientation(LinearLayout.VERTICAL);
                // Every size goes through activity.dpToPx, so the sheet scales with screen
                // density. For example, 20 dp becomes 60 px on a density-3 screen if dpToPx
                // multiplies by density.
                mainLayout.setPadding(activity.dpToPx(20), activity.dpToPx(16), activity.dpToPx(20), activity.dpToPx(32));

                View dragHandle = new View(activity);
                dragHandle.setBackgroundColor(Color.GRAY);
                LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(
                    activity.dpToPx(36), activity.dpToPx(4));
                handleParams.gravity = Gravity.CENTER_HORIZONTAL;
                handleParams.bottomMargin = activity.dpToPx(16);
                dragHandle.setLayoutParams(handleParams);
                mainLayout.addView(dragHandle);

                LinearLayout headerLayout = new LinearLayout(activity);
                headerLayout.setOrientation(LinearLayout.HORIZONTAL);
                headerLayout.setGravity(Gravity.CENTER_VERTICAL);
                headerLayout.setPadding(0, 0, 0, activity.dpToPx(16));

                ImageView iconView = new ImageView(activity);
                iconView.setImageDrawable(appInfo.icon);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    activity.dpToPx(64), activity.dpToPx(64));
                headerLayout.addView(iconView, iconParams);

                LinearLayout textLayout = new LinearLayout(activity);
                textLayout.setOrientation(LinearLayout.VERTICAL);
                textLayout.setPadding(activity.dpToPx(16), 0, 0, 0);

                TextView labelView = new TextView(activity);
                labelView.setText(appInfo.label);
                labelView.setTextColor(activity.onSurfaceColor);
                labelView.setTextSize(18);
                labelView.setTypeface(Typeface.DEFAULT_BOLD);
                textLayout.addView(labelView);

                TextView pathView = new TextView(activity);
                // The second header line joins two decoded strings around the path and size, with
                // a closing parenthesis added literally at the end.
                pathView.setText(decodeText(1867170333, "") + appInfo.path + decodeText(1513921055, "") + appInfo.size + ")");
                pathView.setTextColor(activity.onSurfaceVariantColor);
                pathView.setTextSize(14);
                pathView.setPadding(0, activity.dpToPx(4), 0, 0);
                textLayout.addView(pathView);
                headerLayout.addView(textLayout);
                mainLayout.addView(headerLayout);

                LinearLayout buttonLayout = new LinearLayout(activity);
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                buttonLayout.setPadding(0, 0, 0, activity.dpToPx(16));

                // The three buttons share one dialog and one AppInfo. Each gets a
                // DialogActionClickListener that differs only in its last argument, 0, 1 or 2,
                // which selects what that listener does. With width 0 and weight 1, the row splits
                // evenly among them.
                MaterialButton extractButton = new MaterialButton(activity,null,R.attr.materialButtonOutlinedStyle);
                extractButton.setText(decodeText(1513150746, ""));
                LinearLayout.LayoutParams extractParams = new LinearLayout.LayoutParams(
                    0, activity.dpToPx(48), 1);
                extractButton.setLayoutParams(extractParams);
                extractButton.setOnClickListener(new DialogActionClickListener(activity, dialog, appInfo, 0));
                buttonLayout.addView(extractButton);

                // Fixed 8 dp spacers between buttons, with height -1 (match parent), keep the gaps
                // constant while the weighted buttons share the rest of the width.
                View spacerView1 = new View(activity);
                buttonLayout.addView(spacerView1, new LinearLayout.LayoutParams(activity.dpToPx(8), -1));

                MaterialButton uninstallButton = new MaterialButton(activity);
                uninstallButton.setText(decodeText(1795872083, ""));
                LinearLayout.LayoutParams uninstallParams = new LinearLayout.LayoutParams(
                    0, activity.dpToPx(48), 1);
                uninstallButton.setLayoutParams(uninstallParams);
                uninstallButton.setOnClickListener(new DialogActionClickListener(activity, dialog, appInfo, 1));
                buttonLayout.addView(uninstallButton);

                View spacerView2 = new View(activity);
                buttonLayout.addView(spacerView2, new LinearLayout.LayoutParams(activity.dpToPx(8), -1));

                MaterialButton appButton = new MaterialButton(activity, null, R.attr.materialButtonOutlinedStyle);
                appButton.setText(decodeText(1619088803, ""));
                LinearLayout.LayoutParams appButtonParams = new LinearLayout.LayoutParams(
                    0, activity.dpToPx(48), 1);
                appButton.setLayoutParams(appButtonParams);
                appButton.setOnClickListener(new DialogActionClickListener(activity, dialog, appInfo, 2));
                buttonLayout.addView(appButton);
                mainLayout.addView(buttonLayout);

                MaterialCardView infoCard = new MaterialCardView(activity);
                infoCard.setCardBackgroundColor(activity.surfaceContainerColor);
                infoCard.setRadius(activity.dpToPx(16));
                infoCard.setCardElevation(0);
                infoCard.setStrokeWidth(0);

                LinearLayout infoLayout = new LinearLayout(activity);
                infoLayout.setOrientation(LinearLayout.VERTICAL);
                infoLayout.setPadding(activity.dpToPx(16), activity.dpToPx(16), activity.dpToPx(16), activity.dpToPx(16));

                // A single SimpleDateFormat, built from a decoded pattern in the device locale,
                // formats both date rows below.
                DateFormat dateFormat = new SimpleDateFormat(decodeText(357199799, ""), Locale.getDefault());
                // Only the first createInfoRow call passes true; the other rows pass false.
                infoLayout.addView(activity.createInfoRow(decodeText(1513553855, ""), appInfo.versionName, true));
                infoLayout.addView(activity.createInfoRow(decodeText(1996326347, ""),
                    AzbtqActivity.formatSize(appInfo.installTime), false));
                // The selected flag picks one of two decoded labels for this row.
                infoLayout.addView(activity.createInfoRow(decodeText(1996079251, ""),
                    appInfo.selected ? decodeText(2064991308, "") : decodeText(139489693, ""), false));
                infoLayout.addView(activity.createInfoRow(decodeText(1514001959, ""),
                    String.valueOf(appInfo.category), false));
                infoLayout.addView(activity.createInfoRow(decodeText(1233549116, ""),
                    decodeText(1512202097, "") + appInfo.flags, false));
                // A versionCode of 0 or below shows a decoded fallback label instead of a number.
                infoLayout.addView(activity.createInfoRow(decodeText(2025197371, ""),
                    appInfo.versionCode > 0 ? (decodeText(1512202097, "") + appInfo.versionCode) : decodeText(134404669, ""), false));
                infoLayout.addView(activity.createInfoRow(decodeText(2093874199, ""),
                    dateFormat.format(new Date(appInfo.updateTime)), false));
                infoLayout.addView(activity.createInfoRow(decodeText(1780875485, ""),
                    dateFormat.format(new Date(appInfo.dataSize)), false));
                infoLayout.addView(activity.createInfoRow(decodeText(1878768869, ""),
                    appInfo.packageName, false));

                infoCard.addView(infoLayout);
                mainLayout.addView(infoCard);

                // Content is set only after every view is built, and show comes last, so the sheet
                // opens fully assembled.
                dialog.setContentView(mainLayout);
                dialog.show();
                break;
            }
            case 8: {
                // Image preview sheet: a large image card with a close button and a second action
                // button.
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                StringPair2 replacementInfo = (StringPair2) payload;
                final BzdqActivity activity = (BzdqActivity) multiTypeAdapter.host;
                int defaultMode = BzdqActivity.DEFAULT_MODE;
                BottomSheetDialog dialog = new BottomSheetDialog(activity);

                LinearLayout mainLayout = new LinearLayout(activity);
                mainLayout.setOrientation(LinearLayout.VERTICAL);
                mainLayout.setPadding(0, activity.dpToPx(16), 0, activity.dpToPx(24));

                LinearLayout handleLayout = new LinearLayout(activity);
                handleLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                handleLayout.setGravity(Gravity.CENTER);
                handleLayout.setPadding(0, 0, 0, activity.dpToPx(16));

                View handleView = new View(activity);
                LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(
                    activity.dpToPx(36), activity.dpToPx(4));
                GradientDrawable handleDrawable = MathUtils.createBackgroundDrawable(handleView, handleParams);
                handleDrawable.setCornerRadius(activity.dpToPx(2));
                // The handle colour follows the night-mode bit of uiMode: translucent white (alpha
                // 0x4D) on dark themes and translucent black (alpha 0x26) otherwise, so it stays
                // visible on either background.
                int nightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                int handleColor = nightMode == Configuration.UI_MODE_NIGHT_YES ? 0x4DFFFFFF : 0x26000000;
                handleDrawable.setColor(handleColor);
                handleView.setBackground(handleDrawable);
                handleLayout.addView(handleView);
                mainLayout.addView(handleLayout);

                FrameLayout imageContainer = new FrameLayout(activity);
                // The image area has a fixed height of 480 dp. The -1 width matches the parent.
                imageContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, activity.dpToPx(480)));
                imageContainer.setPadding(activity.dpToPx(20), 0, activity.dpToPx(20), activity.dpToPx(20));

                MaterialCardView imageCard = new MaterialCardView(activity);
                imageCard.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                imageCard.setRadius(activity.dpToPx(16));
                imageCard.setCardElevation(0);
                imageCard.setCardBackgroundColor(Color.parseColor(decodeText(1412625493, "")));

                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // The second field is preferred as the image URL. If it is null or empty, the
                // first field is used, so a pair with only a first value still shows an image.
                String imageUrl = TextUtils.isEmpty(replacementInfo.second) ? replacementInfo.first : replacementInfo.second;
                // The com.bumptech.glide chain receives the activity twice, then the chosen URL,
                // then the target image view.
                com.bumptech.glide.Oo0O.Oo0o(activity).OoO0(activity).oOo0(imageUrl).Oo0oO(imageView);

                imageCard.addView(imageView);
                imageContainer.addView(imageCard);
                mainLayout.addView(imageContainer);

                LinearLayout buttonLayout = new LinearLayout(activity);
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                buttonLayout.setPadding(activity.dpToPx(20), 0, activity.dpToPx(20), 0);

                // Each of the four colours starts with a fixed fallback. The theme attribute
                // replaces it only when resolveColorAttr returns non-null, so a theme missing an
                // attribute still yields a usable colour.
                int primaryColor = Color.parseColor(decodeText(1243448090, ""));
                Integer primaryAttr = Preconditions2.resolveColorAttr(activity, R.attr.colorPrimary);
                if (primaryAttr != null) {
                    primaryColor = primaryAttr;
                }

                int onSurfaceColor = Color.BLACK;
                Integer onSurfaceAttr = Preconditions2.resolveColorAttr(activity, R.attr.colorOnSurface);
                if (onSurfaceAttr != null) {
                    onSurfaceColor = onSurfaceAttr;
                }

                int surfaceColor = Color.WHITE;
                Integer surfaceAttr = Preconditions2.resolveColorAttr(activity, R.attr.colorSurface);
                if (surfaceAttr != null) {
                    surfaceColor = surfaceAttr;
                }

                int surfaceContainerColor = Color.WHITE;
                Integer surfaceContainerAttr = Preconditions2.resolveColorAttr(activity, R.attr.colorSurfaceContainer);
                if (surfaceContainerAttr != null) {
                    surfaceContainerColor = surfaceContainerAttr;
                }

                TextView closeButton = new TextView(activity);
                LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                    0, activity.dpToPx(48), 1);
                closeParams.rightMargin = activity.dpToPx(8);
                closeButton.setLayoutParams(closeParams);
                closeButton.setText(decodeText(1513491045, ""));
                closeButton.setGravity(Gravity.CENTER);
                closeButton.setTextColor(onSurfaceColor);
                closeButton.setTextSize(15);
                closeButton.setTypeface(Typeface.DEFAULT_BOLD);

                GradientDrawable closeDrawable = new GradientDrawable();
                closeDrawable.setColor(surfaceContainerColor);
                closeDrawable.setCornerRadius(activity.dpToPx(24));
                closeButton.setBackground(closeDrawable);
                // The close button gets a DismissClick on this dialog with mode 0.
                closeButton.setOnClickListener(new DismissClick(dialog, 0));
                buttonLayout.addView(closeButton);

                TextView copyButton = new TextView(activity);
                LinearLayout.LayoutParams copyParams = new LinearLayout.LayoutParams(
                    0, activity.dpToPx(48), 1);
                copyParams.leftMargin = activity.dpToPx(8);
                copyButton.setLayoutParams(copyParams);
                copyButton.setText(decodeText(1513528517, ""));
                copyButton.setGravity(Gravity.CENTER);
                copyButton.setTextColor(surfaceColor);
                copyButton.setTextSize(15);
                copyButton.setTypeface(Typeface.DEFAULT_BOLD);

                GradientDrawable copyDrawable = new GradientDrawable();
                copyDrawable.setColor(primaryColor);
                copyDrawable.setCornerRadius(activity.dpToPx(24));
                copyButton.setBackground(copyDrawable);
                // The second button hands the same imageUrl shown above to ClickDispatcher2 with
                // code 9, so the action works on exactly the displayed image.
                copyButton.setOnClickListener(new ClickDispatcher2(activity, dialog, imageUrl, 9));
                buttonLayout.addView(copyButton);
                mainLayout.addView(buttonLayout);

                GradientDrawable bgDrawable = new GradientDrawable();
                bgDrawable.setColor(surfaceColor);
                // GradientDrawable takes eight radii as x/y pairs for top-left, top-right,
                // bottom-right and bottom-left. Here only the two top corners are rounded to 24
                // dp, and the bottom edge stays square.
                bgDrawable.setCornerRadii(new float[]{
                    activity.dpToPx(24), activity.dpToPx(24),
                    activity.dpToPx(24), activity.dpToPx(24),
                    0, 0, 0, 0
                });
                mainLayout.setBackground(bgDrawable);

                dialog.setContentView(mainLayout);
                // The show listener is set before show(), so BottomSheetExpander(1) runs when the
                // sheet appears.
                dialog.setOnShowListener(new BottomSheetExpander(1));
                dialog.show();
                break;
            }
            case 9: {
                // Long-form action dialog for a chat message. Five guards must pass before
                // anything is built.
                MultiTypeAdapter3 adapt = (MultiTypeAdapter3) target;
                ChatMessage msg = (ChatMessage) payload;
                final ChatRef ref = (ChatRef) adapt.items;
                // The guards stop at the first failure: the adapter's ChatRef must exist, the
                // room's roomId must be 0, its accessLevel must be at least 1, and the message
                // must not be hidden and must have a count above 0.
                if (ref == null) break;
                ChatRoomActivity a = ref.activity;
                if (a.roomId != 0 || a.accessLevel < 1) break;
                if (msg.hidden || msg.count <= 0) break;
                final int mid = msg.count;
                String targetName = msg.label;
                // An empty label falls back to the numeric id. For example, a message with count
                // 42 and no label is shown as "42".
                String displayName = TextUtils.isEmpty(targetName) ? String.valueOf(mid) : targetName;

                LinearLayout headerLayout = new LinearLayout(a);
                headerLayout.setOrientation(LinearLayout.VERTICAL);
                headerLayout.setPadding(a.dpToPx(24.0F), a.dpToPx(20.0F), a.dpToPx(24.0F), a.dpToPx(8.0F));

                TextView titleView = new TextView(a);
                ViewUtils.setStyledText("", 1674476899, titleView, 2, 18.0F);
                Typeface typeface = Typeface.DEFAULT;
                titleView.setTypeface(typeface);
                titleView.setTextColor(a.onSurfaceColor);
                headerLayout.addView(titleView);

                TextView detailView = new TextView(a);
                StringBuilder detailBuilder = new StringBuilder();
                ViewUtils.appendText("", 1478597566, detailBuilder, displayName);
                // The detail line appends a decoded separator, the id and a closing parenthesis
                // after the name text that ViewUtils.appendText wrote.
                detailView.setText(detailBuilder.append(decodeText(1657462789, "")).append(mid).append(")").toString());
                detailView.setTextSize(2, 13.0F);
                detailView.setTypeface(typeface);
                detailView.setTextColor(a.onSurfaceVariantColor);
                detailView.setLineSpacing(a.dpToPxFloat(2.0F), 1.0F);
                LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(-1, -2);
                detailParams.topMargin = a.dpToPx(6.0F);
                headerLayout.addView(detailView, detailParams);

                String[] opts;
                // An accessLevel of 2 or more shows six options; level 1 shows only the first
                // four. Both arrays begin with the same four entries, so an index in the first
                // four has the same meaning at either level.
                if (a.accessLevel >= 2)
                    opts = new String[]{decodeText(528703658, ""), decodeText(1176617395, ""),
                        decodeText(1750729851, ""), decodeText(449661783, ""),
                        decodeText(1896992798, ""), decodeText(1736548477, "")};
                else
                    opts = new String[]{decodeText(528703658, ""), decodeText(1176617395, ""),
                        decodeText(1750729851, ""), decodeText(449661783, "")};
                AlertBuilder dlg = new AlertBuilder(a, 0);
                // The custom header replaces the plain dialog title. DialogClickListener2 receives
                // the activity, the id and the message, and acts on the chosen index.
                dlg.params.customTitleView = headerLayout;
                dlg.setItems(opts, new DialogClickListener2(a, mid, msg));
                dlg.show();
                break;
            }
            case 10: {
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                RecordInfo recordInfo = (RecordInfo) payload;
                // Confirmation dialog for a record. It appears only when pageSize is non-zero; a
                // zero value makes the click do nothing.
                final CkglActivity activity = (CkglActivity) multiTypeAdapter.host;
                int defaultFlag = CkglActivity.defaultMode;

                if (recordInfo.pageSize != 0) {
                    AlertBuilder builder = new AlertBuilder(activity,0);
                    builder.setTitle(decodeText(2100789787, ""));
                    String message = decodeText(1971608894, "")
                        + recordInfo.name + decodeText(1198182231, "")
                        + -recordInfo.pageSize + decodeText(168203861, "");
                    builder.params.message = message;
                    // Only the positive button does anything, through ChargeClick with code 3. The
                    // negative button has a null listener, so it just closes the dialog.
                    builder.setPositiveButton(decodeText(1659470001, ""),
                        new ChargeClick(activity, recordInfo, 3));
                    builder.setNegativeButton(decodeText(1513491045, ""), null);
                    builder.show();
                }
                break;
            }
            case 11: {
                MultiTypeAdapter2 multiTypeAdapter = (MultiTypeAdapter2) target;
                HashMap productInfo = (HashMap) payload;
                // String.valueOf turns a missing map value into the text "null", never a Java
                // null. The second check below compares against a decoded value.
                String cardInfo = String.valueOf(productInfo.get(decodeText(1513919244, "")));
                final CpdqActivity activity = (CpdqActivity) multiTypeAdapter.host;
                if (!TextUtils.isEmpty(cardInfo)
                    && !decodeText(1510955920, "").equals(cardInfo)) {
                    // exitIfProxyDetected is called before the loading dialog and the request are
                    // started.
                    CpdqActivity.exitIfProxyDetected();
                    AppUtils.showLoadingDialog(activity);
                    String url = decodeText(586701562, "")
                        .concat(cardInfo);
                    // The request URL is a decoded base with the card value appended. The call is
                    // enqueued, so the click returns at once, and ResultCallback2 with code 25
                    // receives the outcome on the activity.
                    HttpRequestBuilder requestBuilder = new HttpRequestBuilder(4);
                    requestBuilder.setUrl(url);
                    Request request = requestBuilder.build();
                    new HttpCall(activity.httpClient, request)
                        .enqueue(new ResultCallback2(25, activity));
                } else {
                    FavoritesStore.postToMainThread(activity, decodeText(1794106557, ""));
                }
                break;
            }
            case 12: {
                // Loan calculator: reads amount, term in months and annual rate in percent,
                // computes the repayment, and shows the result card.
                final DkjsqActivity activity = (DkjsqActivity) target;
                final NestedScrollView nestedScrollView = (NestedScrollView) payload;

                String amount = "";
                if (activity.amountInput.getText() != null) {
                    amount = ViewUtils.textOf(activity.amountInput);
                }
                String term = "";
                if (activity.termInput.getText() != null) {
                    term = ViewUtils.textOf(activity.termInput);
                }
                String rate = "";
                if (activity.rateInput.getText() != null) {
                    rate = ViewUtils.textOf(activity.rateInput);
                }

                // All three fields are required. A missing one toasts and returns from onClick
                // before any number is parsed.
                if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(term) || TextUtils.isEmpty(rate)) {
                    Toast.makeText(activity, decodeText(300094831, ""), Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    double principal = Double.parseDouble(amount);
                    double months = Double.parseDouble(term);
                    double annualRate = Double.parseDouble(rate);

                    // Principal and months must be positive. The rate has no such check here.
                    if (principal <= 0 || months <= 0) {
                        Toast.makeText(activity, decodeText(974417461, ""), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The soft keyboard is hidden using the amount field's window token, so the
                    // result card is not covered.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(decodeText(1660641505, ""));
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(activity.amountInput.getWindowToken(), 0);
                    }

                    // Annual percent becomes a monthly fraction. For example, 12 gives 12 / 100 /
                    // 12 = 0.01.
                    double monthlyRate = (annualRate / 100.0) / 12.0;
                    double monthlyPayment = 0;
                    double totalInterest = 0;
                    double totalPayment = 0;

                    boolean isEqualPrincipalInterest = activity.monthlyRadio.isChecked();

                    // A zero rate is handled apart from the other formulas. It splits the
                    // principal evenly: 12000 over 12 months gives 1000 a month, with no interest.
                    // It also avoids the division by zero that factor - 1 would cause below.
                    if (monthlyRate == 0) {
                        monthlyPayment = principal / months;
                        totalPayment = principal;
                        totalInterest = 0;
                        activity.monthlyText.setText(String.format(Locale.getDefault(), decodeText(469272791, ""), monthlyPayment));
                    } else if (isEqualPrincipalInterest) {
                        // Equal instalments (annuity). With 12000, 12 months and 0.01 a month,
                        // factor = 1.01^12 ≈ 1.1268, so the payment ≈ 12000 × 0.01 × 1.1268 /
                        // 0.1268 ≈ 1066.19 a month. The total is about 12794.3, and the interest
                        // about 794.3.
                        double factor = Math.pow(1 + monthlyRate, months);
                        monthlyPayment = (principal * monthlyRate * factor) / (factor - 1);
                        totalPayment = monthlyPayment * months;
                        totalInterest = totalPayment - principal;
                        activity.monthlyText.setText(String.format(Locale.getDefault(), decodeText(469272791, ""), monthlyPayment));
                    } else {
                        // Equal principal: each month repays principal / months, plus interest on
                        // the balance still owed. Summed over the term, interest comes to (months
                        // + 1) × principal × rate / 2. For 12000, 12 months and 0.01, that is 13 ×
                        // 12000 × 0.01 / 2 = 780.
                        double basePrincipal = principal / months;
                        double baseInterest = (months + 1) * principal * monthlyRate / 2.0;

                        // The first month pays 1000 + 120 = 1120, and each later month drops by
                        // 1000 × 0.01 = 10. Both numbers go into the second decoded format string.
                        double initialMonthly = basePrincipal + principal * monthlyRate;
                        double monthlyDecrease = basePrincipal * monthlyRate;

                        totalInterest = baseInterest;
                        totalPayment = principal + totalInterest;

                        activity.monthlyText.setText(String.format(Locale.getDefault(), decodeText(644795327, ""), initialMonthly, monthlyDecrease));
                    }

                    activity.interestText.setText(String.format(Locale.getDefault(), decodeText(469272791, ""), totalInterest));
                    activity.totalText.setText(String.format(Locale.getDefault(), decodeText(469272791, ""), totalPayment));
                    activity.resultCard.setVisibility(View.VISIBLE);

                    // Scrolling is posted rather than done now, so TaskRunnable3 with code 17 runs
                    // after the result card made visible above has been laid out.
                    nestedScrollView.post(new TaskRunnable3(17, nestedScrollView));

                } catch (NumberFormatException e) {
                    // Input that is not a number, such as "12a", ends here with a toast. Nothing
                    // is updated and the result card keeps its previous state.
                    Toast.makeText(activity, decodeText(4049664, ""), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 13: {
                VideoViewHolder3 videoViewHolder = (VideoViewHolder3) target;
                ItemInfo itemInfo = (ItemInfo) payload;
                // When the blocked check is true, the hosting activity is finished instead of
                // opening the video.
                if (NetworkUtil.isBlocked()) {
                    videoViewHolder.activity.finish();
                } else {
                    try {
                        // An empty url does nothing, with no message. Otherwise the detail screen
                        // receives the title, cover and url, plus three extras with fixed decoded
                        // values.
                        if (!TextUtils.isEmpty(itemInfo.url)) {
                            Intent intent = new Intent(videoViewHolder.itemView.getContext(), Ysxq.class);
                            intent.putExtra(decodeText(1554562127, ""), itemInfo.title);
                            intent.putExtra(decodeText(741935856, ""), itemInfo.coverUrl);
                            intent.putExtra(decodeText(708598771, ""), itemInfo.url);
                            intent.putExtra(decodeText(550320696, ""), decodeText(1941377164, ""));
                            intent.putExtra(decodeText(2095865576, ""), decodeText(1513247278, ""));
                            intent.putExtra(decodeText(1653320302, ""), decodeText(1267252525, ""));
                            videoViewHolder.itemView.getContext().startActivity(intent);
                        }
                    } catch (Throwable t) {
                        Context context = videoViewHolder.itemView.getContext();
                        int errorResId = 2092420627;
                        String errorMessage = "";
                        ViewUtils.showToast(context, errorMessage, errorResId, 0);
                    }
                }
                break;
            }
            case 14: {
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                DownloadTask2 downloadTask2 = (DownloadTask2) payload;

                HgdjActivity hgdjActivity = (HgdjActivity) multiTypeAdapter.host;
                // Starts background work only when the activity has a source URL and the blocked
                // check is false. The loading dialog is shown before the MessageRunnable with code
                // 4 runs on the activity's executor.
                if (!TextUtils.isEmpty(hgdjActivity.sourceUrl) && !NetworkUtil.isBlocked()) {
                    AppUtils.showLoadingDialog(hgdjActivity);
                    hgdjActivity.executor.execute(new MessageRunnable(4, hgdjActivity, downloadTask2));
                }
                break;
            }
            case 15: {
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                StringFields stringFields = (StringFields) payload;

                HmdjActivity hmdjActivity = (HmdjActivity) multiTypeAdapter.host;
                // Same pattern as case 14, gated on pageUrl, using MessageRunnable code 5 with the
                // StringFields payload.
                if (!TextUtils.isEmpty(hmdjActivity.pageUrl) && !NetworkUtil.isBlocked()) {
                    AppUtils.showLoadingDialog(hmdjActivity);
                    hmdjActivity.executor.execute(new MessageRunnable(5, hmdjActivity, stringFields));
                }
                break;
            }
            case 16: {
                VideoViewHolder videoViewHolder = (VideoViewHolder) target;
                LearningItem learningItem = (LearningItem) payload;
                LearningHallActivity learningHallActivity = videoViewHolder.activity;
                // Three outcomes: blocked finishes the screen, a playlist page opens a screen
                // named by a decoded class name, and any other page opens the detail screen.
                if (NetworkUtil.isBlocked()) {
                    learningHallActivity.finish();
                } else if (learningHallActivity.isPlaylistPage) {
                    try {
                        Intent intent = new Intent();
                        // setClassName with a decoded name resolves the target at run time. If
                        // that class is not found, startActivity throws and the toast below
                        // reports it.
                        intent.setClassName(videoViewHolder.itemView.getContext(), decodeText(1489847658, ""));
                        intent.putExtra(decodeText(1554562127, ""), learningItem.title);
                        intent.putExtra(decodeText(429271108, ""), learningItem.count);
                        intent.putExtra(decodeText(708598771, ""), learningItem.url);
                        videoViewHolder.itemView.getContext().startActivity(intent);
                    } catch (Throwable t) {
                        Context context = videoViewHolder.itemView.getContext();
                        int errorResId = 630029775;
                        String errorMessage = "";
                        ViewUtils.showToast(context, errorMessage, errorResId, 0);
                    }
                } else {
                    try {
                        Intent intent = new Intent(videoViewHolder.itemView.getContext(), Ysxq.class);
                        intent.putExtra(decodeText(1554562127, ""), learningItem.title);
                        intent.putExtra(decodeText(741935856, ""), learningItem.imageUrl);
                        intent.putExtra(decodeText(708598771, ""), learningItem.url);
                        intent.putExtra(decodeText(550320696, ""), learningHallActivity.pageTitle);
                        // detectPlatform gets the activity, the item's count and its title, and
                        // its result is sent as an extra. The page title and description also
                        // travel with the intent.
                        String platform = LearningHallActivity.detectPlatform(learningHallActivity, learningItem.count, learningItem.title);
                        intent.putExtra(decodeText(2095865576, ""), platform);
                        intent.putExtra(decodeText(1653320302, ""), learningItem.description);
                        videoViewHolder.itemView.getContext().startActivity(intent);
                    } catch (Throwable t) {
                        Context context = videoViewHolder.itemView.getContext();
                        int errorResId = 492078666;
                        String errorMessage = "";
                        ViewUtils.showToast(context, errorMessage, errorResId, 0);
                    }
                }
                break;
            }
            case 17: {
                // Article detail sheet: title, an optional image and selectable scrolling body
                // text, all read from the StringTriple payload.
                LssdjtActivity lssdjtActivity = (LssdjtActivity) target;
                StringTriple stringTriple = (StringTriple) payload;
                HttpClient httpClient = LssdjtActivity.HTTP_CLIENT;
                String detailTitle = stringTriple.primary;

                BottomSheetDialog sheetDialog = new BottomSheetDialog(lssdjtActivity);

                LinearLayout mainLayout = new LinearLayout(lssdjtActivity);
                mainLayout.setOrientation(LinearLayout.VERTICAL);
                // The bottom padding adds accentColor to 24 dp as it stands in the code.
                mainLayout.setPadding(lssdjtActivity.dp(20), lssdjtActivity.dp(12), lssdjtActivity.dp(20), lssdjtActivity.accentColor + lssdjtActivity.dp(24));

                GradientDrawable bgDrawable = new GradientDrawable();
                bgDrawable.setColor(lssdjtActivity.surfaceContainerLowColor);
                bgDrawable.setCornerRadii(new float[]{
                    lssdjtActivity.dp(22), lssdjtActivity.dp(22), lssdjtActivity.dp(22), lssdjtActivity.dp(22),
                    0, 0, 0, 0
                });
                mainLayout.setBackground(bgDrawable);

                View handleView = new View(lssdjtActivity);
                LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(
                    lssdjtActivity.dp(36), lssdjtActivity.dp(4));
                handleParams.gravity = Gravity.CENTER_HORIZONTAL;
                handleParams.bottomMargin = lssdjtActivity.dp(14);

                GradientDrawable handleDrawable = MathUtils.createBackgroundDrawable(handleView, handleParams);
                handleDrawable.setColor(lssdjtActivity.onSurfaceVariantColor);
                handleDrawable.setCornerRadius(lssdjtActivity.dp(2));
                // The handle is drawn in the on-surface-variant colour at 35 % alpha, matching the
                // handle in case 24.
                handleView.setAlpha(0.35f);
                handleView.setBackground(handleDrawable);
                mainLayout.addView(handleView);

                TextView titleView = new TextView(lssdjtActivity);
                // The secondary field feeds the image loader below, and the tertiary field becomes
                // the body text, whatever the local names suggest.
                String detailContent = stringTriple.secondary;
                String coverUrl = stringTriple.tertiary;
                titleView.setText(detailTitle);
                titleView.setTextColor(lssdjtActivity.onSurfaceColor);
                titleView.setTextSize(19.5f);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(0, 0, 0, lssdjtActivity.dp(14));
                mainLayout.addView(titleView);

                // The 200 dp image is added only when the secondary field is non-empty, so
                // text-only items have no blank space.
                if (!TextUtils.isEmpty(detailContent)) {
                    ImageView coverImage = new ImageView(lssdjtActivity);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-1, lssdjtActivity.dp(200));
                    imageParams.bottomMargin = lssdjtActivity.dp(14);
                    coverImage.setLayoutParams(imageParams);
                    coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    GradientDrawable coverBg = new GradientDrawable();
                    coverBg.setColor(lssdjtActivity.surfaceVariantColor);
                    coverBg.setCornerRadius(lssdjtActivity.dp(16));
                    coverImage.setBackground(coverBg);
                    // Clipping to the outline makes the image follow the rounded background
                    // drawable, so its corners are cut at 16 dp.
                    coverImage.setClipToOutline(true);
                    mainLayout.addView(coverImage);

                    // The loading chain takes the URL, then ValueFilter.EQUALS_TWO through O0oO,
                    // then the image view.
                    com.bumptech.glide.Oo0O.Oo0o(lssdjtActivity).OoO0(lssdjtActivity)
                        .oOo0(detailContent).O0oO(ValueFilter.EQUALS_TWO).Oo0oO(coverImage);
                }

                NestedScrollView scrollView = new NestedScrollView(lssdjtActivity);
                scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

                TextView contentTextView = new TextView(lssdjtActivity);
                contentTextView.setText(coverUrl);
                contentTextView.setTextColor(lssdjtActivity.onSurfaceVariantColor);
                contentTextView.setTextSize(15.5f);
                contentTextView.setLineSpacing(lssdjtActivity.dp(4), 1.25f);
                // Selectable text lets the reader copy parts of the body. The scroll view keeps
                // long text inside the sheet.
                contentTextView.setTextIsSelectable(true);
                scrollView.addView(contentTextView);

                mainLayout.addView(scrollView);

                sheetDialog.setContentView(mainLayout);
                // BottomSheetExpander with code 5 runs when the sheet appears.
                sheetDialog.setOnShowListener(new BottomSheetExpander(5));
                sheetDialog.show();
                break;
            }
            case 18: {
                // Counts clicks in a private preferences file and dismisses the holder's dialog.
                Activity activity = (Activity) target;
                DialogHolder dialogHolder = (DialogHolder) payload;

                SharedPreferences prefs = activity.getSharedPreferences(decodeText(1024076104, ""), Context.MODE_PRIVATE);
                // The stored count is read with a default of 0, then written back plus one. The
                // first click ever stores 1, and the second stores 2.
                int count = prefs.getInt(decodeText(710776517, ""), 0) + 1;
                prefs.edit().putInt(decodeText(710776517, ""), count).apply();

                // From the second stored click on, generateLuhnCode is called whenever the phone
                // state permission is missing. The dialog is dismissed on every click regardless.
                if (count >= 2) {
                    if (!PermissionHelper.hasPhoneStatePermission(activity)) {
                        PermissionHelper.generateLuhnCode(activity);
                    }
                }
                dialogHolder.dismiss();
                break;
            }
            case 19: {
                // Opens a URL through the platform view action. target is the URL string, and
                // payload is the activity that starts it.
                String url = (String) target;
                Activity activity = (Activity) payload;
                try {
                    // If parsing or starting the intent throws, for example when no installed app
                    // handles the URL, the empty catch means the click has no visible effect.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.addFlags(268435456);
                    activity.startActivity(intent);
                } 
                catch (Exception e) {
                }
                break;
            }
            case 20: {
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                HubItem hubItem = (HubItem) payload;

                String validUrl = hubItem.url;
                ShortVideoHubActivity hubActivity = (ShortVideoHubActivity) multiTypeAdapter.host;

                // isRestrictedEnv is checked first and finishes the hub screen. An empty item URL
                // only shows a toast.
                if (ShortVideoHubActivity.isRestrictedEnv()) {
                    hubActivity.finish();
                } else if (TextUtils.isEmpty(validUrl)) {
                    Toast.makeText(hubActivity, decodeText(173720953, ""), Toast.LENGTH_SHORT).show();
                } else {
                    // The player screen receives the item title and URL under two decoded keys.
                    // The URL key is the same one case 3 uses for the source id.
                    Intent intent = new Intent(hubActivity, XjjActivity.class);
                    intent.putExtra(decodeText(1563351519, ""), hubItem.title);
                    intent.putExtra(decodeText(496376008, ""), validUrl);
                    hubActivity.startActivity(intent);
                }
                break;
            }
            case 21: {
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                FieldBundle fieldBundle = (FieldBundle) payload;

                // Opens the reader with the bundle's second and third fields; its first field is
                // not passed.
                SmartEduActivity smartEduActivity = (SmartEduActivity) multiTypeAdapter.host;
                Intent intent = new Intent(smartEduActivity, SmartEduReaderActivity.class);
                intent.putExtra(decodeText(580048300, ""), fieldBundle.second);
                intent.putExtra(decodeText(1198240661, ""), fieldBundle.third);
                smartEduActivity.startActivity(intent);
                break;
            }
            case 22: {
                SmartEduPracticeActivity activity = (SmartEduPracticeActivity) target;
                Map.Entry entry = (Map.Entry) payload;
                // Like case 2, a click on the subject already selected is ignored. A new subject
                // is stored before refreshSubjectList runs, then recyclerView.oO0o0(0) is called
                // with 0.
                if (!((String) entry.getKey()).equals(activity.selectedSubjectKey)) {
                    activity.selectedSubjectKey = (String) entry.getKey();
                    activity.refreshSubjectList();
                    activity.recyclerView.oO0o0(0);
                }
                break;
            }
            case 23: {
                // target and payload are one-element arrays, so several listeners or callers can
                // share and change the same count and task.
                int[] countHolder = (int[]) target;
                Runnable[] runnableHolder = (Runnable[]) payload;
                int remaining = countHolder[0];
                // Each click runs the stored Runnable only while the count is above zero,
                // decrementing it first. For example, a count of 2 allows two runs, and later
                // clicks do nothing.
                if (remaining > 0) {
                    countHolder[0] = remaining - 1;
                    runnableHolder[0].run();
                }
                break;
            }
            case 24: {
                // Practice question sheet. Each optional section is added only when its field has
                // content, and the whole sheet scrolls.
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                ItemInfo4 item = (ItemInfo4) payload;
                final SmartEduPracticeActivity activity = (SmartEduPracticeActivity) multiTypeAdapter.host;
                BottomSheetDialog dialog = new BottomSheetDialog(activity);

                NestedScrollView scrollView = new NestedScrollView(activity);
                scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

                LinearLayout mainLayout = new LinearLayout(activity);
                mainLayout.setOrientation(LinearLayout.VERTICAL);
                // The bottom padding adds statusBarHeight to 26 dp.
                mainLayout.setPadding(activity.dpToPx(22), activity.dpToPx(12), activity.dpToPx(22), activity.statusBarHeight + activity.dpToPx(26));

                GradientDrawable bgDrawable = new GradientDrawable();
                bgDrawable.setColor(activity.surfaceContainerLowColor);
                bgDrawable.setCornerRadii(new float[]{
                    activity.dpToPx(22), activity.dpToPx(22), activity.dpToPx(22), activity.dpToPx(22),
                    0, 0, 0, 0
                });
                mainLayout.setBackground(bgDrawable);

                View handleView = new View(activity);
                LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(
                    activity.dpToPx(36), activity.dpToPx(4));
                handleParams.gravity = Gravity.CENTER_HORIZONTAL;
                handleParams.bottomMargin = activity.dpToPx(16);

                GradientDrawable handleDrawable = MathUtils.createBackgroundDrawable(handleView, handleParams);
                handleDrawable.setCornerRadius(activity.dpToPx(2));
                handleDrawable.setColor(activity.onSurfaceVariantColor);
                handleView.setAlpha(0.35f);
                handleView.setBackground(handleDrawable);
                mainLayout.addView(handleView);

                TextView titleView = new TextView(activity);
                // The heading shows sourceUrl. The line under it joins title, a decoded separator,
                // and summary, or category when summary is empty.
                String title = item.sourceUrl;
                ArrayList tags = item.tags;
                titleView.setText(title);
                titleView.setTextSize(19);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextColor(activity.defaultColor);
                mainLayout.addView(titleView);

                TextView subtitleView = new TextView(activity);
                subtitleView.setText(item.title + decodeText(1513885822, "") + (TextUtils.isEmpty(item.summary) ? item.category : item.summary));
                subtitleView.setTextSize(12.5f);
                subtitleView.setTextColor(activity.primaryColor);
                subtitleView.setPadding(0, activity.dpToPx(6), 0, activity.dpToPx(14));
                mainLayout.addView(subtitleView);

                if (!TextUtils.isEmpty(item.coverUrl)) {
                    activity.addSectionLabel(mainLayout, decodeText(1793844982, ""));
                    TextView summaryView = new TextView(activity);
                    // The coverUrl field is shown as text after
                    // SmartEduPracticeActivity.stripMarkup.
                    summaryView.setText(SmartEduPracticeActivity.stripMarkup(item.coverUrl));
                    summaryView.setTextSize(14);
                    summaryView.setTextColor(activity.defaultColor);
                    summaryView.setLineSpacing(activity.dpToPx(4), 1.2f);
                    summaryView.setPadding(0, activity.dpToPx(6), 0, activity.dpToPx(14));
                    mainLayout.addView(summaryView);
                }

                // tags must be non-null here. Each tag is stripped, given a decoded prefix, and
                // separated by a newline. Three tags give three lines with no trailing newline.
                if (!tags.isEmpty()) {
                    activity.addSectionLabel(mainLayout, decodeText(1962452259, ""));
                    StringBuilder tagBuilder = new StringBuilder();
                    for (int i = 0; i < tags.size(); i++) {
                        if (i > 0) {
                            tagBuilder.append('\n');
                        }
                        tagBuilder.append(decodeText(1514109481, "")).append(SmartEduPracticeActivity.stripMarkup((String) tags.get(i)));
                    }
                    TextView tagView = new TextView(activity);
                    tagView.setText(tagBuilder.toString());
                    tagView.setTextSize(13.5f);
                    tagView.setTextColor(activity.onSurfaceVariantColor);
                    tagView.setLineSpacing(activity.dpToPx(4), 1.2f);
                    tagView.setPadding(0, activity.dpToPx(6), 0, activity.dpToPx(14));
                    mainLayout.addView(tagView);
                }

                // The answer box appears only for a non-empty language field, under its own
                // section label.
                if (!TextUtils.isEmpty(item.language)) {
                    activity.addSectionLabel(mainLayout, decodeText(725618986, ""));

                    LinearLayout answerLayout = new LinearLayout(activity);
                    answerLayout.setOrientation(LinearLayout.VERTICAL);
                    answerLayout.setPadding(activity.dpToPx(14), activity.dpToPx(12), activity.dpToPx(14), activity.dpToPx(12));

                    GradientDrawable answerBg = new GradientDrawable();
                    answerBg.setCornerRadius(activity.dpToPx(14));
                    answerBg.setColor(activity.surfaceContainerHighColor);
                    answerLayout.setBackground(answerBg);

                    LinearLayout.LayoutParams answerParams = new LinearLayout.LayoutParams(-1, -2);
                    answerParams.topMargin = activity.dpToPx(6);
                    answerParams.bottomMargin = activity.dpToPx(18);
                    answerLayout.setLayoutParams(answerParams);

                    TextView answerContent = new TextView(activity);
                    answerContent.setText(SmartEduPracticeActivity.stripMarkup(item.language));
                    answerContent.setTextSize(13.5f);
                    answerContent.setTextColor(activity.defaultColor);
                    answerLayout.addView(answerContent);

                    TextView answerHint = new TextView(activity);
                    answerHint.setText(decodeText(1115569476, ""));
                    answerHint.setTextSize(13);
                    answerHint.setTextColor(activity.primaryColor);
                    answerHint.setPadding(0, activity.dpToPx(8), 0, 0);
                    answerLayout.addView(answerHint);

                    // A one-element array holds the revealed flag so the ClickDispatcher2 on the
                    // box can flip it across clicks. The listener also gets the hint view and the
                    // item.
                    boolean[] answerRevealed = {false};
                    answerLayout.setOnClickListener(new ClickDispatcher2(activity, answerRevealed, answerHint, item));
                    mainLayout.addView(answerLayout);
                }

                MaterialButton revealButton = new MaterialButton(activity);
                revealButton.setText(decodeText(367594576, ""));
                revealButton.setCornerRadius(activity.dpToPx(24));
                revealButton.setBackgroundTintList(ColorStateList.valueOf(activity.primaryColor));
                revealButton.setTextColor(activity.onPrimaryColor);
                revealButton.setLayoutParams(new LinearLayout.LayoutParams(-1, activity.dpToPx(48)));
                // The full-width button uses ClickDispatcher2 with the dialog, the item and code
                // 24.
                revealButton.setOnClickListener(new ClickDispatcher2(activity, dialog, item, 24));
                mainLayout.addView(revealButton);

                scrollView.addView(mainLayout);
                // The scroll view, not mainLayout, becomes the sheet's content, so tall content
                // can scroll inside the sheet.
                dialog.setContentView(scrollView);
                dialog.show();
                break;
            }
            case 25: {
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                TextPair textPair = (TextPair) payload;

                // Image preview for the wallpaper screen. It follows the layout of case 8 but uses
                // a square card and its own listener codes.
                TxdqActivity txdqActivity = (TxdqActivity) multiTypeAdapter.host;
                int defaultValue = TxdqActivity.DEFAULT_VALUE;
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(txdqActivity);

                LinearLayout mainLayout = new LinearLayout(txdqActivity);
                mainLayout.setOrientation(LinearLayout.VERTICAL);
                mainLayout.setPadding(0, txdqActivity.dpToPx(16), 0, txdqActivity.dpToPx(24));

                LinearLayout handleLayout = new LinearLayout(txdqActivity);
                handleLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                handleLayout.setGravity(Gravity.CENTER);
                handleLayout.setPadding(0, 0, 0, txdqActivity.dpToPx(16));

                View handleView = new View(txdqActivity);
                LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(
                    txdqActivity.dpToPx(36),
                    txdqActivity.dpToPx(4)
                );
                GradientDrawable handleDrawable = MathUtils.createBackgroundDrawable(handleView, handleParams);
                handleDrawable.setCornerRadius(txdqActivity.dpToPx(2));
                boolean isNightMode = (txdqActivity.getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                int handleColor = isNightMode ? 0x4DFFFFFF : 0x26000000;
                handleDrawable.setColor(handleColor);
                handleView.setBackground(handleDrawable);
                handleLayout.addView(handleView);
                mainLayout.addView(handleLayout);

                FrameLayout imageLayout = new FrameLayout(txdqActivity);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
                imageLayout.setLayoutParams(imageParams);
                // The 40 dp side padding on both sides is the same 80 dp subtracted below, so the
                // square card fills the width left inside the padding.
                imageLayout.setPadding(txdqActivity.dpToPx(40), txdqActivity.dpToPx(10), txdqActivity.dpToPx(40), txdqActivity.dpToPx(30));

                MaterialCardView imageCard = new MaterialCardView(txdqActivity);
                // The card is square, with each side equal to screenWidth minus 80 dp. For
                // example, with screenWidth 1080 px and 80 dp = 240 px, the card is 840 × 840 px.
                FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                    txdqActivity.screenWidth - txdqActivity.dpToPx(80),
                    txdqActivity.screenWidth - txdqActivity.dpToPx(80));
                cardParams.gravity = Gravity.CENTER;
                imageCard.setLayoutParams(cardParams);
                imageCard.setRadius(txdqActivity.dpToPx(24));
                imageCard.setCardElevation(0);
                imageCard.setCardBackgroundColor(Color.parseColor(decodeText(1412625493, "")));

                ImageView imageView = new ImageView(txdqActivity);
                FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(-1, -1);
                imageView.setLayoutParams(imageViewParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // The secondary image is preferred when non-empty, else the primary. That same
                // string later goes to the save listener, so the saved image is the one displayed.
                String bestImage = TextUtils.isEmpty(textPair.secondary)
                    ? textPair.primary : textPair.secondary;
                com.bumptech.glide.Oo0O.Oo0o(txdqActivity).OoO0(txdqActivity).oOo0(bestImage).Oo0oO(imageView);

                imageCard.addView(imageView);
                imageLayout.addView(imageCard);
                mainLayout.addView(imageLayout);

                LinearLayout buttonLayout = new LinearLayout(txdqActivity);
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                buttonLayout.setPadding(txdqActivity.dpToPx(20), 0, txdqActivity.dpToPx(20), 0);

                // Each colour is resolved from the theme with a fixed fallback, exactly as in case
                // 8.
                int primaryColor = Color.parseColor(decodeText(1243448090, ""));
                Integer themePrimaryColor = Preconditions2.resolveColorAttr(txdqActivity, R.attr.colorPrimary);
                if (themePrimaryColor != null) {
                    primaryColor = themePrimaryColor;
                }

                int onSurfaceColor = Color.BLACK;
                Integer themeOnSurfaceColor = Preconditions2.resolveColorAttr(txdqActivity, R.attr.colorOnSurface);
                if (themeOnSurfaceColor != null) {
                    onSurfaceColor = themeOnSurfaceColor;
                }

                int surfaceColor = Color.WHITE;
                Integer themeSurfaceColor = Preconditions2.resolveColorAttr(txdqActivity, R.attr.colorSurface);
                if (themeSurfaceColor != null) {
                    surfaceColor = themeSurfaceColor;
                }

                int surfaceContainerColor = Color.WHITE;
                Integer themeSurfaceContainerColor = Preconditions2.resolveColorAttr(txdqActivity, R.attr.colorSurfaceContainer);
                if (themeSurfaceContainerColor != null) {
                    surfaceContainerColor = themeSurfaceContainerColor;
                }

                TextView cancelButton = new TextView(txdqActivity);
                LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                    0,
                    txdqActivity.dpToPx(48),
                    1
                );
                cancelParams.rightMargin = txdqActivity.dpToPx(8);
                cancelButton.setLayoutParams(cancelParams);
                cancelButton.setText(decodeText(1513491045, ""));
                cancelButton.setGravity(Gravity.CENTER);
                cancelButton.setTextColor(onSurfaceColor);
                cancelButton.setTextSize(15);
                cancelButton.setTypeface(Typeface.DEFAULT_BOLD);

                GradientDrawable cancelBg = new GradientDrawable();
                cancelBg.setColor(surfaceContainerColor);
                cancelBg.setCornerRadius(txdqActivity.dpToPx(24));
                cancelButton.setBackground(cancelBg);
                // DismissClick mode 4 closes this sheet.
                cancelButton.setOnClickListener(new DismissClick(bottomSheetDialog, 4));
                buttonLayout.addView(cancelButton);

                TextView saveButton = new TextView(txdqActivity);
                LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(
                    0,
                    txdqActivity.dpToPx(48),
                    1
                );
                saveParams.leftMargin = txdqActivity.dpToPx(8);
                saveButton.setLayoutParams(saveParams);
                saveButton.setText(decodeText(1513528517, ""));
                saveButton.setGravity(Gravity.CENTER);
                saveButton.setTextColor(surfaceColor);
                saveButton.setTextSize(15);
                saveButton.setTypeface(Typeface.DEFAULT_BOLD);

                GradientDrawable saveBg = new GradientDrawable();
                saveBg.setColor(primaryColor);
                saveBg.setCornerRadius(txdqActivity.dpToPx(24));
                saveButton.setBackground(saveBg);
                // ClickDispatcher2 with code 25 receives the activity, the sheet and the chosen
                // image URL.
                saveButton.setOnClickListener(new ClickDispatcher2(txdqActivity, bottomSheetDialog, bestImage, 25));
                buttonLayout.addView(saveButton);

                mainLayout.addView(buttonLayout);

                GradientDrawable mainBg = new GradientDrawable();
                mainBg.setColor(surfaceColor);
                mainBg.setCornerRadii(new float[]{
                    txdqActivity.dpToPx(24),
                    txdqActivity.dpToPx(24),
                    txdqActivity.dpToPx(24),
                    txdqActivity.dpToPx(24),
                    0,
                    0,
                    0,
                    0
                });
                mainLayout.setBackground(mainBg);

                bottomSheetDialog.setContentView(mainLayout);
                // BottomSheetExpander with code 8 runs when the sheet appears. It is set before
                // show(), as in cases 8 and 17.
                bottomSheetDialog.setOnShowListener(new BottomSheetExpander(8));
                bottomSheetDialog.show();
                break;
            }
            case 26: {
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                DeviceInfo2 deviceInfo2 = (DeviceInfo2) payload;

                UnifiedListActivity unifiedListActivity = (UnifiedListActivity) multiTypeAdapter.host;
                try {
                    // Six extras go to the detail screen: five fields from the DeviceInfo2 payload
                    // and the list activity's subtitle. Several share keys with the title, cover
                    // and url extras of cases 13 and 16.
                    Intent intent = new Intent(unifiedListActivity, Ysxq.class);
                    intent.putExtra(decodeText(1554562127, ""), deviceInfo2.appId);
                    intent.putExtra(decodeText(741935856, ""), deviceInfo2.appKey);
                    intent.putExtra(decodeText(708598771, ""), deviceInfo2.extra);
                    intent.putExtra(decodeText(2095865576, ""), deviceInfo2.deviceId);
                    intent.putExtra(decodeText(550320696, ""), deviceInfo2.channel);
                    intent.putExtra(decodeText(549988041, ""), unifiedListActivity.subtitle);
                    unifiedListActivity.startActivity(intent);
                } catch (Throwable th) {
                    Toast.makeText(unifiedListActivity, decodeText(680120735, "") + deviceInfo2.appId, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 27: {
                SearchResultAdapter searchResultAdapter = (SearchResultAdapter) target;
                VideoSearchBean videoSearchBean = (VideoSearchBean) payload;
                // A null listener makes the click do nothing. Otherwise the activity is taken from
                // the listener's search field.
                SearchRefreshListener searchRefreshListener = searchResultAdapter.listener;
                if (searchRefreshListener != null) {
                    Activity activity = searchRefreshListener.search;
                    int defaultFlag = Search.DEFAULT_FLAG;
                    // isBlocked starts as true, and the catch leaves it unchanged. If the check
                    // throws, the activity is finished, just as when it returns true.
                    boolean isBlocked = true;
                    try {
                        isBlocked = NetworkUtil.isBlocked();
                    } catch (Throwable th) {
                    }
                    if (isBlocked) {
                        activity.finish();
                    } else {
                        // The work is wrapped in TaskRunner2 with code 0 and handed to
                        // SessionUtils.runIfAllowed with a decoded key. That call decides whether
                        // the task runs.
                        SessionUtils.runIfAllowed((Context) activity, decodeText(2001655409, ""), new TaskRunner2(0, activity, videoSearchBean));
                    }
                }
                break;
            }
            case 28: {
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                StringPair3 stringPair3 = (StringPair3) payload;

                WifiActivity wifiActivity = ((WifiActivity) multiTypeAdapter.host);
                // The clipboard is used only when getSystemService returns non-null. The copy is
                // the pair's second value, and a message is posted after it.
                ClipboardManager clipboardManager = (ClipboardManager) wifiActivity.getSystemService(decodeText(2057782145, ""));
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(decodeText(163450092, ""), stringPair3.second));
                    FavoritesStore.postToMainThread(wifiActivity, decodeText(150196565, ""));
                }
                break;
            }
            default: {
                // Default branch: shows the loading dialog, then posts TaskDispatcher with code 1
                // on the activity's main handler after 600 ms.
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) target;
                StringTriple2 buttonData = (StringTriple2) payload;

                WzxwActivity wzxwActivity = (WzxwActivity) multiTypeAdapter.host;
                AppUtils.showLoadingDialog(wzxwActivity);
                // The 600 ms delay lets the loading dialog appear before the task runs. The task
                // receives the adapter and the clicked button data.
                wzxwActivity.mainHandler.postDelayed(new TaskDispatcher(1, multiTypeAdapter, buttonData), 600L);
                break;
            }
        }
    }
}
