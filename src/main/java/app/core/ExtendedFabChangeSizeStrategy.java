/*
 * Animates an ExtendedFloatingActionButton between its collapsed and expanded forms. It drives
 * width, height, start and end padding and label opacity from the button's current values to those
 * of targetSpec. A run goes isNoOp, then onAnimationStart, which cancels any animator still
 * recorded in the shared ActivityHolder and stores the new one, then the animator from
 * createAnimator, then onAnimationEnd. applyEndState instead jumps straight to the final state.
 * The extended flag decides the direction, the motion spec resource and the final text colour.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.garbetro.android.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabChangeSizeStrategy extends FabAnimationStrategy
{
	public final ExtendedFloatingActionButton button;

	/**
	 * Supplies the size and the start and end padding the button ends with.
	 */
	public final ViewSizeProvider targetSpec;

	/**
	 * True when this strategy expands the button, false when it collapses it.
	 */
	public final boolean extended;

	public ExtendedFabChangeSizeStrategy(
    ExtendedFloatingActionButton button, 
    ActivityHolder holder, 
    ViewSizeProvider targetSpec, 
    boolean extended)
	{
		super(button, holder);

		this.button = button;
		this.targetSpec = targetSpec;
		this.extended = extended;
	}

	@Override
	public final boolean isNoOp()
	{
		ExtendedFloatingActionButton floatingactionbutton = button;

		// There is nothing to animate when the button is already in the requested state or lacks
		// an icon or label text; TextUtils.isEmpty treats null and empty text alike.
		return extended == floatingactionbutton.isExtended || 
        floatingactionbutton.getIcon() == null || 
        TextUtils.isEmpty(floatingactionbutton.getText());
	}

	@Override
	public final void applyEndState()
	{
		ExtendedFloatingActionButton button = this.button;
        
		boolean flag = extended;

		// The flag is set before the layout-params check, so it changes even when the early return
		// skips the resize.
		button.isExtended = flag;
		ViewGroup.LayoutParams layoutparams = button.getLayoutParams();
        
		if (layoutparams == null)
		{
			return;
		}

		// When collapsing, the expanded size is saved in originalWidth and originalHeight before
		// the target size overwrites it.
		if (!flag)
		{
			button.originalWidth = layoutparams.width;
			button.originalHeight = layoutparams.height;
		}

		ViewSizeProvider viewsizeprovider = targetSpec;

		layoutparams.width = viewsizeprovider.getLayoutParams().width;
		layoutparams.height = viewsizeprovider.getLayoutParams().height;

		// Expanding restores the saved text colours, while collapsing a labelled button swaps in
		// colour 0, whose alpha of 0 hides the label.
		if (flag)
		{
			button.silentlyUpdateTextColor(button.originalTextCsl);
		}
		else if ((button.getText() != null) && (button.getText() != ""))
		{
			button.silentlyUpdateTextColor(ColorStateList.valueOf(0));
		}

		// Only start and end padding follow the target; top and bottom padding stay as they are.
		button.setPaddingRelative(
        viewsizeprovider.getPaddingStart(), 
        button.getPaddingTop(), 
        viewsizeprovider.getPaddingEnd(), 
        button.getPaddingBottom());
		button.requestLayout();
		button.Oo0OO();
	}

	@Override
	public final void onAnimationStart(Animator animator)
	{
		ActivityHolder activityholder = holder;

		// The holder tracks one size animation at a time, so a running one is cancelled before
		// this one is recorded.
		Animator animator1 = (Animator) activityholder.animator;
        
		if (animator1 != null)
		{
			animator1.cancel();
		}
        
		activityholder.animator = animator;

		boolean flag = extended;
        
		ExtendedFloatingActionButton extendedfloatingactionbutton = button;

		// isExtended already holds the target during the animation, so isNoOp returns true for a
		// repeat request in the same direction.
		extendedfloatingactionbutton.isExtended = flag;
		extendedfloatingactionbutton.isTransforming = true;
		// Horizontal scrolling keeps the label on a single line while the width changes, so it
		// does not wrap.
		extendedfloatingactionbutton.setHorizontallyScrolling(true);
		extendedfloatingactionbutton.Oo0OO();
	}

	@Override
	public final void onAnimationEnd()
	{
		// Clearing the record keeps the next onAnimationStart from cancelling an animator that has
		// already finished.
		holder.animator = null;
        
		ExtendedFloatingActionButton extendedfloatingactionbutton = button;
        
		extendedfloatingactionbutton.isTransforming = false;
		extendedfloatingactionbutton.setHorizontallyScrolling(false);

		ViewGroup.LayoutParams layoutparams = extendedfloatingactionbutton.getLayoutParams();
        
		if (layoutparams == null)
		{
			return;
		}

		// Once the animation ends, the layout size is set to the target whatever values the last
		// frame left.
		ViewSizeProvider viewsizeprovider = targetSpec;
		layoutparams.width = viewsizeprovider.getLayoutParams().width;
		layoutparams.height = viewsizeprovider.getLayoutParams().height;
	}

	@Override
	public final AnimatorSet createAnimator()
	{
		// Use the explicitly set spec, else load the default one once
		FabMotionSpec fabmotionspec = motionSpec;

		if (fabmotionspec == null)
		{
			if (defaultMotionSpec == null)
			{
				defaultMotionSpec = FabMotionSpec.createFromResource(context, getMotionSpecId());
			}
			fabmotionspec = defaultMotionSpec;
			// getClass() throws a NullPointerException if no default spec could be loaded.
			fabmotionspec.getClass();
		}
        
		// A property is retargeted only if the spec defines it. Its start value is the button's
		// current measurement, so an interrupted change carries on from the present size.
		if (fabmotionspec.hasPropertyValues("width"))
		{
			PropertyValuesHolder apropertyvaluesholder[] = 
            fabmotionspec.clonePropertyValues("width");
			apropertyvaluesholder[0].setFloatValues(
            button.getWidth(), 
            targetSpec.getWidth());
			fabmotionspec.putPropertyValues("width", apropertyvaluesholder);
		}
        
		if (fabmotionspec.hasPropertyValues("height"))
		{
			PropertyValuesHolder apropertyvaluesholder1[] = 
            fabmotionspec.clonePropertyValues("height");
			apropertyvaluesholder1[0].setFloatValues(
            button.getHeight(), 
            targetSpec.getHeight());
			fabmotionspec.putPropertyValues("height", apropertyvaluesholder1);
		}
        
		if (fabmotionspec.hasPropertyValues("paddingStart"))
		{
			PropertyValuesHolder apropertyvaluesholder2[] = 
            fabmotionspec.clonePropertyValues("paddingStart");
			apropertyvaluesholder2[0].setFloatValues(
            button.getPaddingStart(), 
            targetSpec.getPaddingStart());
			fabmotionspec.putPropertyValues("paddingStart", apropertyvaluesholder2);
		}
        
		if (fabmotionspec.hasPropertyValues("paddingEnd"))
		{
			PropertyValuesHolder apropertyvaluesholder3[] = 
            fabmotionspec.clonePropertyValues("paddingEnd");
			apropertyvaluesholder3[0].setFloatValues(
            button.getPaddingEnd(), 
            targetSpec.getPaddingEnd());
			fabmotionspec.putPropertyValues("paddingEnd", apropertyvaluesholder3);
		}
        
		if (fabmotionspec.hasPropertyValues("labelOpacity"))
		{
			PropertyValuesHolder apropertyvaluesholder4[] = 
            fabmotionspec.clonePropertyValues("labelOpacity");
            
			int color1 = button.getCurrentOriginalTextColor();
			int color2 = button.getCurrentTextColor();
            
			int originalAlpha = Color.alpha(color1);
			int textAlpha = Color.alpha(color2);
            
			boolean flag = extended;
            
			float startOpacity;
            
			if (originalAlpha != 0)
			{
				// Start opacity is the label's current alpha relative to its original alpha: an
				// original of 255 and a current of 128 give about 0.5. An original alpha of 0
				// yields 0 instead of dividing by zero.
				startOpacity = (float) textAlpha / originalAlpha;
			}
			else
			{
				startOpacity = 0.0F;
			}
            
			// The label fades to fully opaque when expanding and to transparent when collapsing.
			float endOpacity = !flag ? 0.0F : 1.0F;
            
			apropertyvaluesholder4[0].setFloatValues(startOpacity, endOpacity);
            
			fabmotionspec.putPropertyValues("labelOpacity", apropertyvaluesholder4);
		}
		return animate(fabmotionspec);
	}

	@Override
	public final int getMotionSpecId()
	{
		// Chooses the expand or collapse motion spec resource, which createAnimator loads when no
		// explicit spec is set.
		if (extended)
		{
			return R.animator.mtrl_extended_fab_change_size_expand_motion_spec;
		}
		else
		{
			return R.animator.mtrl_extended_fab_change_size_collapse_motion_spec;
		}
	}
}
