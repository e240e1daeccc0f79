/*
 * Drives an AppBarLayout's background color from a running ValueAnimator. On each animation frame,
 * onAnimationUpdate reads the animator's current value as an int color and sets it as the target's
 * background. An instance holds one target view and one colorIndex, both final and set once in the
 * constructor. The index only picks a branch of the switch. Every branch, the default included,
 * ends in the same setBackgroundColor call, so the color the view gets does not depend on the
 * index. The animator feeding this listener must produce Integer values, such as one built with
 * ofArgb or ofInt.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.garbetro.android.tools.QqfcsjhActivity;
import com.garbetro.android.tools.RC4Activity;
import com.garbetro.android.tools.SbdActivity;
import com.garbetro.android.tools.ScxwzActivity;
import com.garbetro.android.tools.ShortVideoHubActivity;
import com.garbetro.android.tools.SjczhActivity;
import com.garbetro.android.tools.SjhsActivity;
import com.garbetro.android.tools.SjsscActivity;
import com.garbetro.android.tools.SmartEduActivity;
import com.garbetro.android.tools.SmartEduPracticeActivity;
import com.garbetro.android.tools.SpeakerCleanActivity;
import com.garbetro.android.tools.TpjsyActivity;
import com.garbetro.android.tools.TpwzhActivity;
import com.garbetro.android.tools.TpysActivity;
import com.garbetro.android.tools.TxjsqActivity;
import com.garbetro.android.tools.WifiActivity;
import com.garbetro.android.tools.WyqyActivity;
import com.garbetro.android.tools.XhxwzActivity;
import com.garbetro.android.tools.XsqyActivity;
import com.garbetro.android.tools.YctzzActivity;
import com.garbetro.android.tools.YpsxmActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.garbetro.android.tools.YyssActivity;
import com.garbetro.android.tools.ZgjmActivity;
import com.garbetro.android.tools.ZsdsActivity;
import com.garbetro.android.video.UnifiedListActivity;
import com.google.android.material.appbar.AppBarLayout;

import java.util.concurrent.ConcurrentHashMap;

public final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener
{
  /**
   * Fixed at construction. It picks the switch branch in onAnimationUpdate and never changes the
   * color that is applied.
   */
  public final int colorIndex;
  /**
   * The view recolored on every frame. It stays referenced for as long as the animator keeps this
   * listener registered.
   */
  public final AppBarLayout target;

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    View varianceAnimator = target;
    // Each case reads its activity's static state, then applies the animated color.
    switch (colorIndex) {
      case 0: {
        int zeroCode = QqfcsjhActivity.ZERO_CODE;
        // If the current background is already a ColorDrawable, only its color changes. Otherwise
        // the background is replaced by a new ColorDrawable, so an earlier drawable background is
        // gone after the first frame.
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 1: {
        int defaultValue = RC4Activity.defaultValue;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 2: {
        int unsetValue = SbdActivity.unsetValue;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 3: {
        int unsetValue = ScxwzActivity.unsetValue;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 4: {
        @SuppressWarnings("unused")
        ConcurrentHashMap videoCache = ShortVideoHubActivity.videoCache;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 5: {
        int defaultValue = SjczhActivity.DEFAULT_VALUE;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 6: {
        int defaultFlag = SjhsActivity.DEFAULT_FLAG;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 7: {
        int defaultFlag = SjsscActivity.DEFAULT_FLAG;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 8: {
        @SuppressWarnings("unused")
        String[] subjectIds = SmartEduActivity.subjectIds;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 9: {
        int initialValue = SmartEduPracticeActivity.initialValue;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 10: {
        int stateIdle = SpeakerCleanActivity.STATE_IDLE;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 11: {
        int defaultInt = TpjsyActivity.DEFAULT_INT;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 12: {
        int unsetColor = TpwzhActivity.UNSET_COLOR;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 13: {
        int defaultFlag = TpysActivity.defaultFlag;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 14: {
        int defaultValue = TxjsqActivity.DEFAULT_VALUE;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 15: {
        // The static read here is a drawable rather than an int, but the color step after it is
        // identical to the int cases.
        ColorDrawable placeholderDrawable = UnifiedListActivity.placeholderDrawable;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 16: {
        int defaultValue = WifiActivity.DEFAULT_VALUE;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 17: {
        int defaultFlag = WyqyActivity.DEFAULT_FLAG;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 18: {
        int defaultFlag = XhxwzActivity.defaultFlag;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 19: {
        int defaultIndex = XsqyActivity.DEFAULT_INDEX;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 20: {
        int defaultIndex = YctzzActivity.DEFAULT_INDEX;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 21: {
        int defaultIndex = YpsxmActivity.defaultIndex;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 22: {
        @SuppressWarnings("unused")
        String baseUrl = YsxsActivity.baseUrl;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 23: {
        int initialFlag = YyssActivity.initialFlag;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      case 24: {
        int initialCode = ZgjmActivity.initialCode;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
      // Any colorIndex outside 0..24, negative values included, ends here and recolors the target
      // exactly like the numbered cases.
      default: {
        ActivityState httpClient = ZsdsActivity.httpClient;
        varianceAnimator.setBackgroundColor((Integer) animator.getAnimatedValue());
        return;
      }
    }
  }

  /**
   * Arguments come target first, then index, the reverse of the field order. Neither is checked,
   * so a null target fails only at the first animation frame, with a NullPointerException.
   */
  public BackgroundColorUpdater(AppBarLayout target, int colorIndex) {
    this.colorIndex = colorIndex;
    this.target = target;
  }
}
