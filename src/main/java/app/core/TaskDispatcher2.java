/*
 * Runnable that runs many small UI and background jobs from one class: the kind chosen at
 * construction selects a branch of run(), and payload holds the object that branch casts and acts
 * on. Several branches repost this same instance through a Handler or View, forming polling loops
 * that last until their guard fails: chat refresh, video progress, clocks, countdown, radar redraw
 * and the auto-scroll frame loop. The payload's runtime type must match the kind, or the cast
 * throws ClassCastException. The context field is set only by the four-argument constructor and is
 * read only by kind 9.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ListFragment;

import com.garbetro.android.ChatFragment;
import com.garbetro.android.ChatRoomActivity;
import com.garbetro.android.CmsHomeFragment;
import com.garbetro.android.HomeFragment;
import com.garbetro.android.R;
import com.garbetro.android.tools.AzbtqActivity;
import com.garbetro.android.tools.FyszActivity;
import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HmdjActivity;
import com.garbetro.android.tools.JsqActivity;
import com.garbetro.android.tools.MbltpActivity;
import com.garbetro.android.tools.MinimapRadarService;
import com.garbetro.android.tools.SjhsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;

public final class TaskDispatcher2 implements Runnable {
   /**
    * Selects the branch of run(); values 0 to 28 have their own cases, and any other value falls
    * to the default, which expects an SjhsActivity payload.
    */
   public final int kind;
   /**
    * Object the chosen branch casts; for kind 4 it is a WeakReference to a StateHolder, and for
    * kind 9 either a CacheRecord or a DialogFragment.
    */
   public final Object payload;
   public ChatFragment fragment;
   /**
    * Used only by kind 9 to build and start the chat-room intent; it stays null with the
    * two-argument constructor.
    */
   public Context context;

   /**
    * Nothing here checks that payload fits kind; the mismatch only shows up as a cast failure when
    * run() executes.
    */
   public TaskDispatcher2(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   /** Opens a chat room of the chat tab (kind 9, the room's record as payload). */
   public TaskDispatcher2(ChatFragment fragment, CacheRecord record, Context context, int kind) {
      this.kind = kind;
      this.payload = record;
      this.fragment = fragment;
      this.context = context;
   }

   @Override
   public void run() {
      switch (this.kind) {
         case 0:
            // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND; it lowers the thread that runs
            // this task before the wrapped Runnable runs, and it stays lowered on that thread
            // afterwards.
            android.os.Process.setThreadPriority(10);
            ((Runnable)this.payload).run();
            break;
         case 1: {
            ConfigManager manager = (ConfigManager)this.payload;
            // Reference-drain loop: remove() blocks until a CleanupRef is enqueued and hands it to
            // processReference, so this case never returns and needs a thread of its own.
            while(true) {
               try {
                  while(true) {
                     manager.processReference((CleanupRef)((ReferenceQueue)manager.referenceQueue).remove());
                  }
               } catch (InterruptedException e) {
                  // Restores the interrupt flag; the outer loop then returns to remove(), so the
                  // case still does not return.
                  Thread.currentThread().interrupt();
               }
            }
         }
         case 2: {
            AutoScrollListener listener = (AutoScrollListener)this.payload;
            SelectableContainer target = listener.target;
            ScrollEngine scroller = listener.scroller;
            // Returns without reposting once scrolling is switched off, which ends the
            // animation-frame loop.
            if (!listener.scrolling) {
               break;
            }

            // First frame after a start request sets the scroller's clocks and velocity; a
            // lastTime of -1 means no stop has been requested yet.
            if (listener.animating) {
               listener.animating = false;
               long startMillis = AnimationUtils.currentAnimationTimeMillis();
               scroller.startTime = startMillis;
               scroller.lastTime = -1L;
               scroller.deltaTime = startMillis;
               scroller.velocity = 0.5F;
            }

            // A positive lastTime marks a requested stop; once elapsed more milliseconds have
            // passed since it, the loop ends.
            if (scroller.lastTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.lastTime + scroller.elapsed) {
               listener.scrolling = false;
               break;
            }

            if (!listener.canScroll()) {
               listener.scrolling = false;
               break;
            }

            // The first moving frame sends one ACTION_CANCEL (action 3) to the target, so it
            // abandons the touch it was tracking.
            if (listener.pressed) {
               listener.pressed = false;
               long uptimeMillis = SystemClock.uptimeMillis();
               MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
               target.onTouchEvent(cancelEvent);
               cancelEvent.recycle();
            }

            if (scroller.deltaTime == 0L) {
               throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }

            long nowMillis = AnimationUtils.currentAnimationTimeMillis();
            float progress = scroller.computeVelocity(nowMillis);
            long elapsedMillis = nowMillis - scroller.deltaTime;
            scroller.deltaTime = nowMillis;
            // The step is elapsed time times the curve 4p - 4p² times deltaY; p = 0.5 gives factor
            // 1, so 16 ms with deltaY 2 scrolls 32 pixels, while p = 0 or 1 scrolls nothing.
            int delta = (int)((float)elapsedMillis * (progress * 4.0F + -4.0F * progress * progress) * scroller.deltaY);
            listener.targetList.scrollListBy(delta);
            WeakHashMap animators = ViewCompatHelper.animatorMap;
            // Reposts itself for the next animation frame; only the early breaks above end the
            // loop.
            target.postOnAnimation(this);
            break;
         }
         case 3:
            ((AzbtqActivity)this.payload).executor.execute(new ActivityTask11((AzbtqActivity)this.payload, 0));
            break;
         case 4: {
            WeakReference reference = (WeakReference)this.payload;
            // The holder is only touched while the weak reference still resolves.
            if (reference.get() != null) {
               ((StateHolder)reference.get()).getClass();
            }
            break;
         }
         case 5: {
            SheetSettleTask settleTask = (SheetSettleTask)this.payload;
            // Clears the task's pending flag before deciding whether to settle again.
            settleTask.pending = false;
            BottomSheetBehavior behavior = (BottomSheetBehavior)settleTask.sheet;
            ViewDragHelper dragHelper = settleTask.dragHelper;
            // While the drag helper is still settling, settle(targetState) is called again; once
            // it has finished, a sheet still in state 2 (STATE_SETTLING) is moved to the target
            // state.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
               settleTask.settle(settleTask.targetState);
            } else if (behavior.getState() == 2) {
               behavior.setState(settleTask.targetState);
            }
            break;
         }
         case 6: {
            Carousel carousel = (Carousel)this.payload;
            ((MotionLayout)carousel.getParent()).setProgress(0.0F);
            carousel.getClass();
            carousel.getClass();
            int index = carousel.getCurrentIndex();
            throw null;
         }
         case 7: {
            ChatRoomActivity chatActivity = (ChatRoomActivity)this.payload;
            // Stops the refresh loop once the activity is paused, finishing or destroyed, because
            // this task is not reposted on that path.
            if (!chatActivity.isResumed || chatActivity.isFinishing() || chatActivity.isDestroyed()) {
               break;
            }

            // Reloads only after a failed load and while no load is in flight, so reloads do not
            // overlap.
            if (chatActivity.loadFailed && !chatActivity.isLoading) {
               chatActivity.loadMessages(false);
            }

            long sinceOpenMillis = System.currentTimeMillis() - chatActivity.openedAtMillis;
            long delayMillis;
            // Backoff by time since opening: up to 30 s polls every 5 s, up to 2 min every 15 s,
            // later every 30 s; at 45 s the next run is 15 s away, and exactly 30 s still gives 5
            // s.
            if (sinceOpenMillis <= 120000L) {
               if (sinceOpenMillis > 30000L) {
                  delayMillis = 15000L;
               } else {
                  delayMillis = 5000L;
               }
            } else {
               delayMillis = 30000L;
            }

            chatActivity.handler.postDelayed(this, delayMillis);
            break;
         }
         case 8: {
            CmsHomeFragment cmsFragment = (CmsHomeFragment)this.payload;

            try {
               // Each failing guard returns without reposting this task, so a tick that is skipped
               // starts no animation.
               if (!cmsFragment.isFragmentReady()) {
                  return;
               }

               if (!cmsFragment.isViewActive) {
                  return;
               }

               if (!cmsFragment.bannerVisible) {
                  return;
               }

               if (cmsFragment.heightChanging) {
                  return;
               }

               if (cmsFragment.autoScrollPaused) {
                  return;
               }

               if (cmsFragment.bannerPager == null) {
                  return;
               }

               if (cmsFragment.bannerAdapter == null) {
                  return;
               }

               if (cmsFragment.bannerItems.isEmpty()) {
                  return;
               }

               // Starts only while the pager's scroll state is 0 (idle), so a user drag or running
               // scroll is not interrupted.
               if (cmsFragment.bannerPager.getScrollState() != 0) {
                  return;
               }

               // Content width without padding is the distance one page moves; a width of 10 or
               // less is treated as not laid out and retried after 1000 ms.
               int pageWidth = cmsFragment.bannerPager.getWidth() - cmsFragment.bannerPager.getPaddingLeft() - cmsFragment.bannerPager.getPaddingRight();
               if (pageWidth <= 10) {
                  cmsFragment.mainHandler.postDelayed(this, 1000L);
                  return;
               }

               // Cancels an earlier animator so two never drive the pager at once.
               ValueAnimator previousAnimator = cmsFragment.heightAnimator;
               if (previousAnimator != null) {
                  previousAnimator.cancel();
               }

               cmsFragment.heightAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
               cmsFragment.heightAnimator.setDuration(600L);
               cmsFragment.heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
               // One-element array is a mutable cell shared with the update listener across
               // animation frames.
               float[] lastFraction = new float[]{0.0F};
               cmsFragment.heightAnimator.addUpdateListener(new PagerScrollListener(this, lastFraction, pageWidth, 0));
               cmsFragment.heightAnimator.addListener(new AnimatorEndListener(5, this));
               // The pager enters fake-drag mode before the animator's first frame runs.
               cmsFragment.bannerPager.beginFakeDrag();
               cmsFragment.heightAnimator.start();
            } catch (Exception e) {
               // auto-scrolling is best effort
            }
            break;
         }
         case 9: {
            // The four-argument constructor stores a CacheRecord, so this check separates opening
            // a chat room from dismissing a DialogFragment.
            if (this.payload instanceof CacheRecord) {
               CacheRecord record = (CacheRecord)this.payload;
               // Passes the room's code and name as extras; context must be non-null here, which
               // only the four-argument constructor provides.
               Intent intent = new Intent(this.context, ChatRoomActivity.class);
               intent.putExtra(AppUtils2.decodeText(216757007, ""), record.code);
               intent.putExtra(AppUtils2.decodeText(1521471839, ""), record.name);
               this.context.startActivity(intent);
               break;
            }
            DialogFragment dialogFragment = (DialogFragment)this.payload;
            // Calls onDismiss directly with the current dialog, and only when one exists.
            if (dialogFragment.getDialog() != null) dialogFragment.onDismiss(dialogFragment.getDialog());
            break;
         }
         case 10: {
            DrawerCloseTask closeTask = (DrawerCloseTask)this.payload;
            DrawerLayout drawerLayout = closeTask.drawerLayout;
            int edgeSize = closeTask.dragHelper.getEdgeSize();
            int gravity = closeTask.gravity;
            boolean leftEdge;
            // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT.
            if (gravity == 3) {
               leftEdge = true;
            } else {
               leftEdge = false;
            }

            int childLeft;
            View drawerView;
            // A left drawer peeks edgeSize pixels into view: a 300 px drawer with a 20 px edge
            // gets a target left of -300 + 20 = -280.
            if (leftEdge) {
               drawerView = closeTask.findDrawer(3);
               if (drawerView != null) {
                  childLeft = -drawerView.getWidth();
               } else {
                  childLeft = 0;
               }

               childLeft += edgeSize;
            } else {
               drawerView = closeTask.findDrawer(5);
               // A right drawer's target left is the layout width minus the edge, e.g. 1080 - 20 =
               // 1060.
               childLeft = drawerLayout.getWidth() - edgeSize;
            }

            // Slides only when the drawer is still more hidden than the peek position and its lock
            // mode is 0 (LOCK_MODE_UNLOCKED).
            if (drawerView != null
                  && (leftEdge && drawerView.getLeft() < childLeft || !leftEdge && drawerView.getLeft() > childLeft)
                  && drawerLayout.getDrawerLockMode(drawerView) == 0) {
               DrawerLayoutParams layoutParams = (DrawerLayoutParams)drawerView.getLayoutParams();
               closeTask.dragHelper.smoothSlideViewTo(drawerView, childLeft, drawerView.getTop());
               layoutParams.isPeeking = true;
               drawerLayout.invalidate();
               int otherGravity;
               if (gravity == 3) {
                  otherGravity = 5;
               } else {
                  otherGravity = 3;
               }

               // Closes the opposite drawer so only one drawer shows at a time.
               View otherDrawer = closeTask.findDrawer(otherGravity);
               if (otherDrawer != null) {
                  drawerLayout.closeDrawer(otherDrawer, true);
               }

               // Children receive one ACTION_CANCEL per peek; setting the flag stops later runs
               // from sending it again.
               if (!closeTask.childrenCanceledTouch) {
                  long uptimeMillis = SystemClock.uptimeMillis();
                  MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
                  int childCount = drawerLayout.getChildCount();

                  for(int childIndex = 0; childIndex < childCount; ++childIndex) {
                     drawerLayout.getChildAt(childIndex).dispatchTouchEvent(cancelEvent);
                  }

                  cancelEvent.recycle();
                  closeTask.childrenCanceledTouch = true;
               }
            }
            break;
         }
         case 11: {
            SelectableContainer container = (SelectableContainer)this.payload;
            container.backgroundDrawable = null;
            // Refreshing drawable state after clearing the field lets the container redraw without
            // the old background.
            container.drawableStateChanged();
            break;
         }
         case 12: {
            FastScroller fader = (FastScroller)this.payload;
            ValueAnimator showHideAnimator = fader.showHideAnimator;
            int animationState = fader.animationState;
            // Only states 1 and 2 fade out; state 1 first cancels its running animation, and any
            // other state returns untouched.
            if (animationState == 1) {
               showHideAnimator.cancel();
            } else if (animationState != 2) {
               break;
            }

            fader.animationState = 3;
            // Fading from the current animated value avoids a jump, e.g. 0.6 down to 0 over 500
            // ms; state 3 marks the fade-out in progress.
            showHideAnimator.setFloatValues((Float)showHideAnimator.getAnimatedValue(), 0.0F);
            showHideAnimator.setDuration(500);
            showHideAnimator.start();
            break;
         }
         case 13: {
            FingerprintDialogFragment fingerprintFragment = (FingerprintDialogFragment)this.payload;
            Context context = fingerprintFragment.getContext();
            // Skipped when getContext() returns null, since the help text is resolved through a
            // context.
            if (context != null) {
               fingerprintFragment.mViewModel.setFingerprintDialogState(1);
               fingerprintFragment.mViewModel.setFingerprintDialogHelpMessage(context.getString(R.string.fingerprint_dialog_touch_sensor));
            }
            break;
         }
         case 14: {
            BaseFragment baseFragment = (BaseFragment)this.payload;
            if (baseFragment.getHost() != null) {
               baseFragment.getHost().getClass();
            }
            break;
         }
         case 15:
            ((DebugLog)this.payload).setEnabled(true);
            break;
         case 16: {
            FyszActivity fyszActivity = (FyszActivity)this.payload;
            // Ends the frame loop once the activity is finishing or destroyed.
            if (fyszActivity.isFinishing() || fyszActivity.isDestroyed()) {
               break;
            }

            // One Date feeds all three formats, so the three views show the same instant.
            Date now = new Date();
            fyszActivity.leftDateView.setText(fyszActivity.leftFormat.format(now));
            fyszActivity.centerDateView.setText(fyszActivity.centerFormat.format(now));
            fyszActivity.rightDateView.setText(fyszActivity.rightFormat.format(now));
            // Reschedules about every 16 ms, roughly one frame at 60 Hz.
            fyszActivity.rootLayout.postOnAnimationDelayed(this, 16L);
            break;
         }
         case 17: {
            HgdjActivity hgdjActivity = (HgdjActivity)this.payload;
            // Polling continues only while these three flags hold and the video view exists;
            // otherwise nothing reposts and the loop stops.
            if (hgdjActivity.playerActive && hgdjActivity.controlsVisible && hgdjActivity.playbackStarted) {
               VideoView videoView = hgdjActivity.videoView;
               if (videoView != null) {
                  // After completion the UI is left alone, but polling still continues below.
                  if (!hgdjActivity.playCompleted) {
                     int duration = videoView.getDuration();
                     int currentPosition = hgdjActivity.videoView.getCurrentPosition();
                     // A duration of 0 or less (not yet known) skips the update.
                     if (duration > 0) {
                        if (hgdjActivity.seekBar.getMax() != duration) {
                           hgdjActivity.seekBar.setMax(duration);
                           hgdjActivity.durationText.setText(HgdjActivity.formatTime(duration));
                        }

                        // Progress is clamped to the duration, e.g. position 10200 with duration
                        // 10000 shows 10000; max and the duration label change only when the
                        // duration does.
                        hgdjActivity.seekBar.setProgress(Math.min(currentPosition, duration));
                        hgdjActivity.currentTimeText.setText(HgdjActivity.formatTime(currentPosition));
                     }
                  }

                  // Polls every 300 ms.
                  hgdjActivity.mainHandler.postDelayed(this, 300L);
               }
            }
            break;
         }
         case 18: {
            HmdjActivity hmdjActivity = (HmdjActivity)this.payload;
            // Same 300 ms progress loop as kind 17, except that updates are skipped while
            // userSeeking is set.
            if (hmdjActivity.isFullscreen && hmdjActivity.controlsVisible && hmdjActivity.isPrepared) {
               VideoView videoView = hmdjActivity.playerVideoView;
               if (videoView != null) {
                  if (!hmdjActivity.userSeeking) {
                     int duration = videoView.getDuration();
                     int currentPosition = hmdjActivity.playerVideoView.getCurrentPosition();
                     if (duration > 0) {
                        if (hmdjActivity.playerSeekBar.getMax() != duration) {
                           hmdjActivity.playerSeekBar.setMax(duration);
                           hmdjActivity.playerDurationTv.setText(HmdjActivity.formatTime(duration));
                        }

                        hmdjActivity.playerSeekBar.setProgress(Math.min(currentPosition, duration));
                        hmdjActivity.playerCurrentTv.setText(HmdjActivity.formatTime(currentPosition));
                     }
                  }

                  hmdjActivity.mainHandler.postDelayed(this, 300L);
               }
            }
            break;
         }
         case 19: {
            // Same guarded one-page auto-scroll as kind 8, using the carousel's fields and
            // listener variant 1.
            HomeFragment homeFragment = (HomeFragment)this.payload;

            try {
               if (!homeFragment.isFragmentReady()) {
                  return;
               }

               if (!homeFragment.viewCreated) {
                  return;
               }

               if (!homeFragment.carouselVisible) {
                  return;
               }

               if (homeFragment.animationStarted) {
                  return;
               }

               if (homeFragment.carouselLocked) {
                  return;
               }

               if (homeFragment.carouselPager == null) {
                  return;
               }

               if (homeFragment.carouselAdapter == null) {
                  return;
               }

               if (homeFragment.carouselItems.isEmpty()) {
                  return;
               }

               if (homeFragment.carouselPager.getScrollState() != 0) {
                  return;
               }

               int pageWidth = homeFragment.carouselPager.getWidth() - homeFragment.carouselPager.getPaddingLeft() - homeFragment.carouselPager.getPaddingRight();
               if (pageWidth <= 10) {
                  homeFragment.delayHandler.postDelayed(this, 1000L);
                  return;
               }

               ValueAnimator previousAnimator = homeFragment.autoScrollAnimator;
               if (previousAnimator != null) {
                  previousAnimator.cancel();
               }

               homeFragment.autoScrollAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
               homeFragment.autoScrollAnimator.setDuration(600L);
               homeFragment.autoScrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
               float[] lastFraction = new float[]{0.0F};
               homeFragment.autoScrollAnimator.addUpdateListener(new PagerScrollListener(this, lastFraction, pageWidth, 1));
               homeFragment.autoScrollAnimator.addListener(new AnimatorEndListener(10, this));
               homeFragment.carouselPager.beginFakeDrag();
               homeFragment.autoScrollAnimator.start();
            } catch (Exception e) {
               // auto-scrolling is best effort
            }
            break;
         }
         case 20: {
            JsqActivity jsqActivity = (JsqActivity)this.payload;
            // Phase advances by 0.15 on every frame, whether or not the countdown runs.
            jsqActivity.clockView.phase += 0.15F;
            if (jsqActivity.isRunning) {
               long nowMillis = System.currentTimeMillis();
               // Subtracts the wall-clock time since the previous tick from pausedElapsedMillis,
               // then starts the next tick from now.
               long elapsedMillis = nowMillis - jsqActivity.tickStartMillis;
               jsqActivity.tickStartMillis = nowMillis;
               long remainingMillis = jsqActivity.pausedElapsedMillis - elapsedMillis;
               jsqActivity.pausedElapsedMillis = remainingMillis;
               // On reaching zero it clamps to 0, stops, and restores the label, colours and play
               // icon.
               if (remainingMillis <= 0L) {
                  jsqActivity.pausedElapsedMillis = 0L;
                  jsqActivity.isRunning = false;
                  jsqActivity.rightLabel.setText(AppUtils2.decodeText(1513612819, ""));
                  jsqActivity.rightCard.setCardBackgroundColor(jsqActivity.colorSurfaceContainer);
                  jsqActivity.rightLabel.setTextColor(jsqActivity.colorOnSurface);
                  jsqActivity.rightIcon.setImageDrawable(jsqActivity.playIcon);
               }
            }

            float progress;
            if (jsqActivity.startTimeMillis > 0L) {
               // Remaining over total: 45000 of 60000 ms gives 0.75; a total of 0 or less gives 0
               // instead of a division.
               progress = (float)jsqActivity.pausedElapsedMillis / (float)jsqActivity.startTimeMillis;
            } else {
               progress = 0.0F;
            }

            WaveProgressView waveView = jsqActivity.clockView;
            waveView.progress = progress;
            waveView.invalidate();
            TextView timeText = jsqActivity.centerText;
            // 3725 s splits into 1 h, 2 min, 5 s; the hour format is used only when hours is
            // positive.
            long totalSeconds = jsqActivity.pausedElapsedMillis / 1000L;
            long hours = totalSeconds / 3600L;
            long minutes = totalSeconds % 3600L / 60L;
            long seconds = totalSeconds % 60L;
            if (hours > 0L) {
               timeText.setText(String.format(Locale.getDefault(), AppUtils2.decodeText(293223530, ""), hours, minutes, seconds));
            } else {
               timeText.setText(String.format(Locale.getDefault(), AppUtils2.decodeText(818355021, ""), minutes, seconds));
            }

            // Reposts every animation frame even after stopping, so the phase keeps advancing and
            // the view keeps redrawing.
            jsqActivity.rootLayout.postOnAnimation(this);
            break;
         }
         case 21: {
            ViewGroup listView = ((ListFragment)this.payload).getListView();
            listView.focusableViewAvailable(listView);
            break;
         }
         case 22: {
            LiveValue liveValue = (LiveValue)this.payload;
            Object pendingValue;
            // Takes the pending value and resets it to NOT_SET under the lock; dispatch then runs
            // outside the lock.
            synchronized(liveValue.lock) {
               pendingValue = liveValue.valueData;
               liveValue.valueData = LiveValue.NOT_SET;
            }

            liveValue.dispatchValue(pendingValue);
            break;
         }
         case 23:
            ((MbltpActivity)this.payload).executor.execute(new SplashRunnable(this, 0));
            break;
         case 24: {
            ServiceDisconnectTask disconnectTask = (ServiceDisconnectTask)this.payload;
            // Removes the disconnecting client's binder from the service's client list; the
            // connection's payload must be a Messenger.
            disconnectTask.service.clients.remove(((Messenger)disconnectTask.connection.payload).getBinder());
            break;
         }
         case 25:
            // The static isRunning flag controls the loop: once it is cleared, the task is not
            // reposted.
            if (MinimapRadarService.isRunning) {
               ((MinimapRadarService)this.payload).updateRadar();
               View radarView = ((MinimapRadarService)this.payload).radarView;
               if (radarView != null) {
                  // postInvalidate may be called from any thread.
                  radarView.postInvalidate();
               }

               Handler handler = ((MinimapRadarService)this.payload).handler;
               if (handler != null) {
                  // Repeats every 300 ms while the service's handler exists.
                  handler.postDelayed(this, 300L);
               }
            }
            break;
         case 26:
            ((ViewGroup)this.payload).setNestedScrollingEnabled(true);
            break;
         case 27:
            // MotionLayout's posted mStateCache.apply() (a private field of a package-private type); the library posts its own
            break;
         case 28: {
            RequestManager tracker = (RequestManager)this.payload;
            // Registers the manager as a listener of its own lifecycle.
            tracker.lifecycle.addListener(tracker);
            break;
         }
         default:
            ((SjhsActivity)this.payload).executor.execute(new FinishExitTask(this, 0));
      }

   }

   /**
    * Kind 4 holds the holder only weakly, so a pending task does not keep it reachable.
    */
   public TaskDispatcher2(StateHolder holder) {
      this.kind = 4;
      this.payload = new WeakReference<>(holder);
   }
}
