/*
 * Click listener for MineFragment in which the action code given at construction picks what
 * onClick does. Codes 5 and 9 go straight to onAccountAction, and codes 0 to 4, 6 and any unlisted
 * code pass a decoded text and a MineFragmentCallback to SessionUtils.runIfAllowed. Codes 7, 8, 10
 * and 11 first drop the click when NetworkUtil reports offline. After that, 7, 10 and 11 also need
 * a stored session key. Code 7 builds a bottom sheet with two password fields, 8 starts a
 * background ProfileLoader, 10 posts a signed form, and 11 chooses a dialog from a stored long
 * value.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.garbetro.android.MineFragment;

public final class MineClickListener implements android.view.View.OnClickListener {
    public final MineFragment fragment;
    /**
     * Action code read on every click, and fixed at construction.
     */
    public final int action;
    public MineClickListener(MineFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Each case ends with break, so one click runs exactly one branch.
        switch (action) {
        case 9:
        case 5:
            fragment.onAccountAction();
            break;
        case 8: {
            boolean noNet;
            // A Throwable from the offline check counts as offline, so the click is dropped
            // instead of crashing.
            try { noNet = NetworkUtil.isOffline(); } catch (Throwable t) { noNet = true; }
            if (noNet) break;
            // requireContext and requireActivity throw when the fragment is detached, so both are
            // guarded here before being called.
            if (fragment.isAdded() && fragment.getActivity() != null) {
                // The loader gets the application context, which lives longer than the activity.
                Context appCtx = fragment.requireContext().getApplicationContext();
                AppUtils.showLoadingDialog(fragment.requireActivity());
                // The loading dialog is shown first, and ProfileLoader then runs on its own
                // thread, off the main thread.
                new Thread(new app.core.ProfileLoader(fragment, appCtx, 0)).start();
            }
            break;
        }
        // Each of these cases pairs a decoded text with its own callback code: action 3 gives 5, 4
        // gives 1, 6 gives 2, 2 gives 0, 0 gives 4, 1 gives 6, and the default branch gives 3.
        case 3:
            SessionUtils.runIfAllowed(fragment.requireActivity(), AppUtils2.decodeText(2001041633, ""), new app.core.MineFragmentCallback(fragment, 5));
            break;
        case 4:
            SessionUtils.runIfAllowed(fragment.requireActivity(), AppUtils2.decodeText(1895362284, ""), new app.core.MineFragmentCallback(fragment, 1));
            break;
        case 6:
            SessionUtils.runIfAllowed(fragment.requireActivity(), AppUtils2.decodeText(1938946883, ""), new app.core.MineFragmentCallback(fragment, 2));
            break;
        case 2:
            SessionUtils.runIfAllowed(fragment.requireActivity(), AppUtils2.decodeText(1613560399, ""), new app.core.MineFragmentCallback(fragment, 0));
            break;
        case 0:
            SessionUtils.runIfAllowed(fragment.requireActivity(), AppUtils2.decodeText(1513549627, ""), new app.core.MineFragmentCallback(fragment, 4));
            break;
        case 1:
            SessionUtils.runIfAllowed(fragment.requireActivity(), AppUtils2.decodeText(1513603501, ""), new app.core.MineFragmentCallback(fragment, 6));
            break;
        case 7: {
            boolean noNet;
            try { noNet = NetworkUtil.isOffline(); } catch (Throwable t) { noNet = true; }
            if (noNet) break;
            // A null or empty stored key sends the user to onAccountAction instead of opening the
            // sheet.
            if (TextUtils.isEmpty(SessionUtils.getStoredKey(fragment.requireContext()))) {
                fragment.onAccountAction();
            } else {
                android.content.Context ctx = fragment.requireContext();
                // This callback is handed to the confirm button's listener, which receives it
                // along with both fields and the dialog.
                app.core.MineFragmentCallback2 cb = new app.core.MineFragmentCallback2(fragment, 1);
                app.core.SheetDialog dialog = new app.core.SheetDialog(ctx);
                android.widget.LinearLayout layout = new android.widget.LinearLayout(ctx);
                layout.setOrientation(android.widget.LinearLayout.VERTICAL);
                // The root column has 24 dp padding on the sides and bottom and 12 dp on top.
                int pad = app.core.EdgeToEdgeHelper.dpToPx(ctx, 24.0f);
                layout.setPadding(pad, app.core.EdgeToEdgeHelper.dpToPx(ctx, 12.0f), pad, pad);
                layout.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                // A 24 dp tall row centers a flat 36 by 4 dp card with 2 dp corners at the top of
                // the sheet.
                android.widget.LinearLayout handleRow = new android.widget.LinearLayout(ctx);
                handleRow.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, app.core.EdgeToEdgeHelper.dpToPx(ctx, 24.0f)));
                handleRow.setGravity(android.view.Gravity.CENTER);
                com.google.android.material.card.MaterialCardView handle = new com.google.android.material.card.MaterialCardView(ctx);
                handle.setLayoutParams(new android.widget.LinearLayout.LayoutParams(app.core.EdgeToEdgeHelper.dpToPx(ctx, 36.0f), app.core.EdgeToEdgeHelper.dpToPx(ctx, 4.0f)));
                handle.setRadius(app.core.EdgeToEdgeHelper.dpToPx(ctx, 2.0f));
                handle.setCardElevation(0);
                handle.setCardBackgroundColor(app.core.EdgeToEdgeHelper.resolveColor(ctx, com.garbetro.android.R.attr.colorOutlineVariant, android.graphics.Color.LTGRAY));
                handleRow.addView(handle);
                layout.addView(handleRow);
                android.widget.TextView title = new android.widget.TextView(ctx);
                // The title text is set at 18 sp, and the subtitle below it at 13 sp.
                app.core.ViewUtils.setDecodedText("", 2145488721, title, android.util.TypedValue.COMPLEX_UNIT_SP, 18);
                title.setTypeface(android.graphics.Typeface.DEFAULT);
                title.setTextColor(app.core.EdgeToEdgeHelper.resolveColor(ctx, com.garbetro.android.R.attr.colorOnSurface, android.graphics.Color.BLACK));
                title.setGravity(android.view.Gravity.CENTER);
                android.widget.LinearLayout.LayoutParams tLp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                tLp.topMargin = app.core.EdgeToEdgeHelper.dpToPx(ctx, 8.0f);
                title.setLayoutParams(tLp);
                layout.addView(title);
                android.widget.TextView subtitle = new android.widget.TextView(ctx);
                app.core.ViewUtils.setDecodedText("", 417363187, subtitle, android.util.TypedValue.COMPLEX_UNIT_SP, 13);
                subtitle.setTextColor(app.core.EdgeToEdgeHelper.resolveColor(ctx, com.garbetro.android.R.attr.colorOnSurfaceVariant, android.graphics.Color.GRAY));
                subtitle.setGravity(android.view.Gravity.CENTER);
                android.widget.LinearLayout.LayoutParams sLp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                sLp.topMargin = app.core.EdgeToEdgeHelper.dpToPx(ctx, 4.0f);
                sLp.bottomMargin = app.core.EdgeToEdgeHelper.dpToPx(ctx, 8.0f);
                subtitle.setLayoutParams(sLp);
                layout.addView(subtitle);
                // Both password fields share these sizes: 15 sp text, a 1 dp outline that becomes
                // 2 dp when focused, and 21 dp corner radii on every corner.
                final int inputSp = 15;
                final int strokePx = app.core.EdgeToEdgeHelper.dpToPx(ctx, 1.0f);
                final int focusPx = app.core.EdgeToEdgeHelper.dpToPx(ctx, 2.0f);
                final float rPx = app.core.EdgeToEdgeHelper.dpToPx(ctx, 21.0f);
                final String hintOld = AppUtils2.decodeText(1069938519, "");
                final String hintNew = AppUtils2.decodeText(176138866, "");

                com.google.android.material.textfield.TextInputLayout tilOld = new com.google.android.material.textfield.TextInputLayout(ctx, null, com.garbetro.android.R.attr.textInputStyle);
                tilOld.setHint(hintOld);
                tilOld.setBoxBackgroundMode(com.google.android.material.textfield.TextInputLayout.BOX_BACKGROUND_OUTLINE);
                tilOld.setBoxCornerRadii(rPx, rPx, rPx, rPx);
                tilOld.setBoxStrokeWidth(strokePx);
                tilOld.setBoxStrokeWidthFocused(focusPx);
                tilOld.setHintAnimationEnabled(true);
                tilOld.setEndIconMode(com.google.android.material.textfield.TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                // The edit text is built from the layout's own context, then added to it before
                // styleTextField is called on the pair.
                final com.google.android.material.textfield.TextInputEditText oldEdit = new com.google.android.material.textfield.TextInputEditText(tilOld.getContext());
                oldEdit.setIncludeFontPadding(true);
                oldEdit.setGravity(android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL);
                oldEdit.setSingleLine(true);
                oldEdit.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, inputSp);
                // The password variation masks the characters, and the layout's password toggle
                // end icon lets the user show them.
                oldEdit.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
                tilOld.addView(oldEdit);
                app.core.UiHelper.styleTextField(tilOld, oldEdit);
                android.widget.LinearLayout.LayoutParams p1 = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                p1.topMargin = app.core.EdgeToEdgeHelper.dpToPx(ctx, 12.0f);
                tilOld.setLayoutParams(p1);
                layout.addView(tilOld);

                // The second field repeats the first field's setup, differing only in its hint and
                // its edit text.
                com.google.android.material.textfield.TextInputLayout tilNew = new com.google.android.material.textfield.TextInputLayout(ctx, null, com.garbetro.android.R.attr.textInputStyle);
                tilNew.setHint(hintNew);
                tilNew.setBoxBackgroundMode(com.google.android.material.textfield.TextInputLayout.BOX_BACKGROUND_OUTLINE);
                tilNew.setBoxCornerRadii(rPx, rPx, rPx, rPx);
                tilNew.setBoxStrokeWidth(strokePx);
                tilNew.setBoxStrokeWidthFocused(focusPx);
                tilNew.setHintAnimationEnabled(true);
                tilNew.setEndIconMode(com.google.android.material.textfield.TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                final com.google.android.material.textfield.TextInputEditText newEdit = new com.google.android.material.textfield.TextInputEditText(tilNew.getContext());
                newEdit.setIncludeFontPadding(true);
                newEdit.setGravity(android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL);
                newEdit.setSingleLine(true);
                newEdit.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, inputSp);
                newEdit.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
                tilNew.addView(newEdit);
                app.core.UiHelper.styleTextField(tilNew, newEdit);
                android.widget.LinearLayout.LayoutParams p2 = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                p2.topMargin = app.core.EdgeToEdgeHelper.dpToPx(ctx, 12.0f);
                tilNew.setLayoutParams(p2);
                layout.addView(tilNew);

                // Buttons sit right-aligned in a row 24 dp below the fields, with a 12 dp gap
                // after cancel.
                android.widget.LinearLayout btnRow = new android.widget.LinearLayout(ctx);
                btnRow.setOrientation(android.widget.LinearLayout.HORIZONTAL);
                btnRow.setGravity(android.view.Gravity.END);
                android.widget.LinearLayout.LayoutParams rowLp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                rowLp.topMargin = app.core.EdgeToEdgeHelper.dpToPx(ctx, 24.0f);
                btnRow.setLayoutParams(rowLp);

                com.google.android.material.button.MaterialButton cancelBtn = new com.google.android.material.button.MaterialButton(ctx);
                cancelBtn.setText(AppUtils2.decodeText(1513491045, ""));
                cancelBtn.setElevation(0);
                cancelBtn.setBackgroundTintList(ColorStateList.valueOf(app.core.EdgeToEdgeHelper.resolveColor(ctx, com.garbetro.android.R.attr.colorSurfaceVariant, android.graphics.Color.LTGRAY)));
                cancelBtn.setTextColor(app.core.EdgeToEdgeHelper.resolveColor(ctx, com.garbetro.android.R.attr.colorOnSurfaceVariant, android.graphics.Color.DKGRAY));
                android.widget.LinearLayout.LayoutParams cancelLp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                cancelLp.rightMargin = app.core.EdgeToEdgeHelper.dpToPx(ctx, 12.0f);
                cancelBtn.setLayoutParams(cancelLp);
                // Cancel passes the dialog to DismissClick with code 3.
                cancelBtn.setOnClickListener(new app.core.DismissClick(dialog, 3));

                com.google.android.material.button.MaterialButton confirmBtn = new com.google.android.material.button.MaterialButton(ctx);
                confirmBtn.setText(AppUtils2.decodeText(1646061280, ""));
                confirmBtn.setElevation(0);
                // The arguments are evaluated before resolveColor runs, so Color.parseColor always
                // parses the decoded text. It throws IllegalArgumentException if that text is not
                // a valid color, even when the theme attribute resolves.
                confirmBtn.setBackgroundTintList(ColorStateList.valueOf(app.core.EdgeToEdgeHelper.resolveColor(ctx, com.garbetro.android.R.attr.colorPrimaryContainer, Color.parseColor(AppUtils2.decodeText(1243388148, "")))));
                confirmBtn.setTextColor(app.core.EdgeToEdgeHelper.resolveColor(ctx, com.garbetro.android.R.attr.colorOnPrimaryContainer, android.graphics.Color.WHITE));
                // On confirm, the listener gets both edit texts and both layouts, the callback and
                // the dialog.
                confirmBtn.setOnClickListener(new app.core.ActionClickListener6(oldEdit, newEdit, tilOld, tilNew, cb, dialog, 0));
                btnRow.addView(cancelBtn);
                btnRow.addView(confirmBtn);
                layout.addView(btnRow);

                dialog.setContentView(layout);
                // getWindow can return null, so the sheet tint and keyboard mode are set only when
                // a window exists.
                if (dialog.getWindow() != null) {
                    android.view.View sheet = dialog.getWindow().findViewById(com.garbetro.android.R.id.design_bottom_sheet);
                    if (sheet != null) {
                        // The sheet is tinted from colorSurfaceContainerLow, with a resolve of
                        // colorSurface nested inside as the other argument.
                        sheet.setBackgroundTintList(ColorStateList.valueOf(app.core.EdgeToEdgeHelper.resolveColor(ctx, com.garbetro.android.R.attr.colorSurfaceContainerLow, app.core.EdgeToEdgeHelper.resolveColor(ctx, com.garbetro.android.R.attr.colorSurface, android.graphics.Color.WHITE))));
                    }
                    // With adjust-resize the window shrinks to fit the soft keyboard, which keeps
                    // the fields in view.
                    dialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                dialog.show();
            }
            break;
        }
        case 10: {
            boolean noNet;
            try { noNet = NetworkUtil.isOffline(); } catch (Throwable t) { noNet = true; }
            if (noNet) break;
            // If no key is stored, this branch does nothing at all.
            if (!TextUtils.isEmpty(SessionUtils.getStoredKey(fragment.requireContext()))) {
                // The loading dialog appears before the second offline check and before the
                // request is built.
                AppUtils.showLoadingDialog(fragment.requireActivity());
                android.content.Context ctx = fragment.requireContext();
                FragmentCallback fbCb = new FragmentCallback(fragment, 2);
                boolean noNet2;
                try { noNet2 = NetworkUtil.isOffline(); } catch (Throwable t2) { noNet2 = true; }
                if (noNet2) break;
                String key = SessionUtils.getStoredKey(ctx);
                // The key is read a second time here, and a null or empty key goes to the
                // callback's onError with a decoded message.
                if (TextUtils.isEmpty(key)) {
                    fbCb.onError(AppUtils2.decodeText(451095100, ""));
                } else {
                    // Uses entries 1 and 2 of the stored params, so the array must hold at least
                    // three items.
                    String[] params = SessionUtils.getStoredParams(ctx);
                    // A TreeMap iterates in key order, so the pairs reach buildSignedQuery sorted
                    // no matter when they were put in.
                    java.util.TreeMap<String, String> payload = new java.util.TreeMap<>();
                    payload.put(AppUtils2.decodeText(1554655214, ""), key);
                    // Milliseconds are turned into whole seconds by integer division, so 5999 ms
                    // gives 5.
                    payload.put("", String.valueOf(System.currentTimeMillis() / 1000));
                    // The sorted payload is signed with params[1].
                    String signed = SessionUtils.buildSignedQuery(payload, params[1]);
                    // The target URL is params[2] followed by a decoded suffix.
                    String url = MathUtils.appendDecoded(new StringBuilder(), params[2], "", 1489312138);
                    // The reply to the form post goes to FragmentCallback with code 2.
                    SessionUtils.postForm(url, signed, fbCb);
                }
            }
            break;
        }
        case 11: {
            boolean noNet;
            try { noNet = NetworkUtil.isOffline(); } catch (Throwable t) { noNet = true; }
            if (noNet) break;
            if (TextUtils.isEmpty(SessionUtils.getStoredKey(fragment.requireContext()))) {
                fragment.onAccountAction();
            } else if (SessionUtils.isActive(fragment.requireContext())) {
                ViewUtils.showDecodedToast(fragment.requireContext(), "", 994083746, 0);
            } else {
                // Mode 0 is Context.MODE_PRIVATE.
                android.content.SharedPreferences usagePrefs = fragment.requireContext().getSharedPreferences(AppUtils2.decodeText(1791693111, ""), 0);
                // A missing entry reads as 0, which leads to the confirm dialog below.
                long storedValue = usagePrefs.getLong(AppUtils2.decodeText(706631436, ""), 0);
                // A value of 300 or more shows the alert; 299 shows the confirm dialog instead.
                if (storedValue >= 300) {
                    app.core.AlertBuilder wait = new app.core.AlertBuilder(fragment.requireContext(), 0)
                            .setTitle(AppUtils2.decodeText(1722892349, ""));
                    wait.params.message = AppUtils2.decodeText(2039809986, "");
                    // The positive button runs ClickHandler with code 6, and the negative button
                    // is given a null listener.
                    wait.setPositiveButton(AppUtils2.decodeText(1663668782, ""), new app.core.ClickHandler(6, fragment));
                    wait.setNegativeButton(AppUtils2.decodeText(1526914746, ""), null);
                    wait.show();
                } else {
                    // Below the threshold, the confirm dialog reports to MineFragmentCallback2
                    // with code 0.
                    Preconditions2.showConfirmDialog(fragment.requireContext(), AppUtils2.decodeText(335082377, ""), AppUtils2.decodeText(526865983, ""), AppUtils2.decodeText(1817614441, ""), new app.core.MineFragmentCallback2(fragment, 0));
                }
            }
            break;
        }
        // Any code without a case of its own, such as 12 or a negative value, ends up here.
        default:
            SessionUtils.runIfAllowed(fragment.requireActivity(), AppUtils2.decodeText(1513118030, ""), new app.core.MineFragmentCallback(fragment, 3));
            break;
        }
    }
}
