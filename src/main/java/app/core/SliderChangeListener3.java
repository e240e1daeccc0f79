/*
 * One slider listener is shared by several tool screens, and kind picks which target type it casts
 * to and what a new value does there. Most branches cut the float to an int, write it into a label
 * and then refresh a preview in one of three ways: directly, on an executor, or after a short
 * handler delay. The target must be the class its kind expects, or the cast throws
 * ClassCastException.
 */
package app.core;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.garbetro.android.tools.EwmscActivity;
import com.garbetro.android.tools.JggqtActivity;
import com.garbetro.android.tools.MbltpActivity;
import com.garbetro.android.tools.SbdActivity;
import com.garbetro.android.tools.SjsscActivity;
import com.garbetro.android.tools.TpwzhActivity;
import com.garbetro.android.tools.TpysActivity;
import com.garbetro.android.tools.TxjsqActivity;
import com.garbetro.android.tools.YxtpActivity;
import com.garbetro.android.video.play.AzPlayerView;
import com.google.android.material.slider.Slider;

public final class SliderChangeListener3 implements SliderChangeListener4 {
    public final int kind; // per-activity slider behaviors
    /**
     * The field is typed as KeyEvent.Callback, which every Activity and View implement, so it can
     * hold the player view or any of the activities.
     */
    public final KeyEvent.Callback target;

    public SliderChangeListener3(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final void onSliderValueChanged(Slider slider, float f, boolean z) {
        int i2 = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (i2) {
            case 0:
                AzPlayerView.onIntroSkipChanged((AzPlayerView) callback, f, z);
                return;
            case 1:
                EwmscActivity ewmscActivity = (EwmscActivity) callback;
                ewmscActivity.animationDuration = (int) f;
                ewmscActivity.sizeValueText.setText(ewmscActivity.animationDuration + AppUtils2.decodeText(1513884766, "") + ewmscActivity.animationDuration + AppUtils2.decodeText(1513887807, ""));
                ewmscActivity.scheduleUpdate();
                // This maps the value onto a frame size from 150 dp at 200 to 290 dp at 1000. For
                // example, 600 gives (600 - 200) / 800 = 0.5, then 140 × 0.5 = 70, so 150 + 70 =
                // 220 dp.
                float fraction = (ewmscActivity.animationDuration - 200) / 800.0f;
                float scaled = 140.0f * fraction;
                float sizeDp = 150.0f + scaled;
                int intValue = ewmscActivity.dpToPx(sizeDp);
                ValueAnimator valueAnimator = ewmscActivity.anim;
                // A resize that is still running is cancelled first, so two animators never drive
                // the frame size at once.
                if (valueAnimator != null && valueAnimator.isRunning()) {
                    ewmscActivity.anim.cancel();
                }
                int dimensionPixelSize = ewmscActivity.qrFrame.getWidth();
                // Width is 0 before the first layout pass, so the size goes straight into the
                // layout params instead of animating up from 0.
                if (dimensionPixelSize <= 0) {
                    ViewGroup.LayoutParams layoutParams = ewmscActivity.qrFrame.getLayoutParams();
                    layoutParams.width = intValue;
                    layoutParams.height = intValue;
                    ewmscActivity.qrFrame.setLayoutParams(layoutParams);
                    return;
                }
                // The animation runs from the current width to the target over 140 ms, and each
                // animated value goes to an AnimatorDispatcher bound to the activity.
                ValueAnimator ofInt = ValueAnimator.ofInt(dimensionPixelSize, intValue);
                ewmscActivity.anim = ofInt;
                ofInt.setDuration(140L);
                ewmscActivity.anim.addUpdateListener(new AnimatorDispatcher(7, ewmscActivity));
                ewmscActivity.anim.start();
                return;
            case 2:
                JggqtActivity jggqtActivity = (JggqtActivity) callback;
                int size = (int) f;
                // An unchanged size is ignored, so dragging within one integer step does not reset
                // the grid.
                if (size != jggqtActivity.gridSize) {
                    jggqtActivity.gridSize = size;
                    jggqtActivity.gridLabel.setText(AppUtils2.decodeText(1946230918, "") + jggqtActivity.gridSize + "" + jggqtActivity.gridSize);
                    jggqtActivity.previewImage.setGridSize(jggqtActivity.gridSize);
                    return;
                }
                return;
            case 3:
                MbltpActivity mbltpActivity = (MbltpActivity) callback;
                int i3 = (int) f;
                mbltpActivity.radiusLabel.setText(AppUtils2.decodeText(2131960588, "") + i3);
                // Without a preview bitmap only the label changes. With one, the slider's current
                // value, not f, goes to a task on the background executor.
                if (mbltpActivity.previewBitmap != null) {
                    float radius = mbltpActivity.radiusSlider.getValue();
                    mbltpActivity.executor.execute(new UiTask(mbltpActivity, radius, 1));
                    return;
                }
                return;
            case 4:
                SbdActivity sbdActivity = (SbdActivity) callback;
                sbdActivity.speedLevel = (int) f;
                sbdActivity.speedText.setText(AppUtils2.decodeText(741056148, "") + sbdActivity.speedLevel + AppUtils2.decodeText(1513888721, ""));
                return;
            case 5:
                int i4 = (int) f;
                ((SjsscActivity) callback).countLabel.setText(AppUtils2.decodeText(674961409, "") + i4);
                return;
            case 6:
                TpwzhActivity tpwzhActivity = (TpwzhActivity) callback;
                tpwzhActivity.sizeLabel.setText(AppUtils2.decodeText(1828308057, "") + ((int) f));
                tpwzhActivity.schedulePreview();
                return;
            case 7:
                TpysActivity tpysActivity = (TpysActivity) callback;
                tpysActivity.percentText.setText(AppUtils2.decodeText(194596636, "") + ((int) f) + "%");
                Handler handler = tpysActivity.handler;
                // Each change cancels the pending delayed task and posts a new one 120 ms out, so
                // a quick drag runs it once, 120 ms after the last change. With no pending bitmap
                // only the percent label changes.
                if (tpysActivity.pendingBitmap != null) {
                    TaskRunnable4 taskRunnable4 = tpysActivity.pendingHide;
                    if (taskRunnable4 != null) {
                        handler.removeCallbacks(taskRunnable4);
                    }
                    TaskRunnable4 nextHide = new TaskRunnable4(tpysActivity, 0);
                    tpysActivity.pendingHide = nextHide;
                    handler.postDelayed(nextHide, 120L);
                    return;
                }
                return;
            case 8:
                TxjsqActivity txjsqActivity = (TxjsqActivity) callback;
                txjsqActivity.ageLabel.setText(AppUtils2.decodeText(34927867, "") + ((int) f) + "");
                // The result is recomputed only after a birth date has been set; before that only
                // the label moves.
                if (txjsqActivity.birthDate != null) {
                    txjsqActivity.updateResult();
                    return;
                }
                return;
            default:
                // Any other kind treats the target as YxtpActivity and only refreshes its preview,
                // without using the value.
                YxtpActivity yxtpActivity = (YxtpActivity) callback;
                int i6 = YxtpActivity.ZERO_VALUE;
                yxtpActivity.refreshPreview();
                return;
        }
    }
}
