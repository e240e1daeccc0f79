/*
 * Routes ValueAnimator frames to one of many UI targets: the type number chosen at construction
 * picks which branch of onAnimationUpdate runs and how the untyped target is cast. Most branches
 * copy the animated value straight onto a view property, such as an app bar background color, an
 * alpha, a layout size or a drawable's progress, while a few read the animated fraction instead.
 * Each branch casts target and the animated value without checks, so the pairing of type, target
 * and animator must match, or the first frame throws ClassCastException.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.DefaultTimeBar;

import com.garbetro.android.tools.AjzActivity;
import com.garbetro.android.tools.AzbqlActivity;
import com.garbetro.android.tools.EwmscActivity;
import com.garbetro.android.tools.FycActivity;
import com.garbetro.android.tools.FzxActivity;
import com.garbetro.android.tools.JggqtActivity;
import com.garbetro.android.tools.JjbActivity;
import com.garbetro.android.tools.JsbsActivity;
import com.garbetro.android.tools.JxwzActivity;
import com.garbetro.android.tools.SkmshyActivity;
import com.garbetro.android.tools.SpyActivity;
import com.garbetro.android.tools.TplywzActivity;
import com.garbetro.android.tools.TppjActivity;
import com.garbetro.android.tools.YlldActivity;
import com.garbetro.android.tools.YxtpActivity;
import com.garbetro.android.tools.ZnzActivity;
import com.garbetro.android.tools.ZyjcActivity;
import com.google.android.material.internal.ClippableRoundedCornerLayout;

import java.util.ArrayList;

public final class AnimatorDispatcher implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch in onAnimationUpdate; values 0 to 28 have their own cases, and every
     * other value, including 29 or a negative number, runs the default ZyjcActivity branch.
     */
    public final int type;
    /**
     * Its runtime class must match the branch picked by type, because each case casts it directly;
     * the listener holds this reference for as long as it is registered.
     */
    public final Object target;

    /**
     * Stores the pair as given; nothing checks that classId and target agree until the first
     * update arrives.
     */
    public AnimatorDispatcher(int classId, Object target) {
        this.type = classId;
        this.target = target;
    }

    /**
     * Called on every frame. Branches that cast getAnimatedValue to int or Integer need an
     * animator built with int or color values, branches that cast to float need float values, and
     * case 16 needs a float[] value. Cases 4, 5 and 14 ignore the animated value and work from a
     * fraction instead.
     */
    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.type) {
            case 0:
                AjzActivity ajzActivity = (AjzActivity) this.target;
                // Unboxes the animator's Integer as this frame's color; the same pattern repeats
                // in every app bar case below.
                int spreadColor = (int) animation.getAnimatedValue();

                ajzActivity.appBar.setBackgroundColor(spreadColor);
                return;
            case 1:
                AzbqlActivity azbqlActivity = (AzbqlActivity) this.target;
                int spreadColor2 = (int) animation.getAnimatedValue();

                azbqlActivity.appBar.setBackgroundColor(spreadColor2);
                return;
            case 2:
                ScrollOwner owner = (ScrollOwner) this.target;
                float fraction = (float) animation.getAnimatedValue();
                // Every element of owner.children is cast to TextBadgeDrawable, so the list must
                // hold only those; an empty list just leads to the owner redraw.
                ArrayList children = owner.children;
                int size = children.size();
                int i = 0;
                // Both scales take the raw fraction while the text alpha goes through lerpClamped
                // with the bounds 0, 1, 0.19 and 1; each badge then invalidates itself.
                while (i < size) {
                    Object obj = children.get(i);
                    i++;

                    TextBadgeDrawable badge = (TextBadgeDrawable) obj;
                    badge.scaleX = fraction;
                    badge.scaleY = fraction;
                    badge.textAlpha = InterpolationUtils.lerpClamped(0.0f, 1.0f, 0.19f, 1.0f, fraction);
                    badge.invalidateSelf();
                }
                // One postInvalidateOnAnimation after the loop redraws the owner once per frame
                // rather than once per badge.
                owner.postInvalidateOnAnimation();
                return;
            case 3:
                // Passes the time bar and the whole animator on unchanged; no value is read in
                // this branch.
                DefaultTimeBar.Oo0O((DefaultTimeBar) this.target, animation);
                return;
            case 4:
                FractionHolder holder = (FractionHolder) this.target;
                // Reads the fraction from the holder's own animator rather than from the animation
                // argument, reshapes it with the holder's interpolator and stores it in the shared
                // spacing state; nothing here asks for a redraw.
                float interpolation = holder.interpolator.getInterpolation(holder.animator.getAnimatedFraction());
                HorizontalSpacingState spacingState = holder.state;

                spacingState.value = interpolation;
                return;
            case 5:
                DrawerLayout drawerLayout = (DrawerLayout) this.target;
                int maxAlpha = ScrimSettings.maxAlpha;
                // Rebuilds the scrim color each frame: the alpha comes from
                // InterpolationUtils.lerp of the animated fraction with ScrimSettings.maxAlpha and
                // 0, and is applied to the fixed color constant through
                // ColorUtils.setAlphaComponent.
                drawerLayout.setScrimColor(ColorUtils.setAlphaComponent(-1728053248, InterpolationUtils.lerp(animation.getAnimatedFraction(), maxAlpha, 0)));
                return;
            case 6:
                // The ConfigRefresher target is used through its OverlayController type, and its
                // overlay view takes the animated float as alpha.
                OverlayController overlayController = (ConfigRefresher) this.target;
                float floatValue = (float) animation.getAnimatedValue();
                overlayController.overlay.setAlpha(floatValue);
                return;
            case 7:
                EwmscActivity ewmscActivity = (EwmscActivity) this.target;
                int i2 = (int) animation.getAnimatedValue();

                // Width and height take the same animated int, so qrFrame stays square;
                // setLayoutParams is called again so the new size reaches layout.
                ViewGroup.LayoutParams layoutParams = ewmscActivity.qrFrame.getLayoutParams();
                layoutParams.width = i2;
                layoutParams.height = i2;
                ewmscActivity.qrFrame.setLayoutParams(layoutParams);
                return;
            case 8:
                FycActivity fycActivity = (FycActivity) this.target;
                int intValue = (Integer) animation.getAnimatedValue();

                fycActivity.appBar.setBackgroundColor(intValue);
                return;
            case 9:
                FzxActivity fzxActivity = (FzxActivity) this.target;
                int intValue2 = (Integer) animation.getAnimatedValue();

                fzxActivity.appBar.setBackgroundColor(intValue2);
                return;
            case 10:
                JggqtActivity jggqtActivity = (JggqtActivity) this.target;
                int intValue3 = (Integer) animation.getAnimatedValue();

                jggqtActivity.appBar.setBackgroundColor(intValue3);
                return;
            case 11:
                JjbActivity jjbActivity = (JjbActivity) this.target;
                int intValue4 = (Integer) animation.getAnimatedValue();

                jjbActivity.appBar.setBackgroundColor(intValue4);
                return;
            case 12:
                JsbsActivity jsbsActivity = (JsbsActivity) this.target;
                int intValue5 = (Integer) animation.getAnimatedValue();

                jsbsActivity.appBar.setBackgroundColor(intValue5);
                return;
            case 13:
                JxwzActivity jxwzActivity = (JxwzActivity) this.target;
                int intValue6 = (Integer) animation.getAnimatedValue();

                jxwzActivity.appBar.setBackgroundColor(intValue6);
                return;
            case 14:
                View view = (View) this.target;
                // Slides the view in from the left: fraction 0 gives -30 px, 0.5 gives -15 px and
                // 1 ends at 0.
                view.setTranslationX((1.0f - animation.getAnimatedFraction()) * (-30.0f));
                return;
            case 15:
                AlphaController alphaController = (AlphaController) this.target;
                float floatValue2 = (float) animation.getAnimatedValue();
                // Maps the 0..1 float onto the drawable's 0..255 alpha with truncation, so 0.5
                // becomes 127; the unscaled float is also kept in alphaController.alpha.
                alphaController.drawable.setAlpha((int) (255.0f * floatValue2));
                alphaController.alpha = floatValue2;
                return;
            case 16:
                ClippableRoundedCornerLayout clippableRoundedCornerLayout = (ClippableRoundedCornerLayout) this.target;
                float[] cornerRadii = (float[]) animation.getAnimatedValue();

                // Passes the layout's current bounds together with the animated radii array, so
                // only the corners change while the bounds stay as laid out.
                clippableRoundedCornerLayout.Oo0O(clippableRoundedCornerLayout.getLeft(), clippableRoundedCornerLayout.getTop(), clippableRoundedCornerLayout.getRight(), clippableRoundedCornerLayout.getBottom(), cornerRadii);
                return;
            case 17:
                ProgressBubbleView progressBubbleView = (ProgressBubbleView) this.target;
                progressBubbleView.progress = (float) animation.getAnimatedValue();
                // The new progress is stored first and then the view is invalidated, so the next
                // draw uses it.
                progressBubbleView.invalidate();
                return;
            case 18:
                ArrowDrawable arrow = (ArrowDrawable) this.target;
                arrow.setProgress((float) animation.getAnimatedValue());
                return;
            case 19:
                CrossfadeDrawable crossfadeDrawable = (CrossfadeDrawable) this.target;
                crossfadeDrawable.setProgress((float) animation.getAnimatedValue());
                return;
            case 20:
                ImageButton imageButton = (ImageButton) this.target;
                float floatValue3 = (float) animation.getAnimatedValue();

                imageButton.setAlpha(floatValue3);
                return;
            case 21:
                // Crossfades two views with one value: the icon takes v while the label text takes
                // 1 - v, so v = 0.25 gives 0.25 and 0.75.
                AnimHelper animHelper = ((AnimHolder) this.target).helper;
                animHelper.iconView.setAlpha((float) animation.getAnimatedValue());
                animHelper.labelView.getTextView().setAlpha(1.0f - ((float) animation.getAnimatedValue()));
                return;
            case 22:
                SkmshyActivity skmshyActivity = (SkmshyActivity) this.target;
                int intValue7 = (Integer) animation.getAnimatedValue();

                skmshyActivity.appBar.setBackgroundColor(intValue7);
                return;
            case 23:
                SpyActivity spyActivity = (SpyActivity) this.target;
                int intValue8 = (Integer) animation.getAnimatedValue();

                spyActivity.appBar.setBackgroundColor(intValue8);
                return;
            case 24:
                TplywzActivity tplywzActivity = (TplywzActivity) this.target;
                int intValue9 = (Integer) animation.getAnimatedValue();

                tplywzActivity.appBar.setBackgroundColor(intValue9);
                return;
            case 25:
                TppjActivity tppjActivity = (TppjActivity) this.target;
                int intValue10 = (Integer) animation.getAnimatedValue();

                tppjActivity.appBar.setBackgroundColor(intValue10);
                return;
            case 26:
                YlldActivity ylldActivity = (YlldActivity) this.target;
                int intValue11 = (Integer) animation.getAnimatedValue();

                ylldActivity.appBar.setBackgroundColor(intValue11);
                return;
            case 27:
                YxtpActivity yxtpActivity = (YxtpActivity) this.target;
                int intValue12 = (Integer) animation.getAnimatedValue();

                yxtpActivity.appBar.setBackgroundColor(intValue12);
                return;
            case 28:
                ZnzActivity znzActivity = (ZnzActivity) this.target;
                int intValue13 = (Integer) animation.getAnimatedValue();

                znzActivity.appBar.setBackgroundColor(intValue13);
                return;
            default:
                ZyjcActivity zyjcActivity = (ZyjcActivity) this.target;
                int intValue14 = (Integer) animation.getAnimatedValue();

                // Unlike the other activity cases, this one colors appBarLayout rather than
                // appBar.
                zyjcActivity.appBarLayout.setBackgroundColor(intValue14);
                return;
        }
    }
}
