/*
 * Drives the visibility and transition state of an AnimHelper's views around one AnimatorSet,
 * where mode 0 handles opening and any other mode closing. At the start it shows the root or marks
 * hiding; at the end it requests or clears focus unless focus is locked, marks the final state,
 * and clears owner.runningAnimator only when that still points at this set.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Listens for the start and the end of the open and 
 * close animations.
 */
public final class TransitionAnimatorListener 
	extends AnimatorListenerAdapter
{
	public final int mode;
	public final AnimHelper owner;
	public final AnimatorSet set;
	
	public TransitionAnimatorListener(
			AnimHelper helper, 
			AnimatorSet animatorSet,
			int mode)
	{
		super();
		this.mode = mode;
		this.owner = helper;
		this.set = animatorSet;
	}
    
    @Override
	public void onAnimationStart(Animator animator)
    {
    	switch(mode)
    	{
    		case 0:
			{
    			// The root must be visible before the opening animation draws; when closing it is
    			// hidden only at the end.
    			owner.rootView.setVisibility(View.VISIBLE);
    			owner.transitionView.setTransitionState(
    					VisibilityState.SHOWING);
    			break;
			}
    		default:
			{
    			owner.transitionView.setTransitionState(
    					VisibilityState.HIDING);
				break;
			}
    	}
    }
    
    @Override
	public void onAnimationEnd(Animator animator)
    {
    	switch(mode)
    	{
    		case 0:
			{
    			if(!owner.transitionView.isFocusLocked())
        		{
        			owner.transitionView.requestInputFocus();
        		}
        		owner.transitionView.setTransitionState(
        				VisibilityState.SHOWN);
        		
        		// The identity check keeps this older set's end from clearing a newer animator
        		// started in the meantime.
        		if(owner.runningAnimator == set)
        		{
        			owner.runningAnimator = null;
        		}
        		break;
			}
    		default:
			{
    			owner.rootView.setVisibility(View.GONE);
        		
        		if(!owner.transitionView.isFocusLocked())
        		{
        			// Closing clears focus on inputView, while opening requests it on
        			// transitionView.
        			owner.inputView.clearFocus();
        		}
        		
        		owner.transitionView.setTransitionState(
        				VisibilityState.HIDDEN);
        		
        		if(owner.runningAnimator == set)
        		{
        			owner.runningAnimator = null;
        		}
        		break;
			}
    	}
    }
}
