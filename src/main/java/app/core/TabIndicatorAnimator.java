/*
 * Moves a tab indicator drawable between two tab titles as the selection progresses, where
 * fraction is the progress. Mode 0 slides the indicator, easing its left and right edges along
 * different curves. Any other mode places the indicator on the start title below half progress and
 * on the end title from half onward, while setting its alpha from a clamped interpolation. Title
 * bounds come from the inherited Oo0O method. Only the left and right bounds change; the current
 * top and bottom are kept.
 */
package app.core;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorAnimator extends com.google.android.material.tabs.Oo0O
{
    public final int mode;

    public TabIndicatorAnimator(final int mode)
    {
        this.mode = mode;
    }

    @Override
    public void Oo0o(final TabLayout tabLayout, final View startTitle, final View endTitle, final float fraction, final Drawable tabIndicator)
    {
        switch(mode)
        {
            case 0:
                final RectF startBounds = Oo0O(tabLayout, startTitle);
                final RectF endBounds = Oo0O(tabLayout, endTitle);
                final float leftFraction;
                final float rightFraction;
                // When moving right, the right edge follows sin and the left edge follows 1 - cos.
                // When moving left, the roles swap, so the edge nearer the destination always
                // moves first.
                if(startBounds.left < endBounds.left)
                {
                    // Example: a fraction of 0.5 gives an angle of pi/4, so sin is about 0.707 and
                    // 1 - cos is about 0.293. At a fraction of 1 both reach 1 and the indicator
                    // lands on the end bounds.
                    final double angle = fraction * 3.141592653589793 / 2.0;
                    leftFraction = (float) (1.0 - Math.cos(angle));
                    rightFraction = (float) Math.sin(angle);
                }
                else
                {
                    final double angle = fraction * 3.141592653589793 / 2.0;
                    leftFraction = (float) Math.sin(angle);
                    rightFraction = (float) (1.0 - Math.cos(angle));
                }
                tabIndicator.setBounds(
                        InterpolationUtils.lerpInt(leftFraction, (int) startBounds.left, (int) endBounds.left),
                        tabIndicator.getBounds().top,
                        InterpolationUtils.lerpInt(rightFraction, (int) startBounds.right, (int) endBounds.right),
                        tabIndicator.getBounds().bottom
                );
                break;
            default:
                // Below 0.5 the start title's bounds are used; from 0.5 onward, the end title's
                // bounds are used.
                final View view = fraction < 0.5f ? startTitle : endTitle;
                final RectF indicatorBounds = Oo0O(tabLayout, view);
                // Each half interpolates between 1 and 0 over its own fraction range: from 1 to 0
                // over 0 to 0.5, and from 0 to 1 over 0.5 to 1.
                final float alpha = fraction < 0.5f
                        ? InterpolationUtils.lerpClamped(1.0f, 0.0f, 0.0f, 0.5f, fraction)
                        : InterpolationUtils.lerpClamped(0.0f, 1.0f, 0.5f, 1.0f, fraction);
                tabIndicator.setBounds(
                        (int) indicatorBounds.left,
                        tabIndicator.getBounds().top,
                        (int) indicatorBounds.right,
                        tabIndicator.getBounds().bottom
                );
                // Alpha in 0 to 1 is scaled to the 0 to 255 range of setAlpha; for example, 0.5
                // becomes 127 after truncation.
                tabIndicator.setAlpha((int) (alpha * 255.0f));
                break;
        }
    }

}
