/*
 * Runs one of several small UI and scheduling jobs, chosen by the integer mode fixed at
 * construction and applied to a single target object that each branch casts to the type it
 * expects. Several modes repost this same instance on the target's handler, so one object acts as
 * a repeating ticker until its stop condition holds. Others hand work to the target's executor,
 * most only while the activity is neither finishing nor destroyed. The scheduler mode drains tasks
 * in a loop on a pool thread, and a mode with no branch makes run throw.
 */
package app.core;

import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.garbetro.android.tools.SpeakerCleanActivity;
import com.garbetro.android.tools.TpjsyActivity;
import com.garbetro.android.tools.TpwzhActivity;
import com.garbetro.android.tools.TpysActivity;
import com.garbetro.android.tools.YctzzActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.garbetro.android.tools.YyssActivity;
import com.garbetro.android.tools.ZsdsActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

public final class DispatchRunnable implements Runnable {
  /**
   * Selects the branch in run; 17 and 18 come from the dedicated constructors, every other value
   * from the general one.
   */
  public final int type;
  public final Object target;

  public DispatchRunnable(int type, Object target) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0:
        // Reposts every 100 ms only while running is true and time remains, so clearing running or
        // reaching the duration ends the loop.
        if (((SpeakerCleanActivity) this.target).running) {
          long now = System.currentTimeMillis();
          long elapsed = now - ((SpeakerCleanActivity) this.target).startTime;
          long totalMs = ((SpeakerCleanActivity) this.target).durationSeconds * 1000L;

          // Once elapsed reaches durationSeconds in milliseconds, stopClean(true) ends the run and
          // nothing is posted again.
          if (elapsed >= totalMs) {
            ((SpeakerCleanActivity) this.target).stopClean(true);
          } else {
            // Integer percentage of elapsed time; a 30 s run (30000 ms) at 7500 ms elapsed gives
            // 25.
            int progress = (int) (elapsed * 100 / totalMs);
            ((SpeakerCleanActivity) this.target).waveProgress.setProgress(progress);
            ((SpeakerCleanActivity) this.target).statusText.setText(
                StringDecoder.decodeText(1008571532, "") + (int) ((SpeakerCleanActivity) this.target).minPulse
                + "~" + (int) ((SpeakerCleanActivity) this.target).maxPulse + StringDecoder.decodeText(1513889605, ""));

            // Rounded up, so the hint never shows 0 while time remains; at 7500 of 30000 ms, 22500
            // ms remain and ceil gives 23.
            int remainSec = (int) Math.ceil((totalMs - elapsed) / 1000.0);
            TextView hintView = ((SpeakerCleanActivity) this.target).hintText;
            StringBuilder hint = new StringBuilder();
            StringBuilderHelper.appendTextWithInt("", 1526883847, remainSec, hint);
            TextViewHelper.appendAndSetText("", 580534051, hint, hintView);
            ((SpeakerCleanActivity) this.target).handler.postDelayed(this, 100);
          }
        }
        break;
      case 1:
        ((StaggeredGridLayoutManager) this.target).OoO0();
        break;
      case 2:
        TaskScheduler scheduler;
        ScheduledTask task;
        // Pulls tasks until awaitNextTask returns null, holding the scheduler's lock only for the
        // fetch so tasks run without it.
        while (true) {
          scheduler = (TaskScheduler) this.target;
          synchronized (scheduler) {
            task = scheduler.awaitNextTask();
          }
          if (task == null) {
            break;
          }
          TaskGroup queue = task.queue;
          Preconditions2.checkNotNull(queue);
          // The start time is taken only when FINE logging is on; otherwise startNanos stays -1
          // and is never read.
          long startNanos = -1;
          boolean loggable = TaskScheduler.logger.isLoggable(Level.FINE);
          if (loggable) {
            startNanos = System.nanoTime();
            ViewHelpers.log(task, queue, "starting");
          }
          try {
            scheduler = (TaskScheduler) this.target;
            TaskScheduler.runTask(scheduler, task);
          } catch (Throwable th) {
            try {
              // Hand this runner back to the executor so the remaining tasks still run.
              ((ThreadPoolExecutor) scheduler.backend.executor).execute(this);
              // The throwable is rethrown after resubmitting, so this thread still ends with the
              // failure while a fresh run continues draining; the failure is logged in finally
              // either way.
              throw th;
            } finally {
              if (loggable) {
                ViewHelpers.log(task, queue,
                    "failed a run in ".concat(ViewHelpers.formatDuration(System.nanoTime() - startNanos)));
              }
            }
          }
          if (loggable) {
            ViewHelpers.log(task, queue,
                "finished run in ".concat(ViewHelpers.formatDuration(System.nanoTime() - startNanos)));
          }
        }
        break;
      case 3:
        // Performs a click on the view held by O0oO, then jumps its drawables so no press
        // animation lingers.
        View view = ((TextInputLayout) this.target).O0oO.OO0o;
        view.performClick();
        view.jumpDrawablesToCurrentState();
        break;
      case 4:
        ((Toolbar) this.target).Oo00o();
        break;
      case 5:
        ToolbarActionBar toolbarActionBar = (ToolbarActionBar) this.target;
        Window.Callback callback = toolbarActionBar.oO0o;
        Menu menu = toolbarActionBar.o0OoO();
        // Menus that are not a MenuBuilder skip the Oo0Oo and Oo0o0 pair but are still rebuilt.
        MenuBuilder menuBuilder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
        if (menuBuilder != null) {
          menuBuilder.Oo0Oo();
        }
        try {
          menu.clear();
          // If the callback declines to create or prepare the panel menu, the menu is cleared
          // again so nothing partly built remains.
          if (!callback.onCreatePanelMenu(0, menu)
              || !callback.onPreparePanel(0, null, menu)) {
            menu.clear();
          }
          if (menuBuilder != null) {
            menuBuilder.Oo0o0();
          }
          break;
        } catch (Throwable throwable) {
          // Oo0o0 runs on the failure path too, so the Oo0Oo call made before rebuilding is always
          // balanced.
          if (menuBuilder != null) {
            menuBuilder.Oo0o0();
          }
          throw throwable;
        }
      case 6:
        TpjsyActivity activity = (TpjsyActivity) this.target;
        // The background task is queued only while the activity is alive; modes 7, 8 and 14 keep
        // the same guard.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
          activity.executor.execute(new TpjsyExitTask(this, 0));
        }
        break;
      case 7:
        TpwzhActivity activity2 = (TpwzhActivity) this.target;
        if (!activity2.isFinishing() && !activity2.isDestroyed()) {
          activity2.executor.execute(new ActivityCheckTask(this, 0));
        }
        break;
      case 8:
        TpysActivity activity3 = (TpysActivity) this.target;
        if (!activity3.isFinishing() && !activity3.isDestroyed()) {
          activity3.executor.execute(new TpysBackgroundTask(this, 0));
        }
        break;
      case 9:
        ((InterpolatorHolder) this.target).setState(0);
        break;
      case 10:
        ((ViewPager) this.target).setScrollState(0);
        break;
      case 11:
        ((YctzzActivity) this.target).executor.execute(new YctzzTask((YctzzActivity) this.target, 0));
        break;
      case 12:
        YsxsActivity activity4 = (YsxsActivity) this.target;
        // While the activity lives it reposts itself every 1000 ms, whether or not playback is
        // active.
        if (!activity4.isFinishing() && !activity4.isDestroyed()) {
          if (YsxsActivity.isPlaying()) {
            int cur = YsxsActivity.mediaPlayer.getCurrentPosition();
            int total = YsxsActivity.mediaPlayer.getDuration();
            // The seek bar and time label update only for a known positive duration and when both
            // views exist.
            if (total > 0 && activity4.sheetSeekBar != null && activity4.sheetTime != null) {
              activity4.sheetSeekBar.setMax(total);
              activity4.sheetSeekBar.setProgress(cur);
              activity4.sheetTime.setText(
                  YsxsActivity.formatTime(cur)
                      + StringDecoder.decodeText(1513939942, "")
                      + YsxsActivity.formatTime(total));
            }
            // pageIndex cycles 0, 1, 2; every third playing tick resets it and calls
            // syncPlaybackState(false).
            activity4.pageIndex++;
            if (activity4.pageIndex >= 3) {
              activity4.pageIndex = 0;
              YsxsActivity.syncPlaybackState(false);
            }
            activity4.startDiscRotation();
          } else if (activity4.discRotator != null && activity4.discRotator.isStarted()
              && !activity4.discRotator.isPaused()) {
            activity4.discRotator.pause();
          }
          activity4.uiHandler.postDelayed(this, 1000);
        }
        break;
      case 13:
        YyssActivity yyssActivity = (YyssActivity) this.target;
        // Reposts every 500 ms only while loading and ready with a pending index; clearing either
        // flag or setting pendingIndex to -1 stops it.
        if (yyssActivity.isLoading && yyssActivity.ready && yyssActivity.pendingIndex != -1) {
          yyssActivity.adapter.notifyItemChanged(
              yyssActivity.pendingIndex,
              StringDecoder.decodeText(689657286, ""));
          yyssActivity.handler.postDelayed(this, 500);
        }
        break;
      case 14:
        ZsdsActivity zsdsActivity = (ZsdsActivity) this.target;
        if (!zsdsActivity.isFinishing() && !zsdsActivity.isDestroyed()) {
          zsdsActivity.executor.execute(new ZsdsBackgroundTask(this, 0));
        }
        break;
      case 15:
        ((ApiClientManager) this.target).cleanUp();
        break;
      case 16:
        ApiClientManager client2 = (ApiClientManager) ((WindowInsetsHelper) this.target).clientManager;
        // The message is built from the client's runtime class name.
        String className = client2.client.getClass().getName();
        ApiClient apiClient = client2.client;
        String errMsg = className.concat(" disconnecting because it was signed out.");
        ((ServiceClient) apiClient)
            .setErrorMessage(errMsg);
        break;
      case 17:
        // Reports a ConnectionResult with code 4 and two null arguments to oO0o.Oo0O.
        ConnectionResult result = new ConnectionResult(4, null, null);
        ((SignInClientImpl) this.target).oO0o.Oo0O(result);
        break;
      default:
        throw null;
    }
  }

  public DispatchRunnable(ServiceConnectionHost host, PendingServiceCallback callback) {
    super();
    this.type = 18;
    // host is only checked for null and not stored; the callback becomes the target.
    Objects.requireNonNull(host);
    this.target = callback;
  }

  public DispatchRunnable(SignInClientImpl signInClientImpl) {
    super();
    this.type = 17;
    Objects.requireNonNull(signInClientImpl);
    this.target = signInClientImpl;
  }
}
