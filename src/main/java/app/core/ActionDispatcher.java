/*
 * Runs one UI action chosen by a mode number and a string key. In mode 0 the key is checked in
 * order against ToolRegistry's alias map, a fixed decoded key, ToolRegistry's activity map, a
 * chain of further decoded keys, and finally the config overrides. Depending on the match it shows
 * a dialog, starts an activity, builds a bottom sheet in code, or shows a toast. Modes 1 to 3
 * dismiss the loading dialog and open a screen, and any other mode shows the key as a toast.
 * Static fields hold shared state: BitOps.currentDialog limits the form sheet to one open
 * instance, and AppUtils3.toast lets each new toast replace the previous one. Everything is built
 * inside run, and Android only lets views and dialogs be created on its main thread.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.garbetro.android.R;
import com.garbetro.android.bottombar.Go;
import com.garbetro.android.video.UnifiedListActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds a context, a mode and a string so one deferred action can be posted and run later. Nothing
 * changes after construction, so running the same instance twice repeats the same action.
 */
public final class ActionDispatcher implements Runnable
{
    /**
     * Used for every view, dialog, preference read and activity start. The default branch of run
     * is the only place that switches to the application context.
     */
    public final Context context;
    /**
     * Chooses the branch in run. 0 is the key dispatcher; 1, 2 and 3 open a screen with different
     * decoded arguments; any other value falls through to the toast in the default branch.
     */
    public final int n;
    /**
     * In mode 0 this is the key matched against the maps and decoded keys, and it is also used as
     * dialog title, intent extra and lookup key. In modes 1 to 3 it is passed to
     * ArrayUtils.openScreen, and in the default branch it is the toast text.
     */
    public final String v;

    /**
     * Only stores the three arguments; no checks are made. In mode 0 a null v would reach
     * ToolRegistry.aliasMap.containsKey before any equals call, so whether null is accepted
     * depends on that map.
     */
    public ActionDispatcher(Context context, int n, String v)
    {
        this.n = n;
        this.context = context;
        this.v = v;
    }

