/*
 * Resolves the enter or exit animation for a fragment operation and caches it, holding either a
 * view Animation or an Animator in an AnimationHolder. loadAnimation reads the fragment's
 * transition info and picks a resource by pop direction and by whether the operation enters. If
 * that resource is 0, it falls back to a transition constant, then tries the resource as a tween
 * and as an animator. The first call's outcome, including null, is stored with animationCached
 * set, so later calls return it directly.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garbetro.android.R;

public final class FragmentAnimationLoader extends AnimationEffect {
   public final boolean isPop;
   public boolean animationCached;
   public AnimationHolder cachedAnimation;

   public FragmentAnimationLoader(FragmentOperation operation, CancellationSignal signal, boolean isPop) {
      super(operation, signal);
      this.isPop = isPop;
   }

   /**
    * Returns null when no id applies, when the root view has a layout transition, or when loading
    * produces nothing. The context serves both the resource type lookup and theme attribute
    * resolution.
    */
   public final AnimationHolder loadAnimation(Context context) {
      if (this.animationCached) {
         return this.cachedAnimation;
      } else {
         FragmentOperation operation = super.owner;
         BaseFragment fragment = operation.fragment;
         // A final state of 2 counts as entering; every other state picks the exit animation.
         boolean entering = operation.finalState == 2;
         ItemInfo2 transitionInfo = fragment.transitionInfo;
         int nextAnim = transitionInfo == null ? 0 : transitionInfo.index;
         int anim;
         // Pop entering uses count, pop exiting uses slot, a normal enter uses flags and a normal
         // exit uses type. nextAnim, read from index, is only a fallback.
         if (this.isPop) {
            if (entering) {
               anim = transitionInfo == null ? 0 : transitionInfo.count;
            } else {
               anim = transitionInfo == null ? 0 : transitionInfo.slot;
            }
         } else if (entering) {
            anim = transitionInfo == null ? 0 : transitionInfo.flags;
         } else {
            anim = transitionInfo == null ? 0 : transitionInfo.type;
         }

         // Resets all four animation ids to 0 before any loading, so they are cleared even when
         // the method returns null.
         fragment.setAnimations(0, 0, 0, 0);
         ViewGroup container = fragment.rootView;
         if (container != null && container.getTag(R.id.visible_removing_fragment_view_tag) != null) {
            fragment.rootView.setTag(R.id.visible_removing_fragment_view_tag, (Object)null);
         }

         ViewGroup transitionContainer = fragment.rootView;
         AnimationHolder holder = null;
         // A container with a layout transition animates its children itself
         if (transitionContainer != null && transitionContainer.getLayoutTransition() != null) {
            this.cachedAnimation = null;
            this.animationCached = true;
            return null;
         } else {
            // No explicit animation: derive one from the transition constant
            if (anim == 0 && nextAnim != 0) {
               // Example: nextAnim 4097 with entering true gives fragment_open_enter. 4100 and
               // 8197 resolve the activity open or close animation from the current theme instead
               // of a bundled animator.
               switch(nextAnim) {
               case 4097:
                  if (entering) {
                     anim = R.animator.fragment_open_enter;
                  } else {
                     anim = R.animator.fragment_open_exit;
                  }
                  break;
               case 4099:
                  if (entering) {
                     anim = R.animator.fragment_fade_enter;
                  } else {
                     anim = R.animator.fragment_fade_exit;
                  }
                  break;
               case 4100:
                  if (entering) {
                     anim = AttributeResolver.resolveAttribute(context, android.R.attr.activityOpenEnterAnimation);
                  } else {
                     anim = AttributeResolver.resolveAttribute(context, android.R.attr.activityOpenExitAnimation);
                  }
                  break;
               case 8194:
                  if (entering) {
                     anim = R.animator.fragment_close_enter;
                  } else {
                     anim = R.animator.fragment_close_exit;
                  }
                  break;
               case 8197:
                  if (entering) {
                     anim = AttributeResolver.resolveAttribute(context, android.R.attr.activityCloseEnterAnimation);
                  } else {
                     anim = AttributeResolver.resolveAttribute(context, android.R.attr.activityCloseExitAnimation);
                  }
                  break;
               default:
                  anim = -1;
               }
            }

            // An id of 0 skips loading and leaves holder null, which is then cached.
            if (anim != 0) {
               load: {
                  // Only resources of type anim are tried first as a tween Animation. A
                  // NotFoundException is rethrown, while other runtime failures fall through to
                  // the animator attempt.
                  boolean isAnimResource = "anim".equals(context.getResources().getResourceTypeName(anim));
                  if (isAnimResource) {
                     try {
                        Animation animation = AnimationUtils.loadAnimation(context, anim);
                        if (animation != null) {
                           holder = new AnimationHolder(animation);
                        }
                        break load;
                     } catch (Resources.NotFoundException e) {
                        throw e;
                     } catch (RuntimeException e) {
                        // Not loadable as a tween animation; try it as an animator below
                     }
                  }

                  try {
                     Animator animator = AnimatorInflater.loadAnimator(context, anim);
                     if (animator != null) {
                        holder = new AnimationHolder(animator);
                     }
                  } catch (RuntimeException e) {
                     // If the animator attempt fails for a non-anim resource, the resource is
                     // retried as a tween Animation. An anim resource has already failed that
                     // path, so the exception is rethrown.
                     if (!isAnimResource) {
                        Animation animation = AnimationUtils.loadAnimation(context, anim);
                        if (animation != null) {
                           holder = new AnimationHolder(animation);
                        }
                        break load;
                     }

                     throw e;
                  }
               }
            }

            // Caches the holder, possibly null, so repeat calls skip the lookups and the resets
            // above.
            this.cachedAnimation = holder;
            this.animationCached = true;
            return holder;
         }
      }
   }
}
