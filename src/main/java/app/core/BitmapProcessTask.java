/*
 * Background job that draws a tiled watermark onto a bitmap and hands the result to the activity's
 * main-thread handler. Before drawing, it compares its request id with the activity's counter. A
 * task superseded by a newer request, or one whose activity is finishing or destroyed, does
 * nothing. On success it posts a UiTask2 carrying the request id and the new bitmap. If drawing
 * throws, it posts an ActivityTask with code 2 instead.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Handler;

import com.garbetro.android.tools.TpjsyActivity;

public final class BitmapProcessTask implements Runnable {
    public final TpjsyActivity activity;
    public final int requestId;
    public final Bitmap bitmap;
    public final String path;
    public final int width;
    public final int height;
    public final float offsetX;
    public final float offsetY;

    public BitmapProcessTask(
            TpjsyActivity activity,
            int requestId,
            Bitmap bitmap,
            String path,
            int width,
            int height,
            float offsetX,
            float offsetY) {

        this.activity = activity;
        this.requestId = requestId;
        this.bitmap = bitmap;
        this.path = path;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void run() {
        TpjsyActivity activity = this.activity;
        Handler handler = activity.mainHandler;

        // The counter is read once, so only a change made before this check stops the task. A
        // later change does not interrupt drawing that has already started.
        int currentVal = activity.counter.get();
        int taskId = this.requestId;

        // 条件检查：如果当前任务ID不等于请求ID，或者Activity正在关闭/已销毁，则终止任务
        if (taskId != currentVal || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Exceptions from drawTiledWatermark are not rethrown. They only lead to the failure task
        // being posted.
        try {
            // 调用 TpjsyActivity 中的图像处理方法
            Bitmap resultBitmap = TpjsyActivity.drawTiledWatermark(
                    this.bitmap,
                    this.path,
                    this.width,
                    this.height,
                    this.offsetX,
                    this.offsetY
            );

            // 成功：将 UiTask2 提交到主线程 Handler
            handler.post(new UiTask2(activity, taskId, resultBitmap, 14));

        } catch (Exception e) {
            // 失败：将 ActivityTask 提交到主线程 Handler
            handler.post(new ActivityTask(activity, 2));
        }
    }
}
