/*
 * Android Property whose mode picks which value of the target an animator reads and writes, so one
 * class supplies many animatable properties. These include extended-button text alpha, view
 * corners and bounds, layout size, padding, clip bounds, alpha, switch thumb position, and the
 * segment geometry and colour of several progress-indicator drawables. The indicator branches of
 * set store the new fraction in the target, derive segment ends, rotation or colour from it, and
 * invalidate the drawable. The button and switch branches reach members that are not public
 * through the reflection helpers at the bottom, which wrap reflective failures in
 * IllegalStateException.
 */
package app.core;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;

public final class FloatPropertyAnimator extends Property
{
    /**
     * Selects the branch in get and set. Values 0 to 19 each have their own branch, and any other
     * value animates the view's clip bounds.
     */
    public final int mode;

    public FloatPropertyAnimator(final String s, final int mode, final Class clazz) {
        // Property takes the value type first and the name second, so s is the property name and
        // clazz the animated value's type.
        super(clazz, s);
        this.mode = mode;
    }

    /**
     * get returns null for modes 1 to 5, so those point properties give no current value to read
     * back.
     */
    @Override
    public final Object get(final Object o) {
        switch (this.mode) {
            default: {
                return ((View)o).getClipBounds();
            }
            case 0: {
                final ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton)o;
                final int originalAlpha = Color.alpha(originalTextColor(extendedFloatingActionButton));
                final int currentAlpha = Color.alpha(extendedFloatingActionButton.getCurrentTextColor());
                // Reports the current text alpha as a fraction of the original colour's alpha; for
                // example, original 200 and current 100 give 0.5. An original alpha of 0 reports 0
                // rather than dividing by zero.
                return originalAlpha != 0 ? (float)currentAlpha / originalAlpha : 0.0f;
            }
            case 1: {
                final PointState pointState = (PointState)o;
                return null;
            }
            case 2: {
                final PointState pointState = (PointState)o;
                return null;
            }
            case 3: {
                final View view = (View)o;
                return null;
            }
            case 4: {
                final View view = (View)o;
                return null;
            }
            case 5: {
                final View view = (View)o;
                return null;
            }
            case 6: {
                return ((IndeterminateDrawable2)o).startFraction;
            }
            case 7: {
                return ((IndeterminateDrawable2)o).completeStartFraction;
            }
            case 8: {
                return ((IndeterminateAnimator2)o).startFraction;
            }
            case 9: {
                return ((IndeterminateAnimator2)o).currentFraction;
            }
            case 10: {
                return ((IndicatorDrawable)o).getActiveScale();
            }
            case 11: {
                return (float)((View)o).getLayoutParams().width;
            }
            case 12: {
                return (float)((View)o).getLayoutParams().height;
            }
            case 13: {
                return (float)((View)o).getPaddingStart();
            }
            case 14: {
                return (float)((View)o).getPaddingEnd();
            }
            case 15: {
                return ((FractionAnimator)o).fraction;
            }
            case 16: {
                return ((IndeterminateAnimator)o).fraction;
            }
            case 17: {
                return ((RotationState)o).progress;
            }
            case 18: {
                // Reads the thumb position by calling SwitchCompat's declared getThumbPosition
                // method through reflection.
                return invoke(o, SwitchCompat.class, "getThumbPosition", null, null);
            }
            case 19: {
                return ViewUtils2.IMPL.readAlpha((View)o);
            }
        }
    }

    /**
     * set casts o2 to the type each mode expects (Float, PointF or Rect) and throws
     * ClassCastException for any other value.
     */
    @Override
    public final void set(final Object o, final Object o2) {
        switch (this.mode) {
            default: {
                ((View)o).setClipBounds((Rect)o2);
                return;
            }
            case 0: {
                final ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton)o;
                final float floatValue = ((Float)o2).floatValue();
                // At exactly 1 the original ColorStateList is restored with its per-state colours.
                // Any other fraction replaces it with a single colour.
                if (floatValue == 1.0f) {
                    invoke(extendedFloatingActionButton, ExtendedFloatingActionButton.class, "silentlyUpdateTextColor", ColorStateList.class, member(extendedFloatingActionButton, "originalTextCsl"));
                }
                else {
                    final int currentOriginalTextColor = originalTextColor(extendedFloatingActionButton);
                    // The new alpha is the original alpha scaled by the fraction and rounded; for
                    // example, original alpha 255 at 0.4 gives 102.
                    invoke(extendedFloatingActionButton, ExtendedFloatingActionButton.class, "silentlyUpdateTextColor", ColorStateList.class, ColorStateList.valueOf(ColorUtils.setAlphaComponent(currentOriginalTextColor, Math.round(InterpolationUtils.lerp(0.0f, Color.alpha(currentOriginalTextColor), floatValue)))));
                }
                return;
            }
            case 1: {
                final PointState pointState = (PointState)o;
                final PointF pointF = (PointF)o2;
                pointState.getClass();
                // Modes 1 and 2 each hold half of the bounds in PointState. Mode 1 holds the
                // left-top corner and counts its calls in xUpdates; mode 2 holds the right-bottom
                // corner and counts its calls in yUpdates.
                pointState.left = Math.round(pointF.x);
                final int round = Math.round(pointF.y);
                pointState.top = round;
                ++pointState.xUpdates;
                // The view is moved only when both corners have been updated equally often, and
                // then both counts reset. One mode-1 call makes the counts 1 and 0 and waits; the
                // matching mode-2 call makes them 1 and 1 and applies all four edges at once.
                if (pointState.yUpdates == pointState.xUpdates) {
                    ViewUtils2.setLeftTopRightBottom(pointState.view, pointState.left, round, pointState.right, pointState.bottom);
                    pointState.xUpdates = 0;
                    pointState.yUpdates = 0;
                }
                return;
            }
            case 2: {
                final PointState pointState2 = (PointState)o;
                final PointF pointF2 = (PointF)o2;
                pointState2.getClass();
                pointState2.right = Math.round(pointF2.x);
                final int round2 = Math.round(pointF2.y);
                pointState2.bottom = round2;
                ++pointState2.yUpdates;
                if (pointState2.xUpdates == pointState2.yUpdates) {
                    ViewUtils2.setLeftTopRightBottom(pointState2.view, pointState2.left, pointState2.top, pointState2.right, round2);
                    pointState2.xUpdates = 0;
                    pointState2.yUpdates = 0;
                }
                return;
            }
            case 3: {
                final View view = (View)o;
                final PointF pointF3 = (PointF)o2;
                // Moves only the bottom-right corner; the left and top edges stay where the view
                // already is.
                ViewUtils2.setLeftTopRightBottom(view, view.getLeft(), view.getTop(), Math.round(pointF3.x), Math.round(pointF3.y));
                return;
            }
            case 4: {
                final View view2 = (View)o;
                final PointF pointF4 = (PointF)o2;
                // Moves only the top-left corner, keeping the current right and bottom.
                ViewUtils2.setLeftTopRightBottom(view2, Math.round(pointF4.x), Math.round(pointF4.y), view2.getRight(), view2.getBottom());
                return;
            }
            case 5: {
                final View view3 = (View)o;
                final PointF pointF5 = (PointF)o2;
                final int round3 = Math.round(pointF5.x);
                final int round4 = Math.round(pointF5.y);
                // Translates the view while keeping its size; for example, width 100, height 50
                // and point (10, 20) give bounds 10, 20, 110, 70.
                ViewUtils2.setLeftTopRightBottom(view3, round3, round4, view3.getWidth() + round3, view3.getHeight() + round4);
                return;
            }
            case 6: {
                final IndeterminateDrawable2 indeterminateDrawable2 = (IndeterminateDrawable2)o;
                final float floatValue2 = (float)o2;
                indeterminateDrawable2.startFraction = floatValue2;
                // The fraction is mapped onto a 5400-step timeline, and the offset tables below
                // place their 667-step windows on it.
                final int n = (int)(5400.0f * floatValue2);
                final LookupInterpolator completeInterpolator = indeterminateDrawable2.completeInterpolator;
                final ArrayList segments = (ArrayList)indeterminateDrawable2.segments;
                final IndicatorSegment indicatorSegment = (IndicatorSegment)segments.get(0);
                final float startFraction = indeterminateDrawable2.startFraction;
                // Base arc: the end angle advances 1520 degrees over the cycle and the start
                // trails it by 20.
                indicatorSegment.startFraction = startFraction * 1520.0f - 20.0f;
                indicatorSegment.endFraction = startFraction * 1520.0f;
                // Each of the four windows adds up to 250 interpolated degrees to the end, using
                // SEGMENT_START_OFFSETS, and to the start, using SEGMENT_DURATIONS.
                for (int i = 0; i < 4; ++i) {
                    final float fraction = FragmentEffect.fraction(n, IndeterminateDrawable2.SEGMENT_START_OFFSETS[i], 667);
                    final float endAngle = indicatorSegment.endFraction;
                    final float interpolation = completeInterpolator.getInterpolation(fraction);
                    final float startAngle = 250.0f;
                    indicatorSegment.endFraction = endAngle + interpolation * startAngle;
                    indicatorSegment.startFraction += completeInterpolator.getInterpolation(FragmentEffect.fraction(n, IndeterminateDrawable2.SEGMENT_DURATIONS[i], 667)) * startAngle;
                }
                final float startAngle2 = indicatorSegment.startFraction;
                final float endAngle2 = indicatorSegment.endFraction;
                // The start is pulled toward the end by completeStartFraction, then both are
                // divided by 360 to become fractions of a turn. For example, start 100, end 300
                // and completeStartFraction 0.5 give (100 + 200 × 0.5) / 360 ≈ 0.556 and 300 / 360
                // ≈ 0.833.
                indicatorSegment.startFraction = (startAngle2 + (endAngle2 - startAngle2) * indeterminateDrawable2.completeStartFraction) / 360.0f;
                indicatorSegment.endFraction = endAngle2 / 360.0f;
                for (int j = 0; j < 4; ++j) {
                    final float fraction2 = FragmentEffect.fraction(n, IndeterminateDrawable2.END_OFFSETS[j], 333);
                    // Only the first window whose fraction lies strictly between 0 and 1 sets the
                    // colour. It blends the palette entry at (j + segmentIndex) modulo the palette
                    // length into the next entry; with three colours, segmentIndex 2 and j 1,
                    // colour 0 blends into colour 1. If no window is active, the colour is left
                    // unchanged.
                    if (fraction2 > 0.0f && fraction2 < 1.0f) {
                        final int n2 = j + indeterminateDrawable2.segmentIndex;
                        final int[] colors = indeterminateDrawable2.spec.indicatorColors;
                        final int n3 = n2 % colors.length;
                        final int n4 = (n3 + 1) % colors.length;
                        final int n5 = colors[n3];
                        final int n6 = colors[n4];
                        final float interpolation2 = completeInterpolator.getInterpolation(fraction2);
                        ((IndicatorSegment)segments.get(0)).color = GammaColorEvaluator.blendColors(interpolation2, n5, n6);
                        break;
                    }
                }
                indeterminateDrawable2.drawable.invalidateSelf();
                return;
            }
            case 7: {
                ((IndeterminateDrawable2)o).completeStartFraction = ((Float)o2).floatValue();
                return;
            }
            case 8: {
                final IndeterminateAnimator2 indeterminateAnimator2 = (IndeterminateAnimator2)o;
                final float floatValue3 = (float)o2;
                indeterminateAnimator2.startFraction = floatValue3;
                // Maps the fraction onto a 6000-step timeline. The base rotation turns 1080
                // degrees over it, and each SEGMENT_DELAYS entry adds up to 90 more during its
                // 500-step window.
                final int n7 = (int)(6000.0f * floatValue3);
                final TimeInterpolator interpolator = indeterminateAnimator2.interpolator;
                final ArrayList segments2 = (ArrayList)indeterminateAnimator2.segments;
                final IndicatorSegment indicatorSegment2 = (IndicatorSegment)segments2.get(0);
                final float baseRotation = indeterminateAnimator2.startFraction * 1080.0f;
                float delayRotation = 0.0f;
                for (final int n8 : IndeterminateAnimator2.SEGMENT_DELAYS) {
                    delayRotation += 90.0f * interpolator.getInterpolation(FragmentEffect.fraction(n7, n8, 500));
                }
                indicatorSegment2.rotationDegree = baseRotation + delayRotation;
                // The trim is a 3000-step grow phase minus a 3000-step shrink phase, so the end
                // moves from TRIM_RANGE[0] toward TRIM_RANGE[1] and back while the start stays at
                // 0.
                final float n9 = interpolator.getInterpolation(FragmentEffect.fraction(n7, 0, 3000)) - interpolator.getInterpolation(FragmentEffect.fraction(n7, 3000, 3000));
                indicatorSegment2.startFraction = 0.0f;
                indicatorSegment2.endFraction = InterpolationUtils.lerp(IndeterminateAnimator2.TRIM_RANGE[0], IndeterminateAnimator2.TRIM_RANGE[1], n9);
                final float currentFraction = indeterminateAnimator2.currentFraction;
                // A positive currentFraction shortens the arc in proportion; for example, end 0.8
                // and currentFraction 0.25 give 0.6.
                if (currentFraction > 0.0f) {
                    indicatorSegment2.endFraction = (1.0f - currentFraction) * indicatorSegment2.endFraction;
                }
                for (int l = 0; l < IndeterminateAnimator2.SEGMENT_DELAYS.length; ++l) {
                    final float fraction3 = FragmentEffect.fraction(n7, IndeterminateAnimator2.SEGMENT_DELAYS[l], 100);
                    // Colour windows here are 100 steps long with both bounds inclusive, unlike
                    // mode 6, and the first window in range wins.
                    if (fraction3 >= 0.0f && fraction3 <= 1.0f) {
                        final int n10 = l + indeterminateAnimator2.segmentIndex;
                        final int[] colors2 = indeterminateAnimator2.spec.indicatorColors;
                        final int n11 = n10 % colors2.length;
                        final int n12 = (n11 + 1) % colors2.length;
                        final int n13 = colors2[n11];
                        final int n14 = colors2[n12];
                        final float interpolation3 = interpolator.getInterpolation(fraction3);
                        ((IndicatorSegment)segments2.get(0)).color = GammaColorEvaluator.blendColors(interpolation3, n13, n14);
                        break;
                    }
                }
                indeterminateAnimator2.drawable.invalidateSelf();
                return;
            }
            case 9: {
                ((IndeterminateAnimator2)o).currentFraction = ((Float)o2).floatValue();
                return;
            }
            case 10: {
                final IndicatorDrawable indicatorDrawable = (IndicatorDrawable)o;
                final float floatValue4 = (float)o2;
                // Skips the redraw when the value is unchanged.
                if (indicatorDrawable.growFraction != floatValue4) {
                    indicatorDrawable.growFraction = floatValue4;
                    indicatorDrawable.invalidateSelf();
                }
                return;
            }
            case 11: {
                final View view4 = (View)o;
                // The float is truncated toward zero, so 120.7 becomes a width of 120.
                // requestLayout makes the new size take effect.
                view4.getLayoutParams().width = (int)(float)o2;
                view4.requestLayout();
                return;
            }
            case 12: {
                final View view5 = (View)o;
                view5.getLayoutParams().height = (int)(float)o2;
                view5.requestLayout();
                return;
            }
            case 13: {
                final View view6 = (View)o;
                // Padding is set as relative padding, so start and end follow the layout
                // direction; the other three sides are kept.
                view6.setPaddingRelative((int)(float)o2, view6.getPaddingTop(), view6.getPaddingEnd(), view6.getPaddingBottom());
                return;
            }
            case 14: {
                final View view7 = (View)o;
                view7.setPaddingRelative(view7.getPaddingStart(), view7.getPaddingTop(), (int)(float)o2, view7.getPaddingBottom());
                return;
            }
            case 15: {
                final FractionAnimator fractionAnimator = (FractionAnimator)o;
                final float floatValue5 = (float)o2;
                fractionAnimator.fraction = floatValue5;
                // Requires at least three segments. Segment 0 runs from 0 to the interpolated
                // head, segment 1 from there to an interpolated point a fixed offset further on,
                // and segment 2 from that point to 1, so together they tile the whole range.
                final int n15 = (int)(333.0f * floatValue5);
                final ArrayList segments3 = (ArrayList)fractionAnimator.segments;
                ((IndicatorSegment)segments3.get(0)).startFraction = 0.0f;
                final float fraction4 = FragmentEffect.fraction(n15, 0, 667);
                ((IndicatorSegment)segments3.get(0)).endFraction = (((IndicatorSegment)segments3.get(1)).startFraction = fractionAnimator.tracker.getInterpolation(fraction4));
                ((IndicatorSegment)segments3.get(1)).endFraction = fractionAnimator.tracker.getInterpolation(0.49925038f + fraction4);
                ((IndicatorSegment)segments3.get(2)).startFraction = ((IndicatorSegment)segments3.get(1)).endFraction;
                ((IndicatorSegment)segments3.get(2)).endFraction = 1.0f;
                // While a colour change is pending and segment 1 has not reached the end, colours
                // shift one segment outward and segment 0 takes the palette entry at state.
                // Clearing pending makes this shift happen once per request.
                if (fractionAnimator.pending && ((IndicatorSegment)segments3.get(1)).endFraction < 1.0f) {
                    ((IndicatorSegment)segments3.get(2)).color = ((IndicatorSegment)segments3.get(1)).color;
                    ((IndicatorSegment)segments3.get(1)).color = ((IndicatorSegment)segments3.get(0)).color;
                    ((IndicatorSegment)segments3.get(0)).color = fractionAnimator.timing.indicatorColors[fractionAnimator.state];
                    fractionAnimator.pending = false;
                }
                fractionAnimator.drawable.invalidateSelf();
                return;
            }
            case 16: {
                final IndeterminateAnimator indeterminateAnimator3 = (IndeterminateAnimator)o;
                final float floatValue6 = (float)o2;
                indeterminateAnimator3.fraction = floatValue6;
                // Segment i takes its start from interpolator and delay pair 2i and its end from
                // pair 2i + 1 on an 1800-step timeline, each clamped to 0..1. The tables therefore
                // need two entries per segment.
                final int n16 = (int)(1800.0f * floatValue6);
                final Interpolator[] interpolators = indeterminateAnimator3.interpolators;
                final ArrayList segments4 = (ArrayList)indeterminateAnimator3.segments;
                for (int n17 = 0; n17 < segments4.size(); ++n17) {
                    final IndicatorSegment indicatorSegment3 = (IndicatorSegment)segments4.get(n17);
                    final int[] tailDelays = IndeterminateAnimator.TAIL_DELAYS;
                    final int n18 = n17 * 2;
                    final int n19 = tailDelays[n18];
                    final int[] headDelays = IndeterminateAnimator.HEAD_DELAYS;
                    indicatorSegment3.startFraction = UiHelper.clampFloat(interpolators[n18].getInterpolation(FragmentEffect.fraction(n16, n19, headDelays[n18])), 0.0f, 1.0f);
                    final int n20 = n18 + 1;
                    indicatorSegment3.endFraction = UiHelper.clampFloat(interpolators[n20].getInterpolation(FragmentEffect.fraction(n16, tailDelays[n20], headDelays[n20])), 0.0f, 1.0f);
                }
                // When finishing, every segment takes the palette entry at segmentIndex, and the
                // flag is cleared so this recolour runs once.
                if (indeterminateAnimator3.isFinishing) {
                    final int size = segments4.size();
                    int index = 0;
                    while (index < size) {
                        final Object segment = segments4.get(index);
                        index++;
                        ((IndicatorSegment)segment).color = indeterminateAnimator3.spec.indicatorColors[indeterminateAnimator3.segmentIndex];
                    }
                    indeterminateAnimator3.isFinishing = false;
                }
                indeterminateAnimator3.drawable.invalidateSelf();
                return;
            }
            case 17: {
                final RotationState rotationState = (RotationState)o;
                final float floatValue7 = (float)o2;
                rotationState.progress = floatValue7;
                // Progress is quantised to 650 steps, and the step fraction wraps to 0 exactly at
                // the end. Example: rotationCount 3, baseAngle 5 and progress 0.5 give 2 × 140 +
                // 0.5 × 50 + 3 × 90 = 575, stored as 215 after % 360.
                final int n21 = (int)(floatValue7 * 650.0f);
                final float n22 = (float)(rotationState.rotationCount - 1);
                final float n23 = rotationState.baseAngle - n22;
                float n24;
                if (n21 / 650.0f != 1.0f) {
                    n24 = n21 / 650.0f;
                }
                else {
                    n24 = 0.0f;
                }
                rotationState.delegate.angle = (n22 * 140.0f + n24 * 50.0f + n23 * 90.0f) % 360.0f;
                final Drawable drawable = rotationState.drawable;
                // The drawable may be null, in which case only the angle is updated.
                if (drawable != null) {
                    drawable.invalidateSelf();
                }
                return;
            }
            case 18: {
                // float.class selects the setter with a primitive parameter, and Method.invoke
                // unboxes the Float argument.
                invoke(o, SwitchCompat.class, "setThumbPosition", float.class, o2);
                return;
            }
            case 19: {
                ViewUtils2.IMPL.applyAlpha((View)o, (float)o2);
                return;
            }
        }
    }

    /** The button's original text colour for its current state (the library keeps it in a protected field). */
    public static int originalTextColor(final ExtendedFloatingActionButton button) {
        // With no stored list this falls back to the colour currently shown. getColorForState
        // returns 0 if no entry matches the drawable state.
        final ColorStateList colors = (ColorStateList)member(button, "originalTextCsl");
        return colors == null ? button.getCurrentTextColor() : colors.getColorForState(button.getDrawableState(), 0);
    }

    /** Reads a library field that is not public. */
    public static Object member(final ExtendedFloatingActionButton button, final String name) {
        try {
            // getDeclaredField looks only at ExtendedFloatingActionButton itself, not its
            // superclasses, so a field declared higher up surfaces as IllegalStateException.
            final java.lang.reflect.Field field = ExtendedFloatingActionButton.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(button);
        }
        catch (final ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a library method that is not public, with no argument or one. */
    public static Object invoke(final Object target, final Class owner, final String name, final Class type, final Object arg) {
        try {
            // A null type selects the no-argument overload and ignores arg. Lookup matches the
            // exact parameter type among methods declared directly on owner.
            final java.lang.reflect.Method method = type == null ? owner.getDeclaredMethod(name) : owner.getDeclaredMethod(name, type);
            method.setAccessible(true);
            return type == null ? method.invoke(target) : method.invoke(target, arg);
        }
        catch (final ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
