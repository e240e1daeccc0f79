/*
 * Runnable with two jobs chosen by taskType. Type 0 settles a prize wheel: it fixes the wheel's
 * rotation, picks the label under the pointer and starts a pulsing animation on the centre text.
 * Any other type blurs the preview bitmap with RenderScript. It then posts either the blurred
 * bitmap or a failure state back through the activity's main handler.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.tools.DzpActivity;
import com.garbetro.android.tools.MbltpActivity;

import java.util.ArrayList;

public final class UiTask implements Runnable {
    /**
     * Degrees of wheel rotation for type 0; blur radius for the other type.
     */
    public final float radius;

    public final AppCompatActivity activity;

    public final int taskType;

    public UiTask(AppCompatActivity activity, float radius, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
        this.radius = radius;
    }

    @Override
    public final void run() {
        int flag = this.taskType;
        float rot = this.radius;
        AppCompatActivity activity = this.activity;
        switch (flag) {
            case 0:
                DzpActivity dzpActivity = (DzpActivity) activity;
                dzpActivity.unusedFlag = false;
                // Java's % keeps the sign, so -100 stays -100 and the wheel can rest at a negative
                // angle.
                dzpActivity.unusedOffset = rot % 360.0F;
                dzpActivity.wheelView.setRotation(dzpActivity.unusedOffset);
                ArrayList labels = dzpActivity.segmentLabels;
                int segmentCount = labels.size();
                // segmentLabels must not be empty; with no labels the index becomes 0 and get(0)
                // throws.
                float segmentAngle = 360.0F / segmentCount;
                // Adding half a segment centres each label's range. With 8 labels (45°) and
                // rotation 100: floor(122.5 / 45) = 2, so (8 - 2) % 8 = 6. With -100: floor(-77.5
                // / 45) = -2, so (8 + 2) % 8 = 2.
                int selectedIndex = (int) (((double) segmentCount - Math.floor((dzpActivity.unusedOffset % 360.0F + (segmentAngle / 2.0F)) / segmentAngle)) % (double) segmentCount);
                dzpActivity.centerTextView.setText((CharSequence) labels.get(selectedIndex));
                // Visibility 0 is View.VISIBLE, and the scale is reset before pulsing so it starts
                // from 1.
                dzpActivity.centerTextView.setVisibility(0);
                dzpActivity.centerTextView.setScaleX(1.0F);
                dzpActivity.centerTextView.setScaleY(1.0F);
                dzpActivity.unusedAnimator = ObjectAnimator.ofFloat(dzpActivity.centerTextView, AppUtils2.decodeText(333626969, ""), 1.0F, 1.35F, 1.0F);
                dzpActivity.unusedAnimator2 = ObjectAnimator.ofFloat(dzpActivity.centerTextView, AppUtils2.decodeText(333626968, ""), 1.0F, 1.35F, 1.0F);
                dzpActivity.unusedAnimator.setDuration(1200L);
                dzpActivity.unusedAnimator2.setDuration(1200L);
                // Both 1 → 1.35 → 1 pulses last 1200 ms and repeat until cancelled elsewhere.
                dzpActivity.unusedAnimator.setRepeatCount(ValueAnimator.INFINITE);
                dzpActivity.unusedAnimator2.setRepeatCount(ValueAnimator.INFINITE);
                dzpActivity.unusedAnimator.start();
                dzpActivity.unusedAnimator2.start();
                return;
            default:
                MbltpActivity mbltpActivity = (MbltpActivity) activity;
                Handler handler = mbltpActivity.mainHandler;
                try {
                    Bitmap bitmapValue = mbltpActivity.previewBitmap;
                    int width = bitmapValue.getWidth();
                    int height = bitmapValue.getHeight();
                    // The output matches the source size, and ARGB_8888 fits the U8_4 element used
                    // by the blur.
                    Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    RenderScript renderScript = RenderScript.create(mbltpActivity);
                    ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                    Allocation inAlloc = Allocation.createFromBitmap(renderScript, bitmapValue);
                    Allocation outAlloc = Allocation.createFromBitmap(renderScript, resultBitmap);
                    // RenderScript accepts only radii above 0 and up to 25; others throw, and the
                    // catch below posts the failure state.
                    blurScript.setRadius(rot);
                    blurScript.setInput(inAlloc);
                    blurScript.forEach(outAlloc);
                    outAlloc.copyTo(resultBitmap);
                    renderScript.destroy();
                    // The result goes to the main handler as message kind 15 so the bitmap is
                    // handled on that thread.
                    handler.post(new MessageRunnable(15, mbltpActivity, resultBitmap));
                } catch (Exception e) {
                    // Any failure, including a missing preview bitmap, posts state 3 instead of a
                    // bitmap.
                    handler.post(new PostStateTask(mbltpActivity, 3));
                }
        }
    }
}
