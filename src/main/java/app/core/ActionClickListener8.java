/*
 * Handles clicks for many list rows, dialog rows and buttons through one listener whose integer
 * action picks a branch. Each branch casts target and extra to the types it expects, then does one
 * thing: queues a background task, plays a press animation, opens a web page, builds and shows an
 * alert or bottom sheet, copies text to the clipboard, or launches the Ysxq screen. Several
 * branches reach their activity through a MultiTypeAdapter's host field. Cases 2, 3, 7 and the
 * default first consult NetworkUtil.isVpnActive(). Fixed strings, including labels, color hex
 * values and intent keys, come from AppUtils2.decodeText.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.garbetro.android.R;
import com.garbetro.android.tools.WzyxtjActivity;
import com.garbetro.android.tools.WzyybActivity;
import com.garbetro.android.tools.WzzlcxActivity;
import com.garbetro.android.tools.XbwyxjActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.garbetro.android.tools.YsxwActivity;
import com.garbetro.android.tools.YyssActivity;
import com.garbetro.android.tools.ZsdsActivity;
import com.garbetro.android.video.play.Ysxq;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Each instance is bound to one action at construction, and all three fields are final, so an
 * attached listener never switches branch.
 */
public final class ActionClickListener8 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 8 have their own case, and any other value falls to the
     * default branch.
     */
    public final int action;

    /**
     * Each branch casts this to the adapter, activity or holder it needs, so a target that does
     * not match action throws ClassCastException on click.
     */
    public final Object target;

    /**
     * Per-click payload, such as an item, category, dialog or text, whose type is also fixed by
     * action.
     */
    public final Object extra;


    public ActionClickListener8(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.target;
                StringPair6 category = (StringPair6) this.extra;
                WzyxtjActivity activity = (WzyxtjActivity) adapter.host;
                int i = WzyxtjActivity.defaultFlag;
                // The loading dialog is shown on the click thread before the task is queued, so it
                // is already visible while TaskDispatcher code 2 runs on the activity's executor
                // with the clicked category.
                AppUtils.showLoadingDialog(activity);
                activity.executor.execute(new TaskDispatcher(2, activity, category));
                return;
            }
            case 1: {
                MultiTypeAdapter3 adapter = (MultiTypeAdapter3) this.target;
                ImageItem item = (ImageItem) this.extra;
                // Shrinks the pressed view to 92% over 100 ms. The ViewActionTask with code 5 runs
                // only when that animation ends, so the item's action follows the press feedback.
                view.animate()
                        .scaleX(0.92f)
                        .scaleY(0.92f)
                        .setDuration(100L)
                        .withEndAction(new ViewActionTask(adapter, view, item, 5))
                        .start();
                return;
            }
            case 2: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.target;
                ActionItem category = (ActionItem) this.extra;
                WzyybActivity activity = (WzyybActivity) adapter.host;
                int i = WzyybActivity.defaultFlag;
                // When a VPN is reported, the click is ignored silently, with no toast.
                if (NetworkUtil.isVpnActive()) return;
                // Without a launchUrl, no task is queued and the user gets a long toast instead.
                if (TextUtils.isEmpty(activity.launchUrl)) {
                    Toast.makeText(activity, AppUtils2.decodeText(2038791196, ""), Toast.LENGTH_LONG).show();
                } else {
                    AppUtils.showLoadingDialog(activity);
                    // TaskDispatcher code 7 receives the activity and category. The loading dialog
                    // shown just before covers the wait.
                    activity.executor.execute(new TaskDispatcher(7, activity, category));
                }
                return;
            }
            case 3: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.target;
                NameValuePair team = (NameValuePair) this.extra;
                WzzlcxActivity activity = (WzzlcxActivity) adapter.host;
                int i = WzzlcxActivity.defaultFlag;
                if (NetworkUtil.isVpnActive()) return;
                AlertBuilder builder = new AlertBuilder(activity, 0);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(activity.dpToPx(24.0f), activity.dpToPx(16.0f), activity.dpToPx(24.0f), activity.dpToPx(8.0f));
                Integer onSurfaceColor = Preconditions2.resolveColorAttr(activity, R.attr.colorOnSurface);
                // The fallback title color is opaque black (0xFF000000), used when colorOnSurface
                // does not resolve from the theme.
                int titleColor = -16777216;
                if (onSurfaceColor != null) {
                    titleColor = onSurfaceColor.intValue();
                }
                Integer primaryColor = Preconditions2.resolveColorAttr(activity, R.attr.colorPrimary);
                // The fallback is opaque blue (0xFF0000FF), used when colorPrimary does not
                // resolve.
                int subtitleColor = -16776961;
                if (primaryColor != null) {
                    subtitleColor = primaryColor.intValue();
                }
                TextView textView = new TextView(activity);
                textView.setText(AppUtils2.decodeText(2071976004, ""));
                textView.setTextColor(titleColor);
                textView.setTextSize(20.0f);
                textView.setTypeface(Typeface.DEFAULT);
                linearLayout.addView(textView);
                TextView subtitleView = new TextView(activity);
                // The subtitle is a decoded prefix followed by the team's value.
                subtitleView.setText(AppUtils2.decodeText(2063391303, "") + team.value);
                subtitleView.setTextColor(subtitleColor);
                subtitleView.setTextSize(13.0f);
                LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                subtitleParams.topMargin = activity.dpToPx(4.0f);
                subtitleParams.bottomMargin = activity.dpToPx(20.0f);
                subtitleView.setLayoutParams(subtitleParams);
                linearLayout.addView(subtitleView);
                // The dialog is created before the two option rows are added because each
                // createOptionButton call receives it, along with the team. The rows still appear
                // because they go into linearLayout, which is already the dialog's view.
                DialogHolder dialog = builder.setView(linearLayout).create();
                String firstTitle = AppUtils2.decodeText(1511704365, "");
                String firstColorHex = AppUtils2.decodeText(1243263472, "");
                String firstSubtitle = AppUtils2.decodeText(1513918519, "");
                String firstValue = AppUtils2.decodeText(1513971522, "");
                // Color.parseColor throws IllegalArgumentException if the decoded hex string is
                // not a valid color, and the dialog would then never show.
                linearLayout.addView(activity.createOptionButton(
                        firstTitle,
                        Color.parseColor(firstColorHex),
                        firstSubtitle,
                        firstValue,
                        team,
                        dialog
                ));
                String secondTitle = AppUtils2.decodeText(1989546586, "");
                String secondColorHex = AppUtils2.decodeText(1253337573, "");
                String secondSubtitle = AppUtils2.decodeText(1513918710, "");
                String secondValue = AppUtils2.decodeText(2008089660, "");
                linearLayout.addView(activity.createOptionButton(
                        secondTitle,
                        Color.parseColor(secondColorHex),
                        secondSubtitle,
                        secondValue,
                        team,
                        dialog
                ));
                Window window = dialog.getWindow();
                // getWindow may return null. In that case the dialog shows with its default
                // background and width.
                if (window != null) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    Integer surfaceColor = Preconditions2.resolveColorAttr(activity, R.attr.colorSurfaceContainerHigh);
                    // White (-1) is the fallback when colorSurfaceContainerHigh does not resolve.
                    int backgroundColor = -1;
                    if (surfaceColor != null) {
                        backgroundColor = surfaceColor.intValue();
                    }
                    gradientDrawable.setColor(backgroundColor);
                    gradientDrawable.setCornerRadius(activity.dpToPx(24.0f));
                    window.setBackgroundDrawable(gradientDrawable);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // Example: on a 1080-pixel-wide display where dpToPx(72f) returns 216, the
                    // dialog is 864 pixels wide.
                    attributes.width = displayMetrics.widthPixels - activity.dpToPx(72.0f);
                    window.setAttributes(attributes);
                }
                dialog.show();
                return;
            }
            case 4: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.target;
                LinkItem item = (LinkItem) this.extra;
                // A null or empty url leaves the click with no effect.
                if (!TextUtils.isEmpty(item.url)) {
                    XbwyxjActivity.showWebPage((XbwyxjActivity) adapter.host, item.url);
                }
                return;
            }
            case 5: {
                YsxsActivity activity = (YsxsActivity) this.target;
                AlertDialogHost dialog = (SheetDialog) this.extra;
                String baseUrl = YsxsActivity.baseUrl;
                // The sheet is dismissed first, and it is dismissed even when there is no current
                // URL to submit.
                dialog.dismiss();
                // The request uses the static current title, URL and source, not anything carried
                // by this listener.
                if (!TextUtils.isEmpty(YsxsActivity.currentUrl)) {
                    activity.submitSnifferRequest(
                            YsxsActivity.currentTitle,
                            YsxsActivity.currentUrl,
                            YsxsActivity.currentSource
                    );
                }
                return;
            }
            case 6: {
                GridHolder holder = (GridHolder) this.target;
                LabelSet set = (LabelSet) this.extra;
                EventRouter router = (EventRouter) holder.router;
                // With a router present, router.first supplies the activity and router.second the
                // SheetDialog, which is dismissed before the request goes out.
                if (router != null) {
                    YsxsActivity activity = (YsxsActivity) router.first;
                    AlertDialogHost dialog = (SheetDialog) router.second;
                    String baseUrl = YsxsActivity.baseUrl;
                    dialog.dismiss();
                    activity.submitSnifferRequest(
                            set.mimeType,
                            set.name,
                            set.label
                    );
                    return;
                }
                // Without a router, the holder's activity receives the same three set fields, and
                // no dialog is dismissed.
                YsxsActivity activity = (YsxsActivity) holder.activity;
                String mimeType = set.mimeType;
                String name = set.name;
                String label = set.label;
                String baseUrl = YsxsActivity.baseUrl;
                activity.submitSnifferRequest(mimeType, name, label);
                return;
            }
            case 7: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.target;
                DetailItem category = (DetailItem) this.extra;
                YsxwActivity activity = (YsxwActivity) adapter.host;
                int i = YsxwActivity.ZERO_VALUE;
                if (NetworkUtil.isVpnActive()) return;
                // The sheet is built entirely in code, top to bottom: a small bar, the title, a
                // label and author row, an optional image, a scrolling description, then two
                // buttons.
                SheetDialog bottomSheetDialog = new SheetDialog(activity);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(0, activity.dpToPx(16.0f), 0, activity.dpToPx(24.0f));
                LinearLayout linearLayout2 = new LinearLayout(activity);
                linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                linearLayout2.setGravity(Gravity.CENTER);
                linearLayout2.setPadding(0, 0, 0, activity.dpToPx(16.0f));
                View view2 = new View(activity);
                // A 36 by 4 dp bar with 2 dp corners, centered by linearLayout2's gravity, sits at
                // the top of the sheet.
                GradientDrawable gradientDrawable = MathUtils.createDrawable(
                        view2,
                        new LinearLayout.LayoutParams(activity.dpToPx(36.0f), activity.dpToPx(4.0f))
                );
                gradientDrawable.setCornerRadius(activity.dpToPx(2.0f));
                String handleColor;
                // The handle color depends on whether night mode is active.
                if ((activity.getResources().getConfiguration().uiMode & 48) == 32) {
                    // Mask 48 is Configuration.UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES.
                    handleColor = AppUtils2.decodeText(1032982500, "");
                } else {
                    handleColor = AppUtils2.decodeText(1454808176, "");
                }
                gradientDrawable.setColor(Color.parseColor(handleColor));
                view2.setBackground(gradientDrawable);
                linearLayout2.addView(view2);
                linearLayout.addView(linearLayout2);
                TextView textView = new TextView(activity);
                textView.setText(category.title);
                textView.setTextSize(20.0f);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setPadding(activity.dpToPx(20.0f), 0, activity.dpToPx(20.0f), activity.dpToPx(6.0f));
                linearLayout.addView(textView);
                LinearLayout linearLayout3 = new LinearLayout(activity);
                linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout3.setPadding(activity.dpToPx(20.0f), 0, activity.dpToPx(20.0f), activity.dpToPx(12.0f));
                TextView textView2 = new TextView(activity);
                textView2.setText(AppUtils2.decodeText(1889573044, ""));
                Integer primaryColor = Preconditions2.resolveColorAttr(activity, R.attr.colorPrimary);
                int labelColor = -16776961;
                if (primaryColor != null) {
                    labelColor = primaryColor.intValue();
                }
                textView2.setTextColor(labelColor);
                textView2.setTextSize(13.0f);
                linearLayout3.addView(textView2);
                TextView textView3 = new TextView(activity);
                textView3.setText(AppUtils2.decodeText(1513885822, "") + category.author);
                // -7829368 is 0xFF888888, the same value as Color.GRAY.
                textView3.setTextColor(-7829368);
                textView3.setTextSize(13.0f);
                linearLayout3.addView(textView3);
                linearLayout.addView(linearLayout3);
                // The image card is added only when imageUrl is non-empty; otherwise the
                // description follows the author row directly.
                if (!TextUtils.isEmpty(category.imageUrl)) {
                    CardView cardView = new CardView(activity);
                    cardView.setRadius(activity.dpToPx(12.0f));
                    cardView.setCardElevation(0.0f);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            activity.dpToPx(220.0f)
                    );
                    layoutParams2.setMargins(
                            activity.dpToPx(20.0f),
                            0,
                            activity.dpToPx(20.0f),
                            activity.dpToPx(16.0f)
                    );
                    cardView.setLayoutParams(layoutParams2);
                    ImageView imageView = new ImageView(activity);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The image URL and TimeoutPolicy.createDefault() pass through this Glide
                    // request chain, which is tied to the activity and ends by targeting
                    // imageView.
                    com.bumptech.glide.Oo0O.Oo0o(activity)
                            .OoO0(activity)
                            .oOo0(category.imageUrl)
                            .O0o0O(TimeoutPolicy.createDefault())
                            .Oo0oO(imageView);
                    cardView.addView(imageView);
                    linearLayout.addView(cardView);
                }
                NestedScrollView nestedScrollView = new NestedScrollView(activity);
                // Height 0 with weight 1 makes the description area take its share of leftover
                // height in the vertical linearLayout, instead of sizing itself to its text.
                nestedScrollView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0,
                        1.0f
                ));
                nestedScrollView.setPadding(activity.dpToPx(20.0f), 0, activity.dpToPx(20.0f), 0);
                TextView textView4 = new TextView(activity);
                textView4.setTextIsSelectable(true);
                textView4.setTextSize(16.0f);
                // Adds dpToPx(4f) pixels of extra spacing on top of a 1.6 line-height multiplier.
                textView4.setLineSpacing(activity.dpToPx(4.0f), 1.6f);
                // A null or empty description is replaced by a decoded placeholder, so the text
                // area is never blank.
                textView4.setText(TextUtils.isEmpty(category.description)
                        ? AppUtils2.decodeText(318934277, "")
                        : category.description);
                nestedScrollView.addView(textView4);
                linearLayout.addView(nestedScrollView);
                LinearLayout linearLayout4 = new LinearLayout(activity);
                linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout4.setPadding(activity.dpToPx(20.0f), activity.dpToPx(16.0f), activity.dpToPx(20.0f), 0);
                linearLayout4.setGravity(Gravity.CENTER);
                TextView textView5 = new TextView(activity);
                textView5.setText(AppUtils2.decodeText(1799300633, ""));
                textView5.setGravity(Gravity.CENTER);
                textView5.setTextSize(14.0f);
                GradientDrawable gradientDrawable2 = ViewUtils.createPaddedDrawable(
                        textView5,
                        activity.dpToPx(24.0f),
                        activity.dpToPx(12.0f),
                        activity.dpToPx(24.0f),
                        activity.dpToPx(12.0f)
                );
                Integer surfaceVariantColor = Preconditions2.resolveColorAttr(activity, R.attr.colorSurfaceVariant);
                // The fallback is 0xFFCCCCCC, the same value as Color.LTGRAY.
                int secondaryButtonColor = -3355444;
                if (surfaceVariantColor != null) {
                    secondaryButtonColor = surfaceVariantColor.intValue();
                }
                gradientDrawable2.setColor(secondaryButtonColor);
                gradientDrawable2.setCornerRadius(activity.dpToPx(24.0f));
                textView5.setBackground(gradientDrawable2);
                // Both buttons use width 0 and weight 1, so they split the row equally. The 8 dp
                // right and left margins leave a gap between them.
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                        0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.0f
                );
                layoutParams3.rightMargin = activity.dpToPx(8.0f);
                textView5.setLayoutParams(layoutParams3);
                // ClickDispatcher2 code 28 receives the activity, the sheet and the category.
                textView5.setOnClickListener(new ClickDispatcher2(activity, bottomSheetDialog, category, 28));
                linearLayout4.addView(textView5);
                TextView textView6 = new TextView(activity);
                textView6.setText(AppUtils2.decodeText(1513549005, ""));
                textView6.setGravity(Gravity.CENTER);
                textView6.setTextColor(-1);
                textView6.setTextSize(14.0f);
                GradientDrawable gradientDrawable3 = ViewUtils.createPaddedDrawable(
                        textView6,
                        activity.dpToPx(24.0f),
                        activity.dpToPx(12.0f),
                        activity.dpToPx(24.0f),
                        activity.dpToPx(12.0f)
                );
                Integer buttonPrimaryColor = Preconditions2.resolveColorAttr(activity, R.attr.colorPrimary);
                int primaryButtonColor = -16776961;
                if (buttonPrimaryColor != null) {
                    primaryButtonColor = buttonPrimaryColor.intValue();
                }
                gradientDrawable3.setColor(primaryButtonColor);
                gradientDrawable3.setCornerRadius(activity.dpToPx(24.0f));
                textView6.setBackground(gradientDrawable3);
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
                        0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.0f
                );
                layoutParams4.leftMargin = activity.dpToPx(8.0f);
                textView6.setLayoutParams(layoutParams4);
                // DismissClick code 7 is given only the sheet.
                textView6.setOnClickListener(new DismissClick(bottomSheetDialog, 7));
                linearLayout4.addView(textView6);
                linearLayout.addView(linearLayout4);
                // findViewById runs after setContentView, so the content is installed before the
                // design_bottom_sheet lookup.
                bottomSheetDialog.setContentView(linearLayout);
                View bottomSheet = bottomSheetDialog.findViewById(com.garbetro.android.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully. If
                    // the view is not found, the sheet keeps its default state.
                    BottomSheetBehavior.from(bottomSheet).setState(3);
                }
                bottomSheetDialog.show();
                return;
            }
            case 8: {
                YyssActivity activity = (YyssActivity) this.target;
                String text = (String) this.extra;
                int i = YyssActivity.initialFlag;
                // The service name is decoded at runtime and the result is cast to
                // ClipboardManager. A null result skips both the copy and the message.
                ClipboardManager source = (ClipboardManager) activity.getSystemService(
                        AppUtils2.decodeText(2057782145, "")
                );
                if (source != null) {
                    source.setPrimaryClip(
                            ClipData.newPlainText(
                                    AppUtils2.decodeText(188880835, ""),
                                    text
                            )
                    );
                    // The decoded message is handed to AppUtils3.postToMainThread only after the
                    // clip has been set.
                    AppUtils3.postToMainThread(
                            activity,
                            AppUtils2.decodeText(190225766, "")
                    );
                }
                return;
            }
            // Reached for every action outside 0 to 8.
            default: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.target;
                EpisodeItem item = (EpisodeItem) this.extra;
                ZsdsActivity activity = (ZsdsActivity) adapter.host;
                // When a VPN is reported, the activity is finished instead of opening the detail
                // screen.
                if (NetworkUtil.isVpnActive()) {
                    activity.finish();
                } else {
                    // The intent carries the episode id and title, two fixed decoded string extras
                    // and a boolean extra set to true, then starts Ysxq.
                    Intent intent = new Intent(activity, Ysxq.class);
                    intent.putExtra(AppUtils2.decodeText(1554562127, ""), item.id);
                    intent.putExtra(AppUtils2.decodeText(708598771, ""), item.title);
                    intent.putExtra(AppUtils2.decodeText(550320696, ""), AppUtils2.decodeText(1532496792, ""));
                    intent.putExtra(AppUtils2.decodeText(2095865576, ""), AppUtils2.decodeText(1513247278, ""));
                    intent.putExtra(AppUtils2.decodeText(1670976289, ""), true);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
