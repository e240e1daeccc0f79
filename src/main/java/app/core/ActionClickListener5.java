/*
 * Routes a click to one of six branches chosen by actionType, casting target and payload to the
 * types that branch expects. The index field is reused as a list position, a group number or a
 * pixel inset, depending on the branch. Cases 0 to 4 do the following: 0 builds a dialog with two
 * numeric fields for a RangeSpec, 1 fills and shows an overflow popup menu, 2 picks an episode in
 * a watch-together sheet, 3 picks an episode in a Ysxq sheet, and 4 switches the Ysxq episode
 * group. Every other value, including the 5 set by the first constructor, plays, pauses or
 * requests an item for a YyssActivity list. The constructors only fill the four final fields, so
 * onClick keeps no state between clicks.
 */
package app.core;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbetro.android.R;
import com.garbetro.android.tools.JjbActivity;
import com.garbetro.android.tools.YyssActivity;
import com.garbetro.android.video.play.WatchTogetherActivity;
import com.garbetro.android.video.play.Ysxq;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.overflow.OverflowLinearLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.LinkedHashSet;

public final class ActionClickListener5 implements View.OnClickListener
{
    /**
     * Selects the branch in onClick: 0 to 4 have their own cases, and any other value falls to the
     * default branch.
     */
    public final int actionType;
    public final Object target;
    public final int index;
    public final Object payload;

    /**
     * Fixes actionType to 5, which sends onClick to the default branch; that branch expects a
     * MultiTypeAdapter2 target and a HashMap payload.
     */
    public ActionClickListener5(final int index, final String label, final String detail, final HashMap hashMap, final MultiTypeAdapter2 adapter) {
        this.actionType = 5;
        this.target = adapter;
        this.index = index;
        this.payload = hashMap;
    }
    
    /**
     * Fills the same four fields as the other constructors, taking a KeyEvent.Callback as the
     * target; the caller supplies actionType.
     */
    public ActionClickListener5(final KeyEvent.Callback callback, final Object payload, final int index, final int actionType) {
        this.actionType = actionType;
        this.target = callback;
        this.payload = payload;
        this.index = index;
    }
    
    public ActionClickListener5(final Object target, final int index, final Object payload, final int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }
    
