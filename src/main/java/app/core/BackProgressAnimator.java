/*
 * Holds per-view transform state: two dimension limits loaded at construction, a reset animation
 * that returns the view's scale and translation to their identity values, and a lazily computed
 * array of screen corner radii. getCornerRadii measures the view's on-screen position once. On API
 * 31 and later it copies the display's rounded-corner radius onto each view corner that sits flush
 * with the matching screen corner. The array is then cached and returned unchanged by later calls.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Property;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

import com.garbetro.android.R;

public final class BackProgressAnimator extends MotionAnimator {
    public float[] cornerRadii;
    public Rect currentBounds;
    public final float maxTranslationY;
    public final float minEdgeGap;
    public Rect previousBounds;
    public float progress;

    public BackProgressAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        // Both limits are resolved to pixels here, since getDimension already applies display
        // density, and they are final, so they never follow later configuration changes of this
        // instance.
        this.minEdgeGap = resources.getDimension(R.dimen.m3_back_progress_main_container_min_edge_gap);
        this.maxTranslationY = resources.getDimension(R.dimen.m3_back_progress_main_container_max_translation_y);
    }

    /**
     * Builds, without starting, a set that animates scale X/Y to 1 and translation X/Y to 0
     * together on the view given to the constructor; the view argument is only handed to the end
     * listener, so it may differ from the animated view.
     */
    public final AnimatorSet createResetAnimator(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.view, (Property<View, Float>) View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(this.view, (Property<View, Float>) View.SCALE_Y, 1.0f), ObjectAnimator.ofFloat(this.view, (Property<View, Float>) View.TRANSLATION_X, 0.0f), ObjectAnimator.ofFloat(this.view, (Property<View, Float>) View.TRANSLATION_Y, 0.0f));
        animatorSet.addListener(new AnimatorEndListener(14, view));
        return animatorSet;
    }

    // Cached screen corner radii for the view's four corners; zero where the view does not touch that screen corner
    public final float[] getCornerRadii() {
        float topRightRadius;
        float topRightCornerRadius;
        float bottomRightRadius;
        float bottomRightCornerRadius;
        float bottomLeftRadius;
        float bottomLeftCornerRadius;
        float topLeftRadius;
        float topLeftCornerRadius;
        // The array is created before the API and inset checks, so below API 31, or when
        // getRootWindowInsets returns null because the view is detached, all eight entries stay
        // zero and that result is cached for every later call.
        if (this.cornerRadii == null) {
            float[] radii = new float[8];
            this.cornerRadii = radii;
            if (Build.VERSION.SDK_INT >= 31) {
                View view = this.view;
                WindowInsets rootWindowInsets = view.getRootWindowInsets();
                if (rootWindowInsets != null) {
                    DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;
                    int[] location = new int[2];
                    // The location is in screen pixels, the same space as the display metrics
                    // width and height, so edges can be compared directly.
                    view.getLocationOnScreen(location);
                    int left = location[0];
                    int top = location[1];
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // A corner counts only when both of its sides are flush: on a 1080x2400
                    // screen, a view at (0,0) sized 1080x2400 gets all four radii, while the same
                    // view at y=100 with height 2300 keeps only the bottom two, because top is no
                    // longer 0 but top + height still reaches 2400.
                    if (left != 0 || top != 0) {
                        topLeftCornerRadius = 0.0f;
                    } else {
                        // Positions 0 to 3 are RoundedCorner's top-left, top-right, bottom-right
                        // and bottom-left constants; a null corner means the display reports no
                        // rounding there, which gives 0.
                        RoundedCorner roundedCorner = rootWindowInsets.getRoundedCorner(0);
                        if (roundedCorner != null) {
                            topLeftRadius = roundedCorner.getRadius();
                        } else {
                            topLeftRadius = 0.0f;
                        }
                        topLeftCornerRadius = topLeftRadius;
                    }
                    int right = width + left;
                    // Testing with '<' rather than '!=' means a view that reaches past the right
                    // or bottom screen edge still counts as flush.
                    if (right < screenWidth || top != 0) {
                        topRightCornerRadius = 0.0f;
                    } else {
                        RoundedCorner roundedCorner2 = rootWindowInsets.getRoundedCorner(1);
                        if (roundedCorner2 != null) {
                            topRightRadius = roundedCorner2.getRadius();
                        } else {
                            topRightRadius = 0.0f;
                        }
                        topRightCornerRadius = topRightRadius;
                    }
                    if (right < screenWidth || top + height < screenHeight) {
                        bottomRightCornerRadius = 0.0f;
                    } else {
                        RoundedCorner roundedCorner3 = rootWindowInsets.getRoundedCorner(2);
                        if (roundedCorner3 != null) {
                            bottomRightRadius = roundedCorner3.getRadius();
                        } else {
                            bottomRightRadius = 0.0f;
                        }
                        bottomRightCornerRadius = bottomRightRadius;
                    }
                    if (left != 0 || top + height < screenHeight) {
                        bottomLeftCornerRadius = 0.0f;
                    } else {
                        RoundedCorner roundedCorner4 = rootWindowInsets.getRoundedCorner(3);
                        if (roundedCorner4 != null) {
                            bottomLeftRadius = roundedCorner4.getRadius();
                        } else {
                            bottomLeftRadius = 0.0f;
                        }
                        bottomLeftCornerRadius = bottomLeftRadius;
                    }
                    // Each corner fills two slots, x radius then y radius, going clockwise from
                    // top-left, which is the eight-value layout Android's rounded-rect drawing
                    // calls take.
                    radii[0] = topLeftCornerRadius;
                    radii[1] = topLeftCornerRadius;
                    radii[2] = topRightCornerRadius;
                    radii[3] = topRightCornerRadius;
                    radii[4] = bottomRightCornerRadius;
                    radii[5] = bottomRightCornerRadius;
                    radii[6] = bottomLeftCornerRadius;
                    radii[7] = bottomLeftCornerRadius;
                }
            }
        }
        return this.cornerRadii;
    }
}
