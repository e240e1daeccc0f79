/*
 * Manages the caption line under a TextInputLayout, which shows nothing (state 0), the error view
 * (state 1) or the helper text view (state 2). Caption views are placed lazily in a horizontal row
 * added to the layout, with a weighted left frame that holds indices 0 and 1. Every state change
 * goes through setCaptionState, either instantly or as a crossfade built by addCaptionAnimators.
 * currentState holds what is shown, and captionState holds the requested target. Durations and
 * interpolators are read from theme attributes once, in the constructor.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.garbetro.android.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public final class TextIndicatorController {
    public final Context context;
    public final TextInputLayout inputLayout;
    public FrameLayout leftFrame;
    public LinearLayout container;
    /**
     * Counts caption views added and not yet removed, in both the left frame and the row; the row
     * is hidden when the count drops to 0.
     */
    public int childCount;
    /**
     * During an animation this keeps the old state until onAnimationEnd commits the new one.
     */
    public int currentState;
    public int captionState;
    public AppCompatTextView helperTextView;
    public AppCompatTextView errorView;
    public Typeface typeface;
    public AnimatorSet currentAnimator;
    public final float captionTranslationY;
    public final int shortDuration;
    public final int mediumDuration;
    public final int hideDuration;
    public final TimeInterpolator fastOutSlowInInterpolator;
    public final TimeInterpolator linearOutSlowInInterpolator;
    public final TimeInterpolator linearInterpolator;
    public boolean errorEnabled;
    public int errorTextAppearance;
    public CharSequence errorText;
    public boolean helperTextEnabled;
    public CharSequence helperText;
    public int helperTextAppearance;
    public int helperTextAppearanceRes;
    public CharSequence pendingText;
    public ColorStateList errorTextColors;
    public ColorStateList helperTextColors;

    public TextIndicatorController(TextInputLayout layout) {
        this.context = layout.getContext();
        this.inputLayout = layout;
        this.captionTranslationY = (float) this.context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
        this.shortDuration = Preconditions3.resolveDuration(this.context, R.attr.motionDurationShort4, 217);
        this.mediumDuration = Preconditions3.resolveDuration(this.context, R.attr.motionDurationMedium4, 167);
        this.hideDuration = Preconditions3.resolveDuration(this.context, R.attr.motionDurationShort4, 167);
        this.fastOutSlowInInterpolator = Preconditions3.resolveInterpolator(this.context, R.attr.motionEasingEmphasizedDecelerateInterpolator, InterpolationUtils.easeInOut);
        this.linearOutSlowInInterpolator = Preconditions3.resolveInterpolator(this.context, R.attr.motionEasingEmphasizedDecelerateInterpolator, InterpolationUtils.linearInterpolator);
        this.linearInterpolator = Preconditions3.resolveInterpolator(this.context, R.attr.motionEasingLinearInterpolator, InterpolationUtils.linearInterpolator);
    }

    /**
     * Clears pendingText and stops any running transition first. The target changes only when the
     * error is shown: it becomes the helper (2) if helper text is enabled and non-empty, and none
     * (0) otherwise. In every other case captionState stays as it was.
     */
    public final void hideError() {
        this.pendingText = null;
        // AnimatorSet.cancel also runs onAnimationEnd, so a transition in progress commits its
        // target to currentState before the new target is chosen.
        this.cancelCaptionAnimator();
        if (this.currentState == 1) {
            if (this.helperTextEnabled && !TextUtils.isEmpty(this.helperText)) {
                this.captionState = 2;
            } else {
                this.captionState = 0;
            }
        }

        // Comparing against empty text means an existing error view with non-empty text counts as
        // a change, so the hide animates whenever the layout is laid out and enabled.
        this.setCaptionState(this.currentState, this.captionState, this.shouldAnimateCaptionView(this.errorView, ""));
    }

    /**
     * Animation needs the layout to be laid out and enabled, and then either a target that differs
     * from the shown state, a missing caption view, or caption text that differs from text.
     */
    public final boolean shouldAnimateCaptionView(AppCompatTextView captionView, CharSequence text) {
        return this.inputLayout.isLaidOut() && this.inputLayout.isEnabled() && (this.captionState != this.currentState || captionView == null || !TextUtils.equals(captionView.getText(), text));
    }

    /**
     * Does nothing when both states are equal. On either path, the three input layout calls at the
     * end follow the state bookkeeping or the animation start.
     */
    public final void setCaptionState(final int fromState, final int toState, boolean animate) {
        if (fromState != toState) {
            if (animate) {
                this.currentAnimator = new AnimatorSet();
                ArrayList animators = new ArrayList();
                // The helper and error animators are built separately; each adds animators only if
                // its view exists, is enabled and is the source or target of this change.
                this.addCaptionAnimators(animators, this.helperTextEnabled, this.helperTextView, 2, fromState, toState);
                this.addCaptionAnimators(animators, this.errorEnabled, this.errorView, 1, fromState, toState);
                AnimatorUtils.playAnimatorsTogether(this.currentAnimator, animators);
                final TextView fromView = this.getCaptionView(fromState);
                final TextView toView = this.getCaptionView(toState);
                this.currentAnimator.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        // currentState is committed here rather than before start, so it matches
                        // the visible caption only after the transition finishes or is cancelled.
                        TextIndicatorController.this.currentState = toState;
                        TextIndicatorController.this.currentAnimator = null;
                        if (fromView != null) {
                            // 4 is View.INVISIBLE, so the outgoing view keeps its space; leaving
                            // the error state also clears the error text.
                            fromView.setVisibility(4);
                            if (fromState == 1 && TextIndicatorController.this.errorView != null) {
                                TextIndicatorController.this.errorView.setText(null);
                            }
                        }

                        if (toView != null) {
                            toView.setTranslationY(0.0F);
                            toView.setAlpha(1.0F);
                        }

                    }

                    public void onAnimationStart(Animator animation) {
                        if (toView != null) {
                            // 0 is View.VISIBLE; the incoming view must be visible before its
                            // fade-in starts from its current alpha.
                            toView.setVisibility(0);
                        }

                    }
                });
                this.currentAnimator.start();
            } else {
                // On the instant path, state 0 has no view, so each side is touched only when it
                // names a caption, and a view being shown gets full alpha at once.
                this.currentState = toState;
                if (toState != 0) {
                    TextView shownView = this.getCaptionView(toState);
                    if (shownView != null) {
                        shownView.setVisibility(0);
                        shownView.setAlpha(1.0F);
                    }
                }

                if (fromState != 0) {
                    TextView hiddenView = this.getCaptionView(fromState);
                    if (hiddenView != null) {
                        hiddenView.setVisibility(4);
                        if (fromState == 1) {
                            hiddenView.setText(null);
                        }
                    }
                }
            }

            // These three calls run after every real state change, whether animated or not.
            this.inputLayout.Oo00O();
            this.inputLayout.Oo0o0(animate, false);
            this.inputLayout.Oo000();
        }

    }

    /**
     * Maps a state to its view: 1 is the error view, 2 the helper view, and any other value gives
     * null.
     */
    public final TextView getCaptionView(int state) {
        switch (state) {
            case 1:
                return this.errorView;
            case 2:
                return this.helperTextView;
            default:
                return null;
        }
    }

    /**
     * A view being shown fades to alpha 1 over mediumDuration, and a view being hidden fades to 0
     * over hideDuration.
     */
    public final void addCaptionAnimators(ArrayList animators, boolean enabled, AppCompatTextView captionView, int viewState, int fromState, int toState) {
        if (captionView != null && enabled) {
            if (viewState == toState || viewState == fromState) {
                boolean showing = toState == viewState;
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(captionView, View.ALPHA, new float[]{showing ? 1.0F : 0.0F});
                alphaAnimator.setDuration((long) (showing ? this.mediumDuration : this.hideDuration));
                alphaAnimator.setInterpolator(showing ? this.linearOutSlowInInterpolator : this.linearInterpolator);
                // When another caption was showing, the incoming fade and slide wait hideDuration
                // so the old caption fades first. For example, going from error to helper with
                // hideDuration 167 and shortDuration 217, the error fades over 0–167 ms and the
                // helper slides in over 167–384 ms.
                if (viewState == toState && fromState != 0) {
                    alphaAnimator.setStartDelay((long) this.hideDuration);
                }

                animators.add(alphaAnimator);
                if (toState == viewState && fromState != 0) {
                    ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(captionView, View.TRANSLATION_Y, new float[]{-this.captionTranslationY, 0.0F});
                    translationAnimator.setDuration((long) this.shortDuration);
                    translationAnimator.setInterpolator(this.fastOutSlowInInterpolator);
                    translationAnimator.setStartDelay((long) this.hideDuration);
                    animators.add(translationAnimator);
                }
            }

        }
    }


    /**
     * Views at indices 0 and 1 live in the left frame when it exists, and others in the row.
     * Nothing happens if the row was never created.
     */
    public final void removeCaptionView(AppCompatTextView view, int index) {
        if (this.container != null) {
            if ((index == 0 || index == 1) && this.leftFrame != null) {
                this.leftFrame.removeView(view);
            } else {
                this.container.removeView(view);
            }

            --this.childCount;
            if (this.childCount == 0) {
                this.container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The row is created only on first use, when both containers are null; it fills the layout's
     * width (-1 is MATCH_PARENT) and wraps its height (-2 is WRAP_CONTENT).
     */
    public final void addCaptionView(AppCompatTextView view, int index) {

        if (this.container == null && this.leftFrame == null) {
            this.container = new LinearLayout(this.context);
            this.container.setOrientation(LinearLayout.HORIZONTAL);

            this.inputLayout.addView(this.container, -1, -2);
            this.leftFrame = new FrameLayout(this.context);
            // Zero width with weight 1 makes the left frame take all width left over by the
            // wrap-sized views appended after it, which pushes those views to the end of the row.
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(0, -2);
            frameParams.weight = 1.0F;
            this.container.addView(this.leftFrame, frameParams);

            // Padding copies the edit text's padding, so it is applied now only if an edit text is
            // attached.
            if (this.inputLayout.getEditText() != null) {
                this.adjustPadding();
            }
        }

        if (index != 0 && index != 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            this.container.addView(view, params);
        } else {
            this.leftFrame.setVisibility(View.VISIBLE);
            this.leftFrame.addView(view);
        }

        this.container.setVisibility(View.VISIBLE);
        ++this.childCount;
    }

    /**
     * At a large font scale, fixed dimension resources replace the start, top and end paddings
     * copied from the edit text; bottom padding is always 0.
     */
    public final void adjustPadding() {    //校正paddingStart
        if (this.container != null && this.inputLayout.getEditText() != null) {
            View editText = this.inputLayout.getEditText();
            View paddedView = this.container;
            Context context = this.context;
            boolean largeFont = ArrayUtils.isLargeFontScale(this.context);
            int paddingStart = editText.getPaddingStart();
            if (largeFont) {
                paddingStart = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
            }

            int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
            if (largeFont) {
                paddingTop = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top);
            }

            int paddingEnd = editText.getPaddingEnd();
            if (largeFont) {
                paddingEnd = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
            }
            paddedView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, 0);
        }
    }

    /**
     * The end listener, run by cancel, clears currentAnimator and commits its target state; this
     * method does not clear the field itself.
     */
    public final void cancelCaptionAnimator() {
        if (this.currentAnimator != null) {
            this.currentAnimator.cancel();
        }

    }
}
