/*
 * Handles a click with one of thirty actions picked by caseId, which is fixed at construction
 * together with a target object that each branch casts to the type it needs. Branches animate
 * light/dark theme switches, call stored actions, open system settings or web links, launch search
 * and practice screens, clear a search box, toggle password masking, show a popup menu, build a
 * bottom sheet of feature chips, or finish a tool activity. Nothing is cached between clicks: each
 * branch reads the target's fields at click time.
 */
package app.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerControlView;

import com.garbetro.android.CmsHomeFragment;
import com.garbetro.android.FeaturesFragment;
import com.garbetro.android.R;
import com.garbetro.android.tools.AxszActivity;
import com.garbetro.android.tools.BzdqActivity;
import com.garbetro.android.tools.FycActivity;
import com.garbetro.android.tools.FyszActivity;
import com.garbetro.android.tools.JsbsActivity;
import com.garbetro.android.tools.JzzhActivity;
import com.garbetro.android.tools.LjqActivity;
import com.garbetro.android.tools.SmartEduActivity;
import com.garbetro.android.tools.SmartEduPracticeActivity;
import com.garbetro.android.tools.SpyActivity;
import com.garbetro.android.tools.TxdqActivity;
import com.garbetro.android.tools.WzyxtjActivity;
import com.garbetro.android.tools.WzyybActivity;
import com.garbetro.android.tools.WzzlcxActivity;
import com.garbetro.android.video.UnifiedListActivity;
import com.garbetro.android.video.live.EmmActivity;
import com.garbetro.android.video.play.Search;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButtonGroup;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ClickHandler2
  implements View.OnClickListener {
  /**
   * Picks the switch branch; values below 0 or above 28 fall to the default branch, so a caseId
   * and target that do not match fail with a ClassCastException on the first click, not at
   * construction.
   */
  public final int caseId;
  /**
   * Kept as Object and cast per branch; the constructor checks nothing, and a null target makes
   * most branches throw on first use.
   */
  public final Object target;
  public ClickHandler2(int i, Object obj) {
    this.caseId = i;
    this.target = obj;
  }
  @Override
  public final void onClick(View view) {
    switch (this.caseId) {
      case 0:
        com.garbetro.android.tools.AxszActivity axszActivity = (AxszActivity) this.target;
        // Cancelling a still-running toggle keeps two animators from writing colors to the same
        // views; Android's cancel also fires onAnimationEnd on the old listeners, so the
        // interrupted toggle's end handling runs before the new animator replaces this field.
        if (axszActivity.animator != null && axszActivity.animator.isRunning()) {
          axszActivity.animator.cancel();
        }
        // The direction comes from the mode before the switch: the color constants below are
        // chosen by the current darkMode, and toDark is passed to both listeners.
        final boolean toDark = !axszActivity.darkMode;
        final int from = !axszActivity.darkMode ? -16119281 : -855305;
        final int to = !axszActivity.darkMode ? -49023 : -1499549;
        final int from2 = axszActivity.backgroundColor;
        final int to2 = axszActivity.accentColor;
        // Runs a fraction from 0 to 1 over 500 ms with deceleration; the update listener gets the
        // ArgbEvaluator with the background and accent colors captured now and the chosen
        // constants, and the end listener is built with selector 0 and toDark.
        axszActivity.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        axszActivity.animator.setDuration(500L);
        axszActivity.animator.setInterpolator(new DecelerateInterpolator());
        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        axszActivity.animator.addUpdateListener(new ColorAnimatorUpdateListener(axszActivity, argbEvaluator, from2, from, to2, to, toDark));
        axszActivity.animator.addListener(new ThemeToggleListener(0, axszActivity, toDark));
        axszActivity.animator.start();
        return;
      // Cases 1, 2 and 8 only call the target's run or refresh method, so their behavior lives in
      // the target.
      case 1:
        ((UncheckedAction) this.target).run();
        return;
      case 2:
        ((CheckedAction) this.target).run();
        return;
      case 3:
        Context context = (Context) this.target;
        // The flag is set before any launch, and also on API levels below 26 where nothing is
        // opened.
        AttributeResolver.pipSettingsRequested = true;
        // The picture-in-picture settings action exists only from API 26, so older devices get no
        // screen at all.
        if (Build.VERSION.SDK_INT >= 26) {
          try {
            Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", Uri.parse(StringDecoder.decodeText(1996343971, "") + context.getPackageName()));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
            // Context is not an Activity.
            intent.addFlags(268435456);
            context.startActivity(intent);
          } catch (Exception e) {
            Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse(StringDecoder.decodeText(1996343971, "") + context.getPackageName()));
            intent2.addFlags(268435456);
            context.startActivity(intent2);
          }
        }
        return;
      case 4:
        // Cases 4, 9, 11, 15, 16, 17, 23, 25, 26, 27, 28 and the default only finish their target
        // activity, closing that screen.
        Activity activity = (BzdqActivity) this.target;
        int unused1 = BzdqActivity.DEFAULT_MODE;
        activity.finish();
        return;
      case 5:
        SearchBoxController searchBoxController = (SearchBoxController) this.target;
        if (searchBoxController.editText != null) {
          Editable text = searchBoxController.editText.getText();
          // Focus moves into the field only when the clicked control itself holds focus.
          if (view.hasFocus()) {
            searchBoxController.editText.requestFocus();
          }
          // getText can return null, in which case nothing is cleared but updateState still runs.
          if (text != null) {
            text.clear();
          }
          searchBoxController.updateState();
        }
        return;
      case 6:
        MaterialCardViewHolder materialCardViewHolder = (MaterialCardViewHolder) this.target;
        // A link opens through ACTION_VIEW only when a controller is bound and its url is
        // non-empty; otherwise the click does nothing.
        if (materialCardViewHolder.controller != null && !TextUtils.isEmpty(materialCardViewHolder.controller.url)) {
          try {
            Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(materialCardViewHolder.controller.url));
            view.getContext().startActivity(intent3);
            return;
          } catch (Exception e2) {
            return;
          }
        }
        return;
      case 7:
        final com.garbetro.android.CmsVodViewHolder vodViewHolder = (com.garbetro.android.CmsVodViewHolder) this.target;
        CmsHomeFragment.CmsVodItem cmsVodItem = vodViewHolder.currentItem;
        // With no bound item the click is ignored; otherwise runIfAllowed receives a decoded
        // string, the view's context and an UpdateTask built from the holder, context, item and
        // selector 10.
        if (cmsVodItem != null) {
          final Context context2 = view.getContext();
          SessionUtils.runIfAllowed(context2, StringDecoder.decodeText(1369015024, ""), new UpdateTask(vodViewHolder, context2, cmsVodItem, 10));
        }
        return;
      case 8:
        ((ConfigRefresher) this.target).refresh();
        return;
      case 9:
        Activity emmActivity = (EmmActivity) this.target;
        ColorDrawable unused2 = EmmActivity.placeholderDrawable;
        emmActivity.finish();
        return;
      case 10:
        final FeaturesFragment featuresFragment = (FeaturesFragment) this.target;
        // Cards are refreshed with false before the sheet is built, so the filter below reads the
        // fragment's sets after that refresh.
        featuresFragment.refreshFeatureCards(false);
        // The sheet is built in code: a vertical LinearLayout inside a NestedScrollView with
        // over-scroll disabled (2 is OVER_SCROLL_NEVER), holding a drag handle, a title, a
        // subtitle and then either the chips or an empty-state line.
        final SheetDialog sheetDialog = new SheetDialog(featuresFragment.O0OOo());
        NestedScrollView nestedScrollView = new NestedScrollView(featuresFragment.O0OOo());
        nestedScrollView.setOverScrollMode(2);
        LinearLayout linearLayout = new LinearLayout(featuresFragment.O0OOo());
        linearLayout.setOrientation(1);
        linearLayout.setPadding(featuresFragment.dp(20.0f), featuresFragment.dp(12.0f), featuresFragment.dp(20.0f), featuresFragment.dp(32.0f));
        MaterialCardView materialCardView = new MaterialCardView(featuresFragment.O0OOo());
        // The handle is a 36 by 4 dp card centered horizontally (gravity 1); a radius of density
        // times 2 equals 2 dp, half its height, which rounds both ends into a pill.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(featuresFragment.dp(36.0f), featuresFragment.dp(4.0f));
        layoutParams.gravity = 1;
        layoutParams.bottomMargin = featuresFragment.dp(16.0f);
        materialCardView.setLayoutParams(layoutParams);
        materialCardView.setRadius(featuresFragment.density * 2.0f);
        materialCardView.setCardElevation(0.0f);
        materialCardView.setCardBackgroundColor(featuresFragment.secondaryTextColor);
        materialCardView.setStrokeWidth(0);
        linearLayout.addView(materialCardView);
        TextView textView = new TextView(featuresFragment.O0OOo());
        textView.setText(StringDecoder.decodeText(1952537403, ""));
        textView.setTextSize(18.0f);
        textView.setTextColor(featuresFragment.textColor);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setGravity(17);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        linearLayout.addView(textView);
        TextView textView2 = new TextView(featuresFragment.O0OOo());
        textView2.setText(StringDecoder.decodeText(1139790606, ""));
        textView2.setTextSize(12.0f);
        textView2.setTextColor(featuresFragment.secondaryTextColor);
        textView2.setGravity(17);
        textView2.setPadding(0, featuresFragment.dp(4.0f), 0, featuresFragment.dp(24.0f));
        textView2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        linearLayout.addView(textView2);
        FlexboxLayout flexboxLayout = new FlexboxLayout(featuresFragment.O0OOo());
        // Wrap mode 1 lets chips flow onto new lines instead of overflowing a single row.
        flexboxLayout.setFlexWrap(1);
        ArrayList arrayList = new ArrayList<>();
        // Chips follow HashSet iteration order, not the order in which keys were selected.
        Iterator<String> it = ((HashSet<String>) featuresFragment.selectedKeys).iterator();
        while (it.hasNext()) {
            String next = it.next();
            // A key passes this check unless it is the single decoded special key while
            // hasLoginFlag is set, or it is already in enabledKeys.
            if ((!StringDecoder.decodeText(2109329248, "").equals(next) || !featuresFragment.hasLoginFlag) && !featuresFragment.enabledKeys.contains(next)) {
                // A key is left out when the first feature group listing it has no chips left.
                boolean skip = false;
                PrimitiveArrayPool[] poolArr = featuresFragment.features;
                int length = poolArr.length;
                int i = 0;
                // Scans groups in array order and stops at the first whose string array contains
                // the key; a key listed in no group is kept.
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    PrimitiveArrayPool pool = poolArr[i];
                    String[] strArr = (String[]) pool.arrayPools;
                    int length2 = strArr.length;
                    boolean matched = false;
                    int i2 = 0;
                    while (i2 < length2) {
                        if (strArr[i2].equals(next)) {
                            matched = true;
                            // Example: with selectedKeys {a, b}, enabledKeys {b}, and the first
                            // group listing a returning 0 here, a is skipped and b was already
                            // filtered out, so the list ends empty and the empty-state text shows.
                            if (featuresFragment.countHiddenChips(pool) == 0) {
                                skip = true;
                            }
                            break;
                        }
                        i2++;
                    }
                    // Later groups are not consulted once a match is found, even if they also list
                    // the key and still have hidden chips.
                    if (matched) {
                        break;
                    }
                    i++;
                }
                if (!skip) {
                    arrayList.add(next);
                }
            }
        }
        // With nothing to offer, a single centered line with 30 dp vertical padding takes the chip
        // area's place and the flexbox is never attached.
        if (arrayList.isEmpty()) {
            TextView textView3 = new TextView(featuresFragment.O0OOo());
            textView3.setText(StringDecoder.decodeText(1486612218, ""));
            textView3.setGravity(17);
            textView3.setTextColor(featuresFragment.secondaryTextColor);
            textView3.setPadding(0, featuresFragment.dp(30.0f), 0, featuresFragment.dp(30.0f));
            textView3.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            linearLayout.addView(textView3);
        } else {
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                String str = (String) it2.next();
                TextView textViewCreateChipView = featuresFragment.createChipView(str);
                // Each chip gets a tap handler built with selector 14 and a long-press handler
                // built with selector 0; both hold the sheet, and the long-press one also holds
                // the flexbox and the chip itself.
                textViewCreateChipView.setOnClickListener(new ClickDispatcher2(featuresFragment, sheetDialog, str, 14));
                textViewCreateChipView.setOnLongClickListener(new LongClickAction(featuresFragment, str, flexboxLayout, textViewCreateChipView, sheetDialog, 0));
                flexboxLayout.addView(textViewCreateChipView);
            }
            linearLayout.addView(flexboxLayout);
        }
        nestedScrollView.addView(linearLayout);
        // The scroll view becomes the sheet's content only after every child is added, and the
        // sheet is shown last.
        sheetDialog.setContentView(nestedScrollView);
        sheetDialog.show();
        return;
      case 11:
        Activity activity2 = (FycActivity) this.target;
        WindowManager unused3 = FycActivity.windowManager;
        activity2.finish();
        return;
      case 12:
        com.garbetro.android.tools.FyszActivity fyszActivity = (FyszActivity) this.target;
        // Mirrors case 0 on this activity: a running pulseAnimator is cancelled, three constants
        // are chosen by the current darkTheme, and they go with the current background, surface
        // and icon colors to ThemeAnimAction, while ThemeToggleListener is built with selector 4.
        if (fyszActivity.pulseAnimator != null && fyszActivity.pulseAnimator.isRunning()) {
          fyszActivity.pulseAnimator.cancel();
        }
        final boolean toDark2 = !fyszActivity.darkTheme;
        final int from3 = !fyszActivity.darkTheme ? -16777216 : -855305;
        final int to3 = !fyszActivity.darkTheme ? -14935010 : -1;
        final int from4 = !fyszActivity.darkTheme ? -1 : -16777216;
        final int from5 = fyszActivity.backgroundColor;
        final int to4 = fyszActivity.surfaceColor;
        final int to5 = fyszActivity.iconColor;
        fyszActivity.pulseAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fyszActivity.pulseAnimator.setDuration(500L);
        fyszActivity.pulseAnimator.setInterpolator(new DecelerateInterpolator());
        final ArgbEvaluator argbEvaluator2 = new ArgbEvaluator();
        fyszActivity.pulseAnimator.addUpdateListener(new ThemeAnimAction(fyszActivity, argbEvaluator2, from5, from3, to4, to3, to5, from4, toDark2));
        fyszActivity.pulseAnimator.addListener(new ThemeToggleListener(4, fyszActivity, toDark2));
        fyszActivity.pulseAnimator.start();
        return;
      case 13:
        ArticleLinkHolder articleLinkHolder = (ArticleLinkHolder) this.target;
        // Same guarded ACTION_VIEW launch as case 6, with any start failure ignored.
        if (articleLinkHolder.link != null && !TextUtils.isEmpty(articleLinkHolder.link.url)) {
          try {
            Intent intent4 = new Intent("android.intent.action.VIEW", Uri.parse(articleLinkHolder.link.url));
            view.getContext().startActivity(intent4);
            return;
          } catch (Exception e3) {
            return;
          }
        }
        return;
      case 14:
        SearchHolder searchHolder = (SearchHolder) this.target;
        // Only a bound item starts Search; its name is passed under a decoded extra key, even when
        // that name is null.
        if (searchHolder.item != null) {
          Intent intent5 = new Intent(view.getContext(), Search.class);
          intent5.putExtra(StringDecoder.decodeText(357139454, ""), searchHolder.item.name);
          view.getContext().startActivity(intent5);
          return;
        }
        return;
      case 15:
        Activity activity3 = (JsbsActivity) this.target;
        int unused4 = JsbsActivity.DEFAULT_COUNT;
        activity3.finish();
        return;
      case 16:
        Activity activity4 = (JzzhActivity) this.target;
        int unused5 = JzzhActivity.DEFAULT_VALUE;
        activity4.finish();
        return;
      case 17:
        Activity activity5 = (LjqActivity) this.target;
        int unused6 = LjqActivity.NONE;
        activity5.finish();
        return;
      case 18:
        Object obj2 = this.target;
        Object unused7 = MaterialButtonGroup.Oo00o;
        MaterialButtonGroup materialButtonGroup = (MaterialButtonGroup) obj2;
        materialButtonGroup.oOO0();
        MenuPopupBase menuPopupBase = (MenuPopupBase) materialButtonGroup.o0oO.O0Oo;
        // oOO0 runs on every click, but the popup opens only if not already showing, at offset 0,
        // 0; a missing anchor view throws IllegalStateException instead.
        if (!menuPopupBase.isShowing()) {
          if (menuPopupBase.anchorView == null) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
          }
          menuPopupBase.showPopup(0, 0, false, false);
        }
        return;
      case 19:
        FeatureRegistry.launch((Activity) this.target);
        return;
      case 20:
        PasswordToggleHelper passwordToggleHelper = (PasswordToggleHelper) this.target;
        if (passwordToggleHelper.textView != null) {
          // getSelectionEnd returns -1 when there is no selection, so the caret is restored only
          // for a real position; it is read before the swap and set back afterwards.
          int selectionEnd = passwordToggleHelper.textView.getSelectionEnd();
          // Text counts as masked only when the current method is a PasswordTransformationMethod;
          // any other method, including none, is replaced by masking.
          if (passwordToggleHelper.textView != null && (passwordToggleHelper.textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
            passwordToggleHelper.textView.setTransformationMethod(null);
          } else {
            passwordToggleHelper.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
          }
          if (selectionEnd >= 0) {
            passwordToggleHelper.textView.setSelection(selectionEnd);
          }
          passwordToggleHelper.updateState();
        }
        return;
      case 21:
        PlayerControlView.OoO0((PlayerControlView) this.target, view);
        return;
      case 22:
        AkxsAdapter akxsAdapter = (AkxsAdapter) this.target;
        akxsAdapter.getClass();

        SmartEduActivity smartEduActivity = (SmartEduActivity)akxsAdapter.host;

        Intent intent6 = new Intent(smartEduActivity, SmartEduPracticeActivity.class);
        // The host is cast to SmartEduActivity, and its currentGrade at click time is sent to the
        // practice screen under a decoded extra key.
        intent6.putExtra(StringDecoder.decodeText(1555455209, ""), smartEduActivity.currentGrade);
        smartEduActivity.startActivity(intent6);
        return;
      case 23:
        Activity activity6 = (SpyActivity) this.target;
        int unused8 = SpyActivity.STATE_IDLE;
        activity6.finish();
        return;
      case 24:
        com.google.android.material.timepicker.Oo0Oo selectionHandler = (com.google.android.material.timepicker.Oo0Oo) this.target;
        selectionHandler.getClass();
        // The view's tag under R.id.selection_type is passed as an Integer; a missing tag passes
        // null, and a tag of another type throws ClassCastException.
        selectionHandler.Ooo0((Integer) view.getTag(R.id.selection_type));
        return;
      case 25:
        Activity activity7 = (TxdqActivity) this.target;
        int unused9 = TxdqActivity.DEFAULT_VALUE;
        activity7.finish();
        return;
      case 26:
        Activity activity8 = (UnifiedListActivity) this.target;
        ColorDrawable unused10 = UnifiedListActivity.placeholderDrawable;
        activity8.finish();
        return;
      case 27:
        Activity activity9 = (WzyxtjActivity) this.target;
        int unused11 = WzyxtjActivity.DEFAULT_VALUE;
        activity9.finish();
        return;
      case 28:
        Activity activity10 = (WzyybActivity) this.target;
        int unused12 = WzyybActivity.DEFAULT_VALUE;
        activity10.finish();
        return;
      // Every caseId outside 0 to 28 lands here and finishes the target as a WzzlcxActivity.
      default:
        Activity activity11 = (WzzlcxActivity) this.target;
        int unused13 = WzzlcxActivity.DEFAULT_VALUE;
        activity11.finish();
        return;
    }
  }
}