    /**
     * Branches on n. Inside mode 0, the first matching test wins and later ones are never reached.
     * The order matters: a key present in aliasMap is never looked up in activityMap, and a key in
     * activityMap never reaches the decoded-key chain or the override fallback.
     */
    @Override
    public final void run()
    {
        switch (n)
        {
            case 0:
                // Alias keys come first. The dialog title is the key and the message is the mapped
                // value itself. Only the positive button acts; the negative button has no listener
                // and just closes the dialog.
                if (ToolRegistry.aliasMap.containsKey(v))
                {
                    String channelId = ToolRegistry.aliasMap.get(v);
                    AlertBuilder builder = new AlertBuilder(context, 0).setTitle(v);
                    builder.params.message = channelId;
                    // ActionClickListener gets both the key and the mapped value, with mode 1, so
                    // the click handler does not need to look the alias up again.
                    builder.setPositiveButton(AppUtils2.decodeText(1513587934, ""),
                    new ActionClickListener(context, v, channelId, 1));
                    builder.setNegativeButton(AppUtils2.decodeText(1513491045, ""), null);
                    builder.show();
                } else if (AppUtils2.decodeText(2109329248, "").equals(v))
                {
                    AlertBuilder builder = new AlertBuilder(context, 0)
                    .setTitle(AppUtils2.decodeText(2109329248, ""));
                    builder.params.message = AppUtils2.decodeText(541857941, "");
                    // ClickHandler is created with mode 3 and the context; that mode number is all
                    // this class chooses about what the button does.
                    builder.setPositiveButton(AppUtils2.decodeText(1513254651, ""),
                    new ClickHandler(3, context));
                    builder.setNegativeButton(AppUtils2.decodeText(1513491045, ""), null);
                    builder.show();
                } else if (ToolRegistry.activityMap.containsKey(v))
                {
                    // The map value is used directly as the activity class, and the key itself is
                    // sent as an extra so the started activity knows which entry opened it.
                    Intent intent = new Intent(context, ToolRegistry.activityMap.get(v));
                    intent.putExtra(AppUtils2.decodeText(1563351519, ""), v);
                    Map<String, String> overrides = null;
                    // A failure while loading overrides is swallowed and leaves overrides null, so
                    // the activity still starts, just without the extra URL.
                    try
                    {
                        overrides = ConfigManager.getInstance().loadOverrides();
                    } catch (Exception ignored)
                    {
                    }
                    if (overrides != null && overrides.containsKey(v))
                    {
                        String preUrl = overrides.get(v);
                        // TextUtils.isEmpty is true for both null and "", so a key mapped to null
                        // or to an empty string adds no extra. A non-empty value is trimmed before
                        // it is sent.
                        if (!TextUtils.isEmpty(preUrl))
                        {
                            intent.putExtra(AppUtils2.decodeText(496376008, ""), preUrl.trim());
                        }
                    }
                    context.startActivity(intent);
                } else
                {
                    if (AppUtils2.decodeText(1613560399, "").equals(v))
                    {
                        // Each color comes from a theme attribute, with the third argument as the
                        // fallback when the theme lacks it. selectedBg is also used below as the
                        // label text color, so changing it changes both.
                        final int cardSurface = Preconditions3.resolveColorAttr(context, R.attr.colorPrimaryContainer, Color.parseColor(AppUtils2.decodeText(1243388148, "")));
                        final int textPrimary = Preconditions3.resolveColorAttr(context, R.attr.colorOnPrimaryContainer, Color.WHITE);
                        final int textString = Preconditions3.resolveColorAttr(context, R.attr.colorOnSurface, Color.WHITE);
                        final int selectedBg = Preconditions3.resolveColorAttr(context, R.attr.colorOnSurfaceVariant, Color.GRAY);
                        final int unselectedBg = Preconditions3.resolveColorAttr(context, R.attr.colorSurfaceVariant, Color.parseColor(AppUtils2.decodeText(1241263422, "")));
                        // The fallback is itself resolved: colorSurfaceContainerLow first, then
                        // colorSurface, then the parsed decoded color.
                        final int sheetBgColor = Preconditions3.resolveColorAttr(context, R.attr.colorSurfaceContainerLow, Preconditions3.resolveColorAttr(context, R.attr.colorSurface, Color.parseColor(AppUtils2.decodeText(1221045096, ""))));

                        SheetDialog sheet = new SheetDialog(context);
                        LinearLayout root = new LinearLayout(context);
                        root.setOrientation(LinearLayout.VERTICAL);
                        // The root is padded 20dp on both sides, 12dp at the top and 36dp at the
                        // bottom. In the layout params, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
                        int hPx = Preconditions3.dpToPx(context, 20);
                        root.setPadding(hPx, Preconditions3.dpToPx(context, 12), hPx, Preconditions3.dpToPx(context, 36));
                        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

                        // The handle row is a centered 24dp strip. It contains a 36dp by 4dp card
                        // whose 2dp radius is half its height, which gives the bar fully rounded
                        // ends.
                        LinearLayout handleWrap = new LinearLayout(context);
                        handleWrap.setLayoutParams(new LinearLayout.LayoutParams(-1, Preconditions3.dpToPx(context, 24)));
                        handleWrap.setGravity(Gravity.CENTER);
                        com.google.android.material.card.MaterialCardView handle = new com.google.android.material.card.MaterialCardView(context);
                        handle.setLayoutParams(new LinearLayout.LayoutParams(Preconditions3.dpToPx(context, 36), Preconditions3.dpToPx(context, 4)));
                        handle.setRadius(Preconditions3.dpToPx(context, 2));
                        handle.setCardElevation(0f);
                        handle.setCardBackgroundColor(Preconditions3.resolveColorAttr(context, R.attr.colorOutlineVariant, Color.LTGRAY));
                        handleWrap.addView(handle);
                        root.addView(handleWrap);


                        TextView txtTitle = new TextView(context);
                        // styleText receives the same number that selected this branch at the
                        // decodeText test above.
                        ViewUtils.styleText("", 1613560399, txtTitle, 2, 19f);
                        txtTitle.setTypeface(Typeface.DEFAULT);
                        txtTitle.setTextColor(textString);
                        txtTitle.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(-1, -2);
                        lpT.topMargin = Preconditions3.dpToPx(context, 4);
                        lpT.bottomMargin = Preconditions3.dpToPx(context, 20);
                        txtTitle.setLayoutParams(lpT);
                        root.addView(txtTitle);

                        String styleAttrName = AppUtils2.decodeText(1604438975, "");
                        String selResName = AppUtils2.decodeText(2106277704, "");
                        String selDefType = AppUtils2.decodeText(1062861056, "");
                        // Looks up a resource id by attribute name, resource name and type, all
                        // decoded at runtime. The result is what styleOptionRow gets for the first
                        // row's initial styling.
                        int savedCardStyle = Preconditions3.resolveResourceId(
                            context, styleAttrName, selResName, selDefType);


                        String animAttrName = AppUtils2.decodeText(297015847, "");
                        String animResName = AppUtils2.decodeText(680769903, "");
                        String animDefType = AppUtils2.decodeText(638608769, "");
                        // Same lookup as above with a second set of names. The result feeds the
                        // second option row.
                        int savedAnim = Preconditions3.resolveResourceId(
                            context, animAttrName, animResName, animDefType);


                        String prefKey1 = AppUtils2.decodeText(2109914911, "");
                        String prefKey2 = AppUtils2.decodeText(22423477, "");
                        String prefKey3 = AppUtils2.decodeText(520262188, "");
                        // Stays false when none of the five preference files holds any of the
                        // three keys.
                        boolean curShow = false;

                        // The first of the five preference files that holds any of the keys decides the value
                        SharedPreferences[] prefsArray = Preconditions3.getPreferencesArray(context);
                        // Assumes getPreferencesArray returns at least five non-null entries.
                        // Within one file, prefKey1 is checked before prefKey2, which is checked
                        // before prefKey3. Example: if file 0 has only prefKey3=true and file 1
                        // has prefKey1=false, the result is true, because file 0 is reached first.
                        for (int i = 0; i < 5; i++)
                        {
                            SharedPreferences prefs = prefsArray[i];
                            if (prefs.contains(prefKey1))
                            {
                                curShow = prefs.getBoolean(prefKey1, false);
                                break;
                            }
                            if (prefs.contains(prefKey2))
                            {
                                curShow = prefs.getBoolean(prefKey2, false);
                                break;
                            }
                            if (prefs.contains(prefKey3))
                            {
                                curShow = prefs.getBoolean(prefKey3, false);
                                break;
                            }
                        }


                        TextView txtLbl1 = new TextView(context);
                        ViewUtils.styleText("", 1161568031, txtLbl1, 2, 14f);
                        txtLbl1.setTypeface(Typeface.DEFAULT);
                        // Section labels use selectedBg (colorOnSurfaceVariant) as their text
                        // color.
                        txtLbl1.setTextColor(selectedBg);
                        root.addView(txtLbl1);

                        LinearLayout row1 = new LinearLayout(context);
                        row1.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams lpRow1 = new LinearLayout.LayoutParams(-1, -2);
                        lpRow1.topMargin = Preconditions3.dpToPx(context, 10);
                        lpRow1.bottomMargin = Preconditions3.dpToPx(context, 22);
                        row1.setLayoutParams(lpRow1);
                        root.addView(row1);

                        String[] defLbls1 = {
                            AppUtils2.decodeText(200222785, ""),
                            AppUtils2.decodeText(550382885, "")
                        };

                        List<TextView> views1 = new ArrayList<>();
                        // Builds two wrap-content option chips, each with 16dp by 8dp padding and
                        // a 10dp gap after it. Every listener receives the same views1 list while
                        // it is still being filled. The list is complete by the time any click can
                        // arrive, so each listener can restyle every chip in the row.
                        for (int i = 0; i < 2; i++)
                        {
                            final int idx = i;
                            TextView tvOpt = new TextView(context);
                            tvOpt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
                            tvOpt.setGravity(Gravity.CENTER);
                            tvOpt.setPadding(Preconditions3.dpToPx(context, 16), Preconditions3.dpToPx(context, 8), Preconditions3.dpToPx(context, 16), Preconditions3.dpToPx(context, 8));
                            LinearLayout.LayoutParams lpOpt = new LinearLayout.LayoutParams(-2, -2);
                            lpOpt.rightMargin = Preconditions3.dpToPx(context, 10);
                            tvOpt.setLayoutParams(lpOpt);
                            views1.add(tvOpt);
                            row1.addView(tvOpt);
                            // The final 0 tells OptionClickListener this is the first row. The
                            // second row passes 1 with its own list and labels.
                            tvOpt.setOnClickListener(new OptionClickListener(
                                context, idx, views1, defLbls1, cardSurface, textPrimary, unselectedBg, selectedBg,
                                0));

                        }
                        // Runs only after the loop, because styleOptionRow needs every chip in
                        // views1. It applies the initial look from savedCardStyle.
                        Preconditions3.styleOptionRow(context, views1, defLbls1, savedCardStyle, cardSurface, textPrimary, unselectedBg, selectedBg);

                        TextView txtLbl2 = new TextView(context);
                        ViewUtils.styleText("", 1840428379, txtLbl2, 2, 14f);
                        txtLbl2.setTypeface(Typeface.DEFAULT);
                        txtLbl2.setTextColor(selectedBg);
                        root.addView(txtLbl2);

                        LinearLayout row2 = new LinearLayout(context);
                        row2.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams lpRow2 = new LinearLayout.LayoutParams(-1, -2);
                        lpRow2.topMargin = Preconditions3.dpToPx(context, 10);
                        lpRow2.bottomMargin = Preconditions3.dpToPx(context, 22);
                        row2.setLayoutParams(lpRow2);
                        root.addView(row2);

                        String[] defLbls2 = {
                            AppUtils2.decodeText(635800807, ""),
                            AppUtils2.decodeText(1670285829, ""),
                            AppUtils2.decodeText(1948416330, "")
                        };

                        List<TextView> views2 = new ArrayList<>();
                        // Same chip construction as the first row, but with three entries drawn
                        // from defLbls2.
                        for (int i = 0; i < 3; i++)
                        {
                            final int idx = i;
                            TextView tvOpt = new TextView(context);
                            tvOpt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
                            tvOpt.setGravity(Gravity.CENTER);
                            tvOpt.setPadding(Preconditions3.dpToPx(context, 16), Preconditions3.dpToPx(context, 8), Preconditions3.dpToPx(context, 16), Preconditions3.dpToPx(context, 8));
                            LinearLayout.LayoutParams lpOpt = new LinearLayout.LayoutParams(-2, -2);
                            lpOpt.rightMargin = Preconditions3.dpToPx(context, 10);
                            tvOpt.setLayoutParams(lpOpt);
                            views2.add(tvOpt);
                            row2.addView(tvOpt);
                            tvOpt.setOnClickListener(new OptionClickListener(
                                context, idx, views2, defLbls2, cardSurface, textPrimary, unselectedBg, selectedBg,
                                1));

                        }
                        // Initial styling for the second row, driven by savedAnim.
                        Preconditions3.styleOptionRow(context, views2, defLbls2, savedAnim, cardSurface, textPrimary, unselectedBg, selectedBg);


                        LinearLayout swRow1 = Preconditions3.createSwitchRow(context, AppUtils2.decodeText(449785040, ""), AppUtils2.decodeText(894694641, ""), unselectedBg, textString, selectedBg);
                        // Relies on createSwitchRow putting the MaterialSwitch at child index 1.
                        // Any other layout there would make this cast throw.
                        MaterialSwitch sw1 = (MaterialSwitch) swRow1.getChildAt(1);
                        // The checked state is set before the listener is attached, so restoring
                        // curShow does not fire CheckChangeListener.
                        sw1.setChecked(curShow);
                        sw1.setOnCheckedChangeListener(new CheckChangeListener(0, context));
                        root.addView(swRow1);

                        View spacer = new View(context);
                        LinearLayout.LayoutParams lpSp = new LinearLayout.LayoutParams(-1, Preconditions3.dpToPx(context, 12));
                        spacer.setLayoutParams(lpSp);
                        root.addView(spacer);

                        LinearLayout swRow2 = Preconditions3.createSwitchRow(context, AppUtils2.decodeText(1356339079, ""), AppUtils2.decodeText(796986830, ""), unselectedBg, textString, selectedBg);
                        MaterialSwitch sw2 = (MaterialSwitch) swRow2.getChildAt(1);
                        sw2.setChecked(Preconditions3.isFeatureEnabled(context));

                        // One ClickHandler2 instance handles taps on both the whole row and the
                        // switch itself. Either tap goes through the same code path, and the
                        // switch has no check-change listener of its own.
                        ClickHandler2 s2Listener = new ClickHandler2(3, context);
                        swRow2.setOnClickListener(s2Listener);
                        sw2.setOnClickListener(s2Listener);
                        root.addView(swRow2);

                        // WindowFocusSwitchSync is given sw2 and is called whenever the sheet's
                        // window gains or loses focus. This is the only place sw2's state is
                        // touched after it is first set from isFeatureEnabled.
                        root.getViewTreeObserver().addOnWindowFocusChangeListener(new WindowFocusSwitchSync(context, sw2));
                        sheet.setContentView(root);
                        // The content view is set first because design_bottom_sheet, the Material
                        // bottom-sheet container, is looked up in the window afterwards. If it is
                        // missing, the sheet keeps its default background.
                        if (sheet.getWindow() != null)
                        {
                            View bottomSheet = sheet.getWindow().findViewById(R.id.design_bottom_sheet);
                            if (bottomSheet != null)
                                bottomSheet.setBackgroundTintList(ColorStateList.valueOf(sheetBgColor));
                            sheet.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        }
                        sheet.show();
                    } else if (AppUtils2.decodeText(2001041633, "").equals(v))
                    {
                        AnimatorUtils.showSettingsSheet(context);
                    } else if (AppUtils2.decodeText(1938946883, "").equals(v))
                    {
                        Dialog current = BitOps.currentDialog;
                        // Guards against opening the form sheet twice: a new sheet is built only
                        // if no sheet is recorded in BitOps.currentDialog or the recorded one is
                        // no longer showing.
                        if (current == null || !current.isShowing())
                        {
                            SheetDialog sheet = new SheetDialog(context);
                            // Recorded before show so that another run during the same frame sees
                            // it. DismissListener is given this sheet, with mode 0, when the sheet
                            // closes.
                            BitOps.currentDialog = sheet;
                            sheet.setOnDismissListener(new DismissListener(0, sheet));

                            // Pixel sizes below come from BitOps.dpToPx with this density. For
                            // example, 20dp at density 2.0 gives 40px.
                            float density = context.getResources().getDisplayMetrics().density;
                            // Each color starts from a parsed decoded fallback and is replaced
                            // only when getColorAttrOrNull finds the theme attribute. The last
                            // three colors instead fall back to fixed platform colors.
                            int primary = Color.parseColor(AppUtils2.decodeText(1243448090, ""));
                            Integer primaryAttr = Preconditions2.getColorAttrOrNull(context, R.attr.colorPrimary);
                            if (primaryAttr != null)
                                primary = primaryAttr;
                            int primaryContainer = Color.parseColor(AppUtils2.decodeText(1750001289, ""));
                            Integer primaryContainerAttr = Preconditions2.getColorAttrOrNull(context, R.attr.colorPrimaryContainer);
                            if (primaryContainerAttr != null)
                                primaryContainer = primaryContainerAttr;
                            int onPrimaryContainer = Color.parseColor(AppUtils2.decodeText(1248482231, ""));
                            Integer onPrimaryContainerAttr = Preconditions2.getColorAttrOrNull(context, R.attr.colorOnPrimaryContainer);
                            if (onPrimaryContainerAttr != null)
                                onPrimaryContainer = onPrimaryContainerAttr;
                            int sheetBg = Color.parseColor(AppUtils2.decodeText(1216309999, ""));
                            Integer sheetBgAttr = Preconditions2.getColorAttrOrNull(context, R.attr.colorSurfaceContainerLow);
                            if (sheetBgAttr != null)
                                sheetBg = sheetBgAttr;
                            int surfaceVariant = Color.parseColor(AppUtils2.decodeText(1313128176, ""));
                            Integer surfaceVariantAttr = Preconditions2.getColorAttrOrNull(context, R.attr.colorSurfaceVariant);
                            if (surfaceVariantAttr != null)
                                surfaceVariant = surfaceVariantAttr;
                            Integer onSurfaceAttr = Preconditions2.getColorAttrOrNull(context, R.attr.colorOnSurface);
                            int onSurface = onSurfaceAttr != null ? onSurfaceAttr : Color.WHITE;
                            Integer onSurfaceVariantAttr = Preconditions2.getColorAttrOrNull(context, R.attr.colorOnSurfaceVariant);
                            int onSurfaceVariant = onSurfaceVariantAttr != null ? onSurfaceVariantAttr : Color.LTGRAY;
                            Integer outlineAttr = Preconditions2.getColorAttrOrNull(context, R.attr.colorOutline);
                            int outline = outlineAttr != null ? outlineAttr : Color.GRAY;

                            NestedScrollView scroll = new NestedScrollView(context);
                            scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
                            LinearLayout root = new LinearLayout(context);
                            root.setOrientation(LinearLayout.VERTICAL);
                            root.setPadding(BitOps.dpToPx(20f, density), BitOps.dpToPx(12f, density),
                                BitOps.dpToPx(20f, density), BitOps.dpToPx(28f, density));
                            GradientDrawable background = new GradientDrawable();
                            background.setColor(sheetBg);
                            // For example, at density 3.0 the radius is 63px. The corner array
                            // lists x/y pairs for top-left, top-right, bottom-right and
                            // bottom-left in that order.
                            float radius = 21f * density;
                            // Only the top corners are rounded
                            background.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
                            root.setBackground(background);

                            MaterialCardView handle = new MaterialCardView(context);
                            // A 36dp by 4dp pill, centered horizontally with 16dp of space below
                            // it. Here it sits directly in the root, with no wrapper row as in the
                            // first sheet.
                            LinearLayout.LayoutParams lpHandle = new LinearLayout.LayoutParams(BitOps.dpToPx(36f, density), BitOps.dpToPx(4f, density));
                            lpHandle.gravity = Gravity.CENTER_HORIZONTAL;
                            lpHandle.bottomMargin = BitOps.dpToPx(16f, density);
                            handle.setLayoutParams(lpHandle);
                            handle.setRadius(2f * density);
                            handle.setCardElevation(0f);
                            handle.setStrokeWidth(0);
                            handle.setCardBackgroundColor(onSurfaceVariant);
                            root.addView(handle);

                            TextView txtTitle = new TextView(context);
                            txtTitle.setText(AppUtils2.decodeText(1938946883, ""));
                            txtTitle.setTextSize(19.5f);
                            Typeface typeface = Typeface.DEFAULT;
                            txtTitle.setTypeface(typeface);
                            txtTitle.setTextColor(onSurface);
                            txtTitle.setGravity(Gravity.CENTER);
                            txtTitle.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            root.addView(txtTitle);

                            TextView txtStatus = new TextView(context);
                            String[] tableValues = StringTable.values;
                            // All form values are read from one preference file whose name is
                            // decoded each time. When nothing is saved under the name key, a fixed
                            // decoded text is shown instead of the built message.
                            String savedName = context.getSharedPreferences(AppUtils2.decodeText(184170849, ""), Context.MODE_PRIVATE)
                                .getString(AppUtils2.decodeText(1761100332, ""), "");
                            String statusText;
                            if (TextUtils.isEmpty(savedName))
                            {
                                statusText = AppUtils2.decodeText(625080767, "");
                            } else
                            {
                                StringBuilder builder = new StringBuilder();
                                // The saved name is placed between two decoded fragments. The
                                // builder is filled by appendDecoded and finished by
                                // appendDecodedAndBuild, in that order.
                                ViewUtils.appendDecoded("", 670904154, builder, savedName);
                                statusText = ViewUtils.appendDecodedAndBuild("", 1984227411, builder);
                            }
                            txtStatus.setText(statusText);
                            txtStatus.setTextSize(12f);
                            txtStatus.setTypeface(typeface);
                            txtStatus.setTextColor(onSurfaceVariant);
                            txtStatus.setGravity(Gravity.CENTER);
                            txtStatus.setPadding(0, BitOps.dpToPx(6f, density), 0, BitOps.dpToPx(18f, density));
                            txtStatus.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            root.addView(txtStatus);

                            String urlLabel = AppUtils2.decodeText(724714174, "");
                            // The getString default applies only when the key is missing. The
                            // isEmpty check also replaces an explicitly stored empty string with
                            // the same default.
                            String savedUrl = context.getSharedPreferences(AppUtils2.decodeText(184170849, ""), Context.MODE_PRIVATE)
                                .getString(AppUtils2.decodeText(2102071266, ""), AppUtils2.decodeText(1911597606, ""));
                            String urlValue = TextUtils.isEmpty(savedUrl)
                                ? AppUtils2.decodeText(1911597606, "")
                                : savedUrl;
                            // Each FieldHolder exposes a container view that is added to the
                            // layout. The same three holders are later handed to every button
                            // listener, so those listeners read the current field contents at
                            // click time.
                            FieldHolder urlField = BitOps.createInputField(context, urlLabel, urlValue, 17, false, density,
                                primary, outline, onSurface, onSurfaceVariant);
                            root.addView(urlField.container);

                            String accountLabel = AppUtils2.decodeText(264503209, "");
                            String savedAccount = context.getSharedPreferences(AppUtils2.decodeText(184170849, ""), Context.MODE_PRIVATE)
                                .getString(AppUtils2.decodeText(1898529719, ""), "");
                            // A stored account value is passed through Go.decode before display,
                            // but only when it is non-empty. An empty value goes straight to the
                            // field as "".
                            FieldHolder accountField = BitOps.createInputField(context, accountLabel,
                                TextUtils.isEmpty(savedAccount) ? "" : Go.decode(savedAccount), 33, false, density,
                                primary, outline, onSurface, onSurfaceVariant);
                            View accountView = accountField.container;
                            ((LinearLayout.LayoutParams) accountView.getLayoutParams()).topMargin = BitOps.dpToPx(10f, density);
                            root.addView(accountView);

                            String passwordLabel = AppUtils2.decodeText(832117124, "");
                            String savedPassword = context.getSharedPreferences(AppUtils2.decodeText(184170849, ""), Context.MODE_PRIVATE)
                                .getString(AppUtils2.decodeText(1498242289, ""), "");
                            // The password field is built the same way as the account field, but
                            // with its own stored key and with true in the boolean position.
                            FieldHolder passwordField = BitOps.createInputField(context, passwordLabel,
                                !TextUtils.isEmpty(savedPassword) ? Go.decode(savedPassword) : "", 129, true, density,
                                primary, outline, onSurface, onSurfaceVariant);
                            View passwordView = passwordField.container;
                            ((LinearLayout.LayoutParams) passwordView.getLayoutParams()).topMargin = BitOps.dpToPx(10f, density);
                            root.addView(passwordView);

                            // Both buttons have width 0 and weight 1, so they split the row
                            // equally. Their 6dp inner margins leave a 12dp gap; for example, a
                            // 300dp row gives each button 144dp.
                            LinearLayout buttonRow = new LinearLayout(context);
                            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams lpButtonRow = new LinearLayout.LayoutParams(-1, -2);
                            lpButtonRow.topMargin = BitOps.dpToPx(18f, density);
                            buttonRow.setLayoutParams(lpButtonRow);
                            View leftButton = BitOps.createButton(context, AppUtils2.decodeText(1777457894, ""),
                                surfaceVariant, onSurface, density);
                            LinearLayout.LayoutParams lpLeft = new LinearLayout.LayoutParams(0,
                                BitOps.dpToPx(48f, density), 1f);
                            lpLeft.rightMargin = BitOps.dpToPx(6f, density);
                            leftButton.setLayoutParams(lpLeft);
                            View rightButton = BitOps.createButton(context, AppUtils2.decodeText(640421280, ""),
                                surfaceVariant, onSurface, density);
                            LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(0,
                                BitOps.dpToPx(48f, density), 1f);
                            lpRight.leftMargin = BitOps.dpToPx(6f, density);
                            rightButton.setLayoutParams(lpRight);
                            buttonRow.addView(leftButton);
                            buttonRow.addView(rightButton);
                            root.addView(buttonRow);

                            // A full-width 50dp button in the container colors, placed 10dp below
                            // the button row.
                            View mainButton = BitOps.createButton(context, AppUtils2.decodeText(1854242436, ""),
                                primaryContainer, onPrimaryContainer, density);
                            LinearLayout.LayoutParams lpMain = new LinearLayout.LayoutParams(-1,
                                BitOps.dpToPx(50f, density));
                            lpMain.topMargin = BitOps.dpToPx(10f, density);
                            mainButton.setLayoutParams(lpMain);
                            root.addView(mainButton);

                            // The left button uses FieldActionListener in mode 1. The main
                            // button's FormActionListener also gets txtStatus, so it can change
                            // the status line. The right button's FormActionListener gets the
                            // sheet and mode 4 instead.
                            leftButton.setOnClickListener(new FieldActionListener(urlField, accountField, passwordField, context, 1));
                            mainButton.setOnClickListener(new FormActionListener(urlField, accountField, passwordField, context, txtStatus));
                            rightButton.setOnClickListener(new FormActionListener(urlField, accountField, passwordField, context, sheet, 4));
                            // The root goes inside the NestedScrollView, and the scroll view
                            // becomes the sheet content, so a form taller than the sheet can
                            // scroll. Over-scroll effects are turned off above.
                            scroll.addView(root);
                            sheet.setContentView(scroll);
                            sheet.show();
                        }
                    } else if (AppUtils2.decodeText(1895362284, "").equals(v))
                    {
                        // Preconditions.requireLogin handles this key directly and receives only
                        // the context.
                        Preconditions.requireLogin(context);
                    } else if (AppUtils2.decodeText(1467593799, "").equals(v) || AppUtils2.decodeText(1527445603, "").equals(v)
                        || AppUtils2.decodeText(1531095172, "").equals(v) || AppUtils2.decodeText(2096213773, "").equals(v))
                    {

                        // Any of four keys opens the same input dialog. The title is the first
                        // key's text only when v is that key; the other three keys all get the
                        // second key's text.
                        Preconditions2.showDialog(context,
                            AppUtils2.decodeText(1467593799, "").equals(v) ? AppUtils2.decodeText(1467593799, "") : AppUtils2.decodeText(1527445603, ""),
                            AppUtils2.decodeText(620180343, ""),
                            AppUtils2.decodeText(300069313, ""),
                            new InputSubmitListener(context, 0));
                    } else if (AppUtils2.decodeText(1627425132, "").equals(v))
                    {
                        // ActivityHelper is created with mode 7 and false as the dialog's
                        // callback.
                        Preconditions2.showDialog(context, AppUtils2.decodeText(1627425132, ""),
                            AppUtils2.decodeText(1624168267, ""),
                            AppUtils2.decodeText(1039611780, ""),
                            new ActivityHelper(context, 7, false));
                    } else if (AppUtils2.decodeText(1513118030, "").equals(v) || AppUtils2.decodeText(1952537403, "").equals(v))
                    {
                        // Either key opens the same list, always with the second key's text as the
                        // first argument. The same pattern applies to the next branch.
                        UnifiedListActivity.start(context,
                            AppUtils2.decodeText(1952537403, ""),
                            AppUtils2.decodeText(1107898505, ""));
                    } else if (AppUtils2.decodeText(1513549627, "").equals(v) || AppUtils2.decodeText(1970708746, "").equals(v))
                    {
                        UnifiedListActivity.start(context,
                            AppUtils2.decodeText(1970708746, ""),
                            AppUtils2.decodeText(1828944515, ""));
                    } else if (AppUtils2.decodeText(1513603501, "").equals(v) || AppUtils2.decodeText(1952498586, "").equals(v) || AppUtils2.decodeText(1887682180, "").equals(v))
                    {
                        // When no config value is stored, the list opens directly. Otherwise a
                        // dialog appears first, and EventRouter (mode 17) carries the loaded value
                        // so it can be used after the user confirms.
                        String achievementUrl = ToolRegistry.loadConfigValue(context);
                        if (TextUtils.isEmpty(achievementUrl))
                        {
                            UnifiedListActivity.start(context, AppUtils2.decodeText(1952498586, ""), AppUtils2.decodeText(1555534814, ""));
                        } else
                        {
                            Preconditions2.showDialog(context, AppUtils2.decodeText(1952498586, ""), AppUtils2.decodeText(752886579, ""),
                                AppUtils2.decodeText(315625252, ""),
                                new EventRouter(17, achievementUrl, context));
                        }
                    } else if (AppUtils2.decodeText(2129774814, "").equals(v) || AppUtils2.decodeText(1540625115, "").equals(v) || AppUtils2.decodeText(1537156437, "").equals(v) || AppUtils2.decodeText(1941377164, "").equals(v) || AppUtils2.decodeText(1479447584, "").equals(v))
                    {
                        SharedPreferences prefs = context.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), Context.MODE_PRIVATE);
                        // Both flags default to true when absent. Login is required only when the
                        // first is false and the second is true; every other combination goes on
                        // to the entry lookup.
                        boolean isSafeModeOn = prefs.getBoolean(AppUtils2.decodeText(1863507939, ""), true);
                        boolean isSecurityMode = prefs.getBoolean(AppUtils2.decodeText(468667607, ""), true);
                        if (!isSafeModeOn && isSecurityMode)
                        {
                            Preconditions.requireLogin(context);
                        } else
                        {
                            // Reopens the same preference file as prefs above. isGlobal below
                            // reads the same key and default as isSecurityMode, so its branch
                            // always matches that earlier value.
                            SharedPreferences entryPrefs = context.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), Context.MODE_PRIVATE);
                            String entryUrl;

                            // Look the entry up either in the stored key/value list or in the cached JSON sources
                            lookup:
                            {
                                boolean isGlobal = entryPrefs.getBoolean(AppUtils2.decodeText(468667607, ""), true);
                                if (isGlobal)
                                {
                                    // The per-entry key is a decoded prefix followed by v. A
                                    // non-empty value here ends the block without the prefix check
                                    // used during the scan; that check happens later at the final
                                    // test.
                                    entryUrl = entryPrefs.getString(AppUtils2.decodeText(109408022, "").concat(v), "");
                                    if (TextUtils.isEmpty(entryUrl))
                                    {
                                        try
                                        {
                                            // The five cached sources are scanned in this order,
                                            // and the first one with an acceptable entry for v
                                            // wins.
                                            String[] sourcesArr = {AppUtils2.decodeText(1902208859, ""),
                                                AppUtils2.decodeText(1530545618, ""),
                                                AppUtils2.decodeText(1586722646, ""),
                                                AppUtils2.decodeText(1213011120, ""),
                                                AppUtils2.decodeText(1362800282, "")};
                                            for (String sourceKey : sourcesArr)
                                            {
                                                String jsonStr;
                                                if (!TextUtils.isEmpty(jsonStr = entryPrefs.getString(sourceKey, "")))
                                                {
                                                    JSONObject parent = new JSONObject(jsonStr);
                                                    // The entries live under a fixed decoded key in each
                                                    // source. Only for the last source does the whole
                                                    // parent object count when that key is missing.
                                                    JSONObject targetObj = parent.optJSONObject(AppUtils2.decodeText(1887606651, ""));
                                                    if (targetObj == null && AppUtils2.decodeText(1362800282, "").equals(sourceKey))
                                                        targetObj = parent;
                                                    if (targetObj != null)
                                                    {
                                                        String lineUrl;
                                                        // Nested optString calls try three keys in turn and
                                                        // end with "" if all are missing. The result is
                                                        // trimmed, so whitespace alone counts as empty.
                                                        if (!TextUtils.isEmpty(lineUrl = targetObj.optString(AppUtils2.decodeText(1513556716, ""),
                                                            targetObj.optString(AppUtils2.decodeText(1513958698, ""),
                                                                targetObj.optString(AppUtils2.decodeText(313861260, ""), "")))
                                                            .trim()))
                                                        {
                                                            // This write happens for every scanned source that
                                                            // has such a value, whether or not v is found there.
                                                            // The stored value therefore comes from the last
                                                            // source read before the loop ended. apply writes
                                                            // both keys asynchronously.
                                                            entryPrefs.edit().putString(AppUtils2.decodeText(121341067, ""), lineUrl)
                                                                .putString(
                                                                    AppUtils2.decodeText(1879705739, ""),
                                                                    lineUrl)
                                                                .apply();
                                                        }
                                                        if (targetObj.has(v))
                                                        {
                                                            entryUrl = targetObj.optString(v, "").trim();
                                                            // An entry is accepted only if it is non-empty and
                                                            // starts with one of two decoded prefixes. Otherwise
                                                            // scanning continues with the next source.
                                                            if (!TextUtils.isEmpty(entryUrl)
                                                                && (entryUrl.startsWith(AppUtils2.decodeText(271332357, ""))
                                                                || entryUrl.startsWith(AppUtils2.decodeText(572667096, ""))))
                                                            {
                                                                break lookup;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Reached when the loop finishes without a match,
                                            // including when every source is empty.
                                            entryUrl = null;
                                        } catch (Exception ignored)
                                        {
                                            // One malformed JSON source aborts the whole scan, so
                                            // sources later in the array are never checked.
                                            entryUrl = null;
                                        }
                                    }
                                } else
                                {
                                    // Used when the flag is false: a single stored string holds
                                    // alternating key and value items.
                                    String stored = entryPrefs.getString(AppUtils2.decodeText(457746619, ""), "");
                                    if (!TextUtils.isEmpty(stored))
                                    {
                                        String secret = AppUtils2.decodeText(1554667468, "");
                                        String decrypted = "";
                                        if (!TextUtils.isEmpty(stored))
                                        {
                                            try
                                            {
                                                // Tries to Base64-decode the stored text and pass it
                                                // through ToolRegistry.rc4Crypt with a decoded key,
                                                // converting bytes with a decoded charset name. Any
                                                // failure leaves decrypted empty.
                                                decrypted = new String(ToolRegistry.rc4Crypt(Base64.decode(stored, 2), secret.getBytes(AppUtils2.decodeText(1592366949, ""))), AppUtils2.decodeText(1592366949, ""));
                                            } catch (Exception ignored)
                                            {
                                            }
                                        }
                                        // The decrypted text is used only if it contains "|".
                                        // Otherwise the raw stored string is split as is.
                                        String active = (!TextUtils.isEmpty(decrypted) && decrypted.contains("|")) ? decrypted : stored;
                                        // String.split treats the decoded separator as a regular
                                        // expression.
                                        String[] parts = active.split(AppUtils2.decodeText(1513919927, ""));
                                        // Items are read as pairs at even and odd indexes.
                                        // Stopping at length - 1 skips a trailing key with no
                                        // value; for example, parts {a,u1,b,u2,c} checks only a
                                        // and b. Keys are trimmed before comparing, and the
                                        // matched value is trimmed too.
                                        for (int i = 0; i < parts.length - 1; i += 2)
                                        {
                                            if (v.equals(parts[i].trim()))
                                            {
                                                entryUrl = parts[i + 1].trim();
                                                break lookup;
                                            }
                                        }
                                        entryUrl = null;
                                    } else
                                    {
                                        entryUrl = null;
                                    }
                                }
                            }
                            // The same two-prefix test is applied to every lookup result. A null,
                            // empty or differently prefixed entry sends the user to requireLogin
                            // instead.
                            if (!TextUtils.isEmpty(entryUrl) && (entryUrl.startsWith(AppUtils2.decodeText(271332357, "")) || entryUrl.startsWith(AppUtils2.decodeText(572667096, ""))))
                            {
                                // The same gate as the earlier list branch: with no config value
                                // the entry opens at once; otherwise a confirmation dialog carries
                                // both values in a CallbackBundle.
                                String achievementUrl = ToolRegistry.loadConfigValue(context);
                                if (TextUtils.isEmpty(achievementUrl))
                                {
                                    ToolRegistry.openLearningHall(context, v, entryUrl);
                                } else
                                {
                                    Preconditions2.showDialog(context, v, AppUtils2.decodeText(752886579, ""),
                                        AppUtils2.decodeText(315625252, ""),
                                        new CallbackBundle(achievementUrl, context, v, entryUrl));
                                }
                            } else
                            {
                                Preconditions.requireLogin(context);
                            }
                        }
                    } else
                    {
                        // Final fallback for keys no earlier branch matched. If overrides fail to
                        // load, or have no non-empty URL for v, the toast at the end is shown.
                        Map<String, String> overrides = null;
                        try
                        {
                            overrides = ConfigManager.getInstance().loadOverrides();
                        } catch (Exception ignored)
                        {
                        }

                        if (overrides != null && !overrides.isEmpty())
                        {String url = overrides.get(v);

                            if (url != null && !url.isEmpty())
                            {ContentMetadata rule = PushMessageHelper.rulesByKey.get(v);

                                if (rule != null && AppUtils2.decodeText(1903967236, "").equals(rule.id))
                                {String apkUrl = rule.url != null ? rule.url : v;
                                    String logoUrl = rule.imageUrl != null ? rule.imageUrl : null;
                                    String dateStr = rule.date != null ? rule.date : AppUtils2.decodeText(1050977310, "");

                                    OverrideOpenListener listener = new OverrideOpenListener
                                        (url, context, v, 1);
                                    // These returns leave run immediately, so the toast below is
                                    // shown only when no override URL was used.
                                    Preconditions2.showDialog(context, apkUrl, logoUrl, dateStr, listener);return;
                                }
                                PushMessageHelper.playAlert(context, v, url);
                                return;
                            }
                        }
                        // The toast text is a decoded prefix followed by the key, so the user sees
                        // which key had no handler.
                        Toast.makeText(context, AppUtils2.decodeText(1161005155, "").concat(v), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1:
                // The loading dialog is dismissed before the screen opens. Modes 1 to 3 differ
                // only in the decoded third argument passed to openScreen.
                AppUtils.dismissLoadingDialog();
                ArrayUtils.openScreen(context, v, AppUtils2.decodeText(1063179849, ""));
                break;
            case 2:
                AppUtils.dismissLoadingDialog();
                ArrayUtils.openScreen(context, v, AppUtils2.decodeText(1649535109, ""));
                break;
            case 3:
                AppUtils.dismissLoadingDialog();
                ArrayUtils.openScreen(context, v, AppUtils2.decodeText(1987382533, ""));
                break;
            default:
                // The previous toast is cancelled so that rapid calls replace each other instead
                // of queueing. Creating it with the application context keeps the static
                // AppUtils3.toast field from holding on to the caller's context.
                if (AppUtils3.toast != null)
                    AppUtils3.toast.cancel();
                AppUtils3.toast = Toast.makeText(context.getApplicationContext(), v, Toast.LENGTH_SHORT);
                AppUtils3.toast.show();
        }
    }


}
