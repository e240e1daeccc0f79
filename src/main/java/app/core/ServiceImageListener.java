/*
 * ImageReader listener shared by two services and dispatched on kind. Kind 0 hands the reader to
 * BilliardsLineService.processImage. Any other kind treats owner as a MinimapRadarService: it
 * takes the latest image, drops frames that come too soon after the last one, and then either
 * processes the frame and updates the FPS count, or resets tracking state when trackLevel is not
 * above minTrackLevel. finally closes every image that was acquired.
 */
package app.core;

import android.app.Service;
import android.media.Image;
import android.media.ImageReader;
import android.view.View;

import com.garbetro.android.tools.BilliardsLineService;
import com.garbetro.android.tools.MinimapRadarService;

public final class ServiceImageListener implements ImageReader.OnImageAvailableListener {

   /**
    * Must be the service type matching kind, or the cast in onImageAvailable throws
    * ClassCastException.
    */
   public final Service owner;
   public final int kind;      // 0 = BilliardsLine，其他值 = MinimapRadar

   public ServiceImageListener(Service owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onImageAvailable(ImageReader reader) {
      switch (kind) {
         case 0:
            BilliardsLineService.processImage((BilliardsLineService) owner, reader);
            return;
         default:
            final MinimapRadarService svc = (MinimapRadarService) owner;
            // While isRunning is false no image is acquired.
            if (MinimapRadarService.isRunning) {
               Image image = null;
               try {
                  image = reader.acquireLatestImage();
                  if (image == null) {
                     return;
                  }
                  // A 22 ms minimum gap caps processing at about 45 frames per second. For
                  // example, with the last frame at 1000 and now at 1015, the frame is dropped.
                  // Dropped frames are still closed by finally.
                  final long now = System.currentTimeMillis();
                  // 距上一帧不足 22ms 时跳过
                  if (now - svc.lastFrameTime < 22L) {
                     return;
                  }
                  svc.lastFrameTime = now;
                  if (svc.trackLevel > svc.minTrackLevel) {
                        // lastFrameTime is already updated here, so a frame that arrives while the
                        // service is not ready still counts toward the 22 ms gap.
                        if (!MinimapRadarService.isReady) {
                           svc.statusText = AppUtils2.decodeText(1551877052, "");
                           View view = svc.overlayView;
                           if (view != null) view.postInvalidate();
                           return;
                        }
                        // 处理当前帧
                        svc.processFrame(image, now);
                        // FPS 统计
                        final int frameCount = ++svc.frameCount;
                        // An fpsStartTime of 0 means no window yet, so the first processed frame
                        // opens one. Frames started at 5000 with the 30th counted at 6000 give fps
                        // 30, and the window then restarts.
                        if (svc.fpsStartTime == 0L) svc.fpsStartTime = now;
                        if (now - svc.fpsStartTime >= 1000L) {
                           svc.fps = frameCount;
                           svc.frameCount = 0;
                           svc.fpsStartTime = now;
                        }
                        // 立即触发重绘
                        if (svc.overlayView != null) svc.overlayView.postInvalidate();
                  } else {
                     // Below the tracking threshold, the ROI lists and offsets and the last match
                     // time are cleared, and the marker is set to -1, -1 before a redraw.
                     if (!svc.roiRecords.isEmpty()) svc.roiRecords.clear();
                     if (!svc.roiHistory.isEmpty()) svc.roiHistory.clear();
                     svc.roiX = 0;
                     svc.roiY = 0;
                     svc.lastMatchTime = 0L;
                     svc.markerX = -1.0F;
                     svc.markerY = -1.0F;
                     if (svc.overlayView != null) svc.overlayView.postInvalidate();
                     return;
                  }
                  return;
               } catch (Throwable e) {
                  svc.statusText = AppUtils2.decodeText(1531961535, "").concat(e.getClass().getSimpleName());
                  return;
               } finally {
                  if (image != null) image.close();
               }
            } else {
               return;
            }
      }
   }
}