    @Override
    public final void onClick(final View view) {
        final int actionType = this.actionType;
        final int index = this.index;
        final Object payload = this.payload;
        final Object target = this.target;
        // Each branch casts target and payload itself, so a listener built with types that don't
        // match its actionType fails with ClassCastException only when clicked.
        switch (actionType) {
            default: {
                final MultiTypeAdapter2 multiTypeAdapter2 = (MultiTypeAdapter2)target;
                final HashMap hashMap = (HashMap)payload;
                final YyssActivity ownerActivity = (YyssActivity)multiTypeAdapter2.ownerActivity;
                final int pendingIndex = ownerActivity.pendingIndex;
                final DispatchRunnable3 stopTask = ownerActivity.stopTask;
                final Handler handler = ownerActivity.handler;
                // Tapping the row that is already pending toggles playback instead of starting a
                // new request.
                if (index == pendingIndex) {
                    // Pausing removes the queued stopTask from the handler and resuming posts it
                    // again, which keeps isLoading and the posted task in step.
                    if (ownerActivity.isLoading) {
                        ownerActivity.player.pause();
                        ownerActivity.isLoading = false;
                        handler.removeCallbacks(stopTask);
                    }
                    else {
                        ownerActivity.player.start();
                        ownerActivity.isLoading = true;
                        handler.post(stopTask);
                    }
                    // Passing a payload to notifyItemChanged asks for a partial rebind of this row
                    // only.
                    multiTypeAdapter2.notifyItemChanged(index, AppUtils2.decode(687334865, ""));
                    return;
                }
                YyssActivity.killIfProxied();
                AppUtils.showLoadingDialog(ownerActivity);
                // String.valueOf turns a missing key into the text "null"; embedded double quotes
                // are removed and surrounding whitespace is trimmed.
                final String trim = String.valueOf(hashMap.get(AppUtils2.decode(986600159, ""))).replace("\"", "").trim();
                String substring = trim;
                // When the value begins with the decoded prefix, its first six characters are
                // dropped for the URL, but the callback below still receives the full value held
                // in trim.
                if (trim.startsWith(AppUtils2.decode(1376081133, ""))) {
                    substring = trim.substring(6);
                }
                final StringBuilder builder = new StringBuilder();
                // The shortened value is placed between two decoded pieces to form the request
                // URL.
                ViewUtils.appendDecoded("", 1175570325, builder, substring);
                final String url = ViewUtils.finishDecoded("", 1540238832, builder);
                final HttpRequestBuilder trueTimeHolder = new HttpRequestBuilder(4);
                trueTimeHolder.setUrl(url);
                trueTimeHolder.addHeader(AppUtils2.decode(1434019643, ""), AppUtils2.decode(1592366949, ""));
                final Request build = trueTimeHolder.build();
                final HttpClient httpClient = ownerActivity.httpClient;
                // getClass() throws NullPointerException when the activity has no client, before
                // the call is enqueued.
                httpClient.getClass();
                // The request runs asynchronously; ActivityCallback2 gets the activity, the full
                // value, the row index and a mode of 0.
                new HttpCall(httpClient, build).enqueue(new ActivityCallback2(ownerActivity, trim, index, 0));
                return;
            }
            case 4: {
                final Ysxq ysxq = (Ysxq)target;
                final PlayState playState = (PlayState)payload;
                // Tapping the group that is already selected does nothing.
                if (ysxq.selectedGroup != index) {
                    ysxq.selectedGroup = index;
                    // The new group's episodes replace the list and are sorted with the current
                    // autoPlay flag; currentIndex is reset to 0 before the tabs and list are
                    // refreshed and the first episode plays.
                    ysxq.episodes = playState.episodes;
                    ysxq.sortEpisodes(ysxq.episodes, ysxq.autoPlay);
                    ysxq.currentIndex = 0;
                    ysxq.refreshGroupTabs();
                    ysxq.refreshEpisodeList();
                    ysxq.playEpisode(0);
                }
                return;
            }
            case 3: {
                final Ysxq ysxq = (Ysxq)target;
                final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)payload;
                final int zero = Ysxq.zero;
                ysxq.getClass();
                // The sheet is dismissed on every tap, but playback starts only for an episode
                // other than the current one.
                bottomSheetDialog.dismiss();
                if (ysxq.currentIndex != index) {
                    ysxq.playEpisode(index);
                    return;
                }
                return;
            }
            case 2: {
                final WatchTogetherActivity watchActivity = (WatchTogetherActivity)target;
                final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)payload;
                final HttpClient httpClient = WatchTogetherActivity.httpClient;
                watchActivity.getClass();
                // Follows the same pattern as case 3 for WatchTogetherActivity: close the sheet,
                // then switch only when the tapped episode differs.
                bottomSheetDialog.dismiss();
                if (index != watchActivity.currentEpisodeIndex) {
                    watchActivity.selectEpisode(index);
                    return;
                }
                return;
            }
            case 1: {
                final OverflowLinearLayout overflowLayout = (OverflowLinearLayout)target;
                final BackDispatcher backDispatcher = (BackDispatcher)payload;
                final int overflowValue = OverflowLinearLayout.O0Oo;
                // The payload's first slot holds the menu and its third slot holds the popup
                // helper; clearing the menu makes repeated clicks rebuild it rather than append to
                // it.
                final MenuBuilder menuBuilder = (MenuBuilder)backDispatcher.first;
                menuBuilder.clear();
                final ListPopupHelper helper = (ListPopupHelper)backDispatcher.third;
                // Icons are forced on the helper, and on its popup only if one already exists.
                helper.forceShowIcon = true;
                final MenuCallback popup = helper.popup;
                if (popup != null) {
                    popup.setForceShowIcon(true);
                }
                // A LinkedHashSet iterates in insertion order, so menu items follow the order in
                // which views were added to the set.
                for (final View next : (LinkedHashSet<View>)overflowLayout.O0oO) {
                    final IconTitleLayoutParams iconTitleLayoutParams = (IconTitleLayoutParams)next.getLayoutParams();
                    final MenuItemImpl2 menuItemImpl2 = menuBuilder.addItem(0, 0, 0, AppUtils2.getTextOrDescription(next, iconTitleLayoutParams.title));
                    final Drawable icon = iconTitleLayoutParams.icon;
                    if (icon != null) {
                        // Here index is a pixel inset: an index of 8 puts 8 pixels left and right
                        // of the icon and none above or below.
                        menuItemImpl2.setIcon(new InsetDrawable(icon, index, 0, index, 0));
                    }
                    // Checkable and checked state are copied only from MaterialButton views;
                    // enabled state is copied from every view.
                    if (next instanceof MaterialButton) {
                        final MaterialButton materialButton = (MaterialButton)next;
                        menuItemImpl2.setCheckable(materialButton.oO0O());
                        menuItemImpl2.setChecked(materialButton.Oo0o0);
                    }
                    menuItemImpl2.setEnabled(next.isEnabled());
                    menuItemImpl2.clickHandler = new ViewMenuItemBinder(next, menuItemImpl2);
                }
                // The popup is shown only when it is not already visible, and it needs an anchor
                // view or the code throws.
                if (!helper.isShowing()) {
                    if (helper.anchorView == null) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                    helper.showPopup(0, 0, false, false);
                }
                return;
            }
            case 0: {
                final MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter)target;
                final RangeSpec rangeSpec = (RangeSpec)payload;
                final JjbActivity ownerActivity = (JjbActivity)multiTypeAdapter.ownerActivity;
                final int marker = JjbActivity.DEFAULT_FLAGS;
                // The dialog content is a vertical layout (orientation 1) with 20dp padding on the
                // left, top and right and none at the bottom.
                final LinearLayout linearLayout = new LinearLayout(ownerActivity);
                linearLayout.setOrientation(1);
                final int padding = ownerActivity.dpToPx(20.0f);
                linearLayout.setPadding(padding, padding, padding, 0);
                final androidx.appcompat.view.ContextThemeWrapper contextThemeWrapper = new androidx.appcompat.view.ContextThemeWrapper(ownerActivity, R.style.Widget_Material3_TextInputLayout_OutlinedBox);
                final TextInputLayout textInputLayout = new TextInputLayout(contextThemeWrapper);
                textInputLayout.oOo0(32.0f, 32.0f, 32.0f, 32.0f);
                textInputLayout.setHint(AppUtils2.decode(632549812, ""));
                final TextInputEditText textInputEditText = new TextInputEditText(contextThemeWrapper);
                // 8194 is TYPE_CLASS_NUMBER combined with TYPE_NUMBER_FLAG_DECIMAL, so the field
                // accepts decimal numbers.
                textInputEditText.setInputType(8194);
                textInputEditText.setSingleLine(true);
                final float lower = rangeSpec.regHours;
                String lowerText;
                // A positive regHours is formatted; otherwise the field shows 8, or 0 when otHours
                // is positive. With regHours 0 and otHours 2.5 the field shows 0, and with both at
                // 0 it shows 8.
                if (lower > 0.0f) {
                    lowerText = JjbActivity.formatAmount(lower);
                }
                else {
                    lowerText = "8";
                    if (rangeSpec.otHours > 0.0f) {
                        lowerText = "0";
                    }
                }
                textInputEditText.setText(lowerText);
                textInputLayout.addView(textInputEditText);
                AnimatorUtils.styleTextField(textInputLayout, textInputEditText);
                final TextInputLayout textInputLayout2 = new TextInputLayout(contextThemeWrapper);
                textInputLayout2.oOo0(32.0f, 32.0f, 32.0f, 32.0f);
                textInputLayout2.setHint(AppUtils2.decode(1893218886, ""));
                // The 12dp top padding separates the second field from the first.
                textInputLayout2.setPadding(0, ownerActivity.dpToPx(12.0f), 0, 0);
                final TextInputEditText textInputEditText2 = new TextInputEditText(contextThemeWrapper);
                textInputEditText2.setInputType(8194);
                textInputEditText2.setSingleLine(true);
                final float upper = rangeSpec.otHours;
                // The second field stays empty unless otHours is positive.
                if (upper > 0.0f) {
                    textInputEditText2.setText(JjbActivity.formatAmount(upper));
                }
                textInputLayout2.addView(textInputEditText2);
                AnimatorUtils.styleTextField(textInputLayout2, textInputEditText2);
                final TextView textView = new TextView(ownerActivity);
                textView.setPadding(ownerActivity.dpToPx(6.0f), ownerActivity.dpToPx(12.0f), 0, 0);
                textView.setTextColor(ownerActivity.primaryColor);
                textView.setTextSize(14.0f);
                // One TaskRunner holds both fields and the text view, and the same watcher
                // instance is attached to both fields. The runner is run once here so it acts on
                // the prefilled values before any edit.
                final TaskRunner taskRunner = new TaskRunner(ownerActivity, textInputEditText, textInputEditText2, textView, 6);
                final SwitchingTextWatcher switchingTextWatcher = new SwitchingTextWatcher(10, taskRunner);
                textInputEditText.addTextChangedListener(switchingTextWatcher);
                textInputEditText2.addTextChangedListener(switchingTextWatcher);
                taskRunner.run();
                linearLayout.addView(textInputLayout);
                linearLayout.addView(textInputLayout2);
                linearLayout.addView(textView);
                final AlertBuilder alertBuilder = new AlertBuilder(ownerActivity, 0).withTitle(rangeSpec.title + AppUtils2.decode(1728110289, "")).withView(linearLayout);
                // The save listener receives both fields, the RangeSpec and index; the neutral
                // button is set directly on the builder's params rather than through a builder
                // method.
                alertBuilder.positiveButton(AppUtils2.decode(1513527564, ""), new ValueSaveListener(ownerActivity, textInputEditText, textInputEditText2, rangeSpec, index));
                alertBuilder.negativeButton(AppUtils2.decode(1513491045, ""), new DialogClickHandler(3, ownerActivity, textInputEditText));
                final String neutralText = AppUtils2.decode(462892798, "");
                final ConfirmAction confirmAction = new ConfirmAction(ownerActivity, rangeSpec, index, textInputEditText);
                final DialogParams dialogParams = alertBuilder.params;
                dialogParams.neutralText = neutralText;
                dialogParams.neutralListener = confirmAction;
                final Dialog dialog = alertBuilder.create();
                // The dismiss handler gets the first field, as the negative button's handler does.
                dialog.setOnDismissListener(new DismissHandler(2, ownerActivity, textInputEditText));
                // 18 combines SOFT_INPUT_ADJUST_RESIZE with SOFT_INPUT_STATE_HIDDEN, and it is
                // applied only when the dialog has a window.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setSoftInputMode(18);
                }
                dialog.show();
                return;
            }
        }
    }
}
