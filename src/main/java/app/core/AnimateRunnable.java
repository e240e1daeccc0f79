/*
 * Runs one of three animation steps on an AnimHelper, chosen by the type passed to the
 * constructor. Type 0 starts the helper's animation. Type 1 builds an action from the holder's
 * animator and events, starts it, and stores it as currentAction. Any other type moves the content
 * view down by its own height, starts the enter animator and stores it as enterAnimator.
 */
package app.core;

import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class AnimateRunnable implements Runnable {

    /**
     * The switch treats 0 and 1 specially; every other value, for example 2, takes the default
     * branch.
     */
    public final int type;
    public final AnimHelper owner;


    public AnimateRunnable(AnimHelper owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch(type) {
            case 0:
                owner.startAnimation();
                break;
            case 1:
                ActionBase actionBase = new ActionBase();
                AnimHolder animHolder = owner.animHolder;

                AnimatorSet animatorSet = animHolder.createAnimator(true);

                if (owner.overlay == null) {
                    // Without an overlay an extra animation is played together with the main one
                    AnimatorSet animatorSet1 = new AnimatorSet();
                    owner.addFadeAnimation(animatorSet1);
                    // The set's duration of 300 ms and its ease-in interpolator apply to the fade
                    // set only, which then plays together with the main set.
                    animatorSet1.setDuration(300);
                    animatorSet1.setInterpolator(InterpolatorPicker.pick(true, InterpolationUtils.easeIn));

                    animatorSet.playTogether(animatorSet1);
                }

                ((ArrayList) actionBase.animators).add(animatorSet);

                for(AnimationEvent event: (List<AnimationEvent>) animHolder.getEvents(true)) {
                    ((ArrayList) actionBase.events).add(event);
                }

                // The finish listener is registered before start() so it is already attached while
                // the action runs; the owner records the action only after it has started.
                ActionFinishListener finishListener = new ActionFinishListener(owner, actionBase, 0);
                ((ArrayList) actionBase.listeners).add(finishListener);
                actionBase.start();
                owner.currentAction = actionBase;
                break;
            default:
                View contentView = owner.contentView;
                // For an 800 px tall view this sets translationY to 800, so the view begins one
                // full height below its resting position before the enter set starts.
                contentView.setTranslationY(contentView.getHeight());

                AnimatorSet enterSet = owner.createEnterAnimator(true);
                enterSet.addListener(new TransitionAnimatorListener(owner, enterSet, 0));
                enterSet.start();
                owner.enterAnimator = enterSet;
        }
    }
}
