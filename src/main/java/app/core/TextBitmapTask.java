/*
 * Background task that renders a character mosaic. It fills a bitmap with the background color and
 * draws characters from chars on a grid, each colored by the pixels entry at its cell center. The
 * bitmap is posted to the activity's main handler in a UiTask2, or an ErrorUiTask is posted on any
 * exception. The task stops early once requestId no longer matches taskCounter, so a newer request
 * supersedes this one.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;

import com.garbetro.android.tools.TpwzhActivity;

import java.util.concurrent.atomic.AtomicInteger;

public final class TextBitmapTask implements Runnable {
    public final TpwzhActivity activity;
    /**
     * pixels must hold width times height colors in row-major order, read at y*width+x.
     */
    public final int requestId, width, height, background, textSize;
    public final char[] chars;
    public final int[] pixels;

    public TextBitmapTask(TpwzhActivity activity, int requestId,
            int width, int height, int background, int textSize,
            char[] chars, int[] pixels) {
        this.activity = activity;
        this.requestId = requestId;
        this.width = width;
        this.height = height;
        this.background = background;
        this.textSize = textSize;
        this.chars = chars;
        this.pixels = pixels;
    }

    @Override
    public final void run() {
        int w = width, h = height, bg = background, ts = textSize;
        char[] chars = this.chars; int[] pixels = this.pixels;
        TpwzhActivity act = activity;
        Handler handler = act.mainHandler;
        AtomicInteger counter = act.taskCounter;
        int req = requestId;

        // Skips all work if a newer request has started or the activity is going away.
        if (req != counter.get() || act.isFinishing() || act.isDestroyed()) return;

        try {
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(bg);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(ts);
            paint.setTextAlign(Paint.Align.CENTER);

            Paint.FontMetrics fm = paint.getFontMetrics();
            // Line height based on font metrics
            float lineHeight = fm.descent - fm.ascent;
            // One measured wide glyph sets the column width used for every character.
            float charWidth = paint.measureText("字");
            // Half of ascent plus descent is usually negative, so subtracting it moves the
            // baseline down and centers each glyph vertically on y.
            float baselineOffset = (fm.ascent + fm.descent) * 0.5f;

            // Cells are 90% of the glyph size, at least one pixel
            int cellWidth = Math.max(1, (int)(charWidth * 0.9f));
            int cellHeight = Math.max(1, (int)(lineHeight * 0.9f));

            int colorIdx = 0;
            int vocabLen = chars.length;
            // Sampling starts half a cell in, so colors come from cell centers. Example: cellWidth
            // 18 samples x = 9, 27, 45 and so on while x < w.
            for (int y = cellHeight / 2; y < h; y += cellHeight) {
                // Checked once per row; a superseded task recycles its partial bitmap and posts
                // nothing.
                if (req != counter.get()) { bmp.recycle(); return; }
                int rowBase = y * w;
                float drawY = y - baselineOffset;

                for (int x = cellWidth / 2; x < w; x += cellWidth) {
                    paint.setColor(pixels[rowBase + x]);
                    // colorIdx steps through chars in order and carries on across rows; an empty
                    // chars array makes the modulo throw, which ends in the error post.
                    canvas.drawText(chars, colorIdx % vocabLen, 1, x, drawY, paint);
                    colorIdx++;
                }
            }

            handler.post(new UiTask2(act, bmp, req, 0xF));
        } catch (Exception e) {
            handler.post(new ErrorUiTask(act, 2));
        }
    }
}
