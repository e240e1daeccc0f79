/*
 * A Runnable with two modes on an SbdActivity. Mode 0 hands a CameraTask to the activity's
 * executor. Any other mode toggles the camera torch once, then reschedules itself on the main
 * handler after speedLevel milliseconds, for as long as torchOn is true. Clearing torchOn stops
 * the cycle at the next tick.
 */
package app.core;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import com.garbetro.android.tools.SbdActivity;

public final class TorchBlinker implements Runnable {
   public final SbdActivity activity;
   public final int mode;

   public TorchBlinker(SbdActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         this.activity.executor.execute(new CameraTask(this, 0));
         break;
      default:
         SbdActivity current = this.activity;
         if (current.torchOn) {
            // running is flipped on each tick and its new value becomes the torch state, so the
            // light alternates on and off.
            boolean lit = current.running ^= true;

            try {
               CameraManager manager = current.cameraManager;
               // With no camera manager or camera id, the tick toggles running but sets no torch
               // mode.
               if (manager != null && current.cameraId != null) {
                  manager.setTorchMode(current.cameraId, lit);
               }
            } catch (IllegalArgumentException ignored) {
               // torch unavailable for this tick; keep blinking
            } catch (CameraAccessException ignored) {
               // torch unavailable for this tick; keep blinking
            }

            // The same object is reposted, so one instance drives the whole cycle, and it is
            // rescheduled even when setTorchMode threw.
            current.mainHandler.postDelayed(this, current.speedLevel);
         }
      }

   }
}
