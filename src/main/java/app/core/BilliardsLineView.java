/*
 * Draws a billiards aiming overlay: an optional rectangle marking the table area, a ring at the
 * cue ball and a chain of line segments. The points array is stored in capture-resolution
 * coordinates and scaled to the view by width over columns and height over rows. Every frame reads
 * its drawing settings from the BilliardsLineService: table percentages, line width and ball
 * radius. On resize the view clears its points and stores the new size on the service. If a
 * projection and a handler exist and the size differs from the capture size, it also posts a task
 * to that handler.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

import com.garbetro.android.tools.BilliardsLineService;

// 桌球辅助线绘制视图
public final class BilliardsLineView extends View {

    // 捕获分辨率（点坐标所在的像素坐标系）
    public volatile int columns = 1;
    /**
     * Both start at 1, so the scale divisions in onDraw are defined before any other resolution is
     * set.
     */
    public volatile int rows = 1;
    // 点数据：[cueX, cueY, count, x1,y1,x2,y2, ...]
    public volatile float[] points;

    public final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final BilliardsLineService service;

    /**
     * The first argument is kept as the service that supplies settings and receives size changes;
     * the second is handed to View as its Context.
     */
    public BilliardsLineView(BilliardsLineService service, BilliardsLineService ctx) {
        super(ctx);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.parseColor(AppUtils2.decodeString(1243336964, "")));
        rectPaint.setStrokeWidth(3f);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor(AppUtils2.decodeString(1243337508, "")));
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.parseColor(AppUtils2.decodeString(1826349698, "")));
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        // Dashes are 18px long with 12px gaps, starting at phase 0.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{18f, 12f}, 0f));

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor(AppUtils2.decodeString(1243337508, "")));
        ringPaint.setStrokeWidth(3f);

        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor(AppUtils2.decodeString(1826357898, "")));

        this.service = service;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        // With points null, onDraw returns at its null check and draws at most the table frame
        // until a new array is assigned.
        points = null;
        boolean running = BilliardsLineService.running;
        // 记录新尺寸；与当前采集尺寸不同时交给服务线程重新调整
        if (w > 0 && h > 0) {
            service.overrideWidth = w;
            service.overrideHeight = h;
            if (service.mediaProjection != null &&
                    service.handler != null &&
                    (w != service.captureWidth || h != service.captureHeight)) {
                // A task is posted only when the size actually differs from captureWidth and
                // captureHeight, so repeated same-size callbacks queue nothing. The new w and h
                // are passed along with the task.
                service.handler.post(new ErrorUpdateTask(service, w, h, 1));
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;

        // 桌面区域边框
        if (service.showTableFrame) {
            // Edges are percentages of the view size. For example, a tableLeftPercent of 5 on a
            // 1080px-wide view puts the left edge at 54px.
            float l = w * (service.tableLeftPercent / 100f);
            float r = w * (service.tableRightPercent / 100f);
            float t = h * (service.tableTopPercent / 100f);
            float b = h * (service.tableBottomPercent / 100f);
            canvas.drawRect(l, t, r, b, rectPaint);
        }

        float[] pts = points;
        // An array shorter than 3 lacks the cue position and segment count, so no ring or lines
        // are drawn.
        if (pts == null || pts.length < 3) return;
        // 点坐标在捕获坐标系中，按视图尺寸缩放
        float scaleX = w / (float) columns;
        float scaleY = h / (float) rows;

        linePaint.setStrokeWidth(service.lineWidth);
        // 虚线段略细于实线
        dashPaint.setStrokeWidth(Math.max(2f, service.lineWidth * 0.85f));

        // The segment count is stored as a float in the third slot and is truncated to an int.
        int segCount = (int) pts[2];
        // 母球位置标记（圆环）
        float cx = pts[0] * scaleX, cy = pts[1] * scaleY;
        // The ring radius is 1.35 times ballRadius and is scaled by scaleX alone, so it stays a
        // circle even when the x and y scales differ.
        canvas.drawCircle(cx, cy, service.ballRadius * 1.35f * scaleX, ringPaint);

        for (int s = 0; s < segCount; s++) {
            // Each segment uses four values after the 3-value header: segment 0 is at indices 3 to
            // 6, segment 1 at 7 to 10, and so on.
            int o = 3 + s * 4;
            // The loop stops early when the array holds fewer values than segCount claims, so
            // index o+3 is always inside the array.
            if (o + 3 >= pts.length) break;
            float sx = pts[o] * scaleX, sy = pts[o + 1] * scaleY;
            float ex = pts[o + 2] * scaleX, ey = pts[o + 3] * scaleY;
            // 第一段为实线，其余为虚线
            canvas.drawLine(sx, sy, ex, ey, s == 0 ? linePaint : dashPaint);
            // 碰撞点标记（每个非末段的端点）
            if (s < segCount - 1) {
                // The dot keeps a fixed 6px radius and is not scaled with the view.
                canvas.drawCircle(ex, ey, 6f, dotPaint);
            }
        }
    }
}
