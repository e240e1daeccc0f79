/*
 * ReplacementSpan that draws a single glyph in the GlyphRasterizer's typeface in place of the
 * spanned text. getSize scales the glyph's width from its metadata to the current line height and
 * stores the result in scale and spanWidth. draw then paints an optional background rectangle of
 * that width and draws two chars from the rasterizer's char array. spanWidth stays -1 until
 * getSize has run.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class EmojiReplacementSpan extends ReplacementSpan {
   /**
    * Reused across draw calls so that merging styles does not allocate a new TextPaint each time.
    */
   public TextPaint cachedPaint;
   public final GlyphRasterizer rasterizer;
   public final Paint.FontMetricsInt sFontMetrics = new Paint.FontMetricsInt();
   /**
    * Ratio of line height to glyph height, set by getSize; it stays 1.0 until then.
    */
   public float scale;
   public short spanWidth;

   public EmojiReplacementSpan(GlyphRasterizer bk) {
      this.spanWidth = -1;
      this.scale = 1.0F;
      NullChecks.requireNotNull("rasterizer cannot be null", bk);
      this.rasterizer = bk;
   }

   @Override
   public final void draw(Canvas canvas, CharSequence text, int start, int end, float startX, int top, int y, int bottom, Paint paint) {
      TextPaint textPaint = null;
      boolean useOriginalPaint;
      // When other CharacterStyle spans cover this range, paint is copied into cachedPaint and
      // each span's updateDrawState is applied in order. The list includes this span itself, since
      // ReplacementSpan is a CharacterStyle, so a range holding only this span uses paint
      // directly.
      if (text instanceof Spanned) {
         CharacterStyle[] spans = (CharacterStyle[])((Spanned)text).getSpans(start, end, CharacterStyle.class);
         useOriginalPaint = false;
         if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
            TextPaint styledPaint;
            label55: {
               styledPaint = this.cachedPaint;
               if (styledPaint == null) {
                  styledPaint = new TextPaint();
                  this.cachedPaint = styledPaint;
               }

               styledPaint.set(paint);
               // start is reused as the loop index, because the original range start is not needed
               // again.
               start = 0;

               while(true) {
                  if (start >= spans.length) {
                     textPaint = styledPaint;
                     break label55;
                  }

                  spans[start].updateDrawState(styledPaint);
                  ++start;
               }
            }
         } else {
            useOriginalPaint = true;
         }

         if (useOriginalPaint && paint instanceof TextPaint) {
            textPaint = (TextPaint)paint;
         }
      } else if (paint instanceof TextPaint) {
         textPaint = (TextPaint)paint;
      }

      if (textPaint != null) {
         int color;
         Paint.Style style;
         float right;
         // end is reused as a flag: the background is drawn only when bgColor is non-zero. With
         // spanWidth 40 and startX 10, the rectangle spans x 10 to 50 from top to bottom. Colour
         // and style are restored afterwards so the caller's paint is left as it was.
         if (textPaint.bgColor != 0) {
            end = 1;
         } else {
            end = 0;
         }

         if (end != 0) {
            right = (float)this.spanWidth + startX;
            color = textPaint.getColor();
            style = textPaint.getStyle();
            textPaint.setColor(textPaint.bgColor);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(startX, (float)top, right, (float)bottom, textPaint);
            textPaint.setStyle(style);
            textPaint.setColor(color);
         }
      }

      n80.Oo0O().getClass();
      float baseline = (float)y;
      Paint drawPaint = textPaint;
      // Falls back to the raw paint when no TextPaint could be found.
      if (drawPaint == null) {
         drawPaint = paint;
      }

      GlyphRasterizer rasterizer = this.rasterizer;
      BackDispatcher fontData = rasterizer.fontData;
      Typeface typeface = (Typeface)fontData.second;
      Typeface previousTypeface = drawPaint.getTypeface();
      // The typeface is swapped only for this drawText call and then restored on the same paint.
      drawPaint.setTypeface(typeface);
      // Each glyph takes two chars in the shared array, so index 3 draws chars 6 and 7.
      start = rasterizer.index * 2;
      canvas.drawText((char[])fontData.first, start, 2, startX, baseline, drawPaint);
      drawPaint.setTypeface(previousTypeface);
   }

   @Override
   public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
      Paint.FontMetricsInt metrics = this.sFontMetrics;
      paint.getFontMetricsInt(metrics);
      // Line height is the distance from ascent to descent. For example, ascent -30 and descent 8
      // give 38.
      float lineHeight = Math.abs(metrics.descent - metrics.ascent);
      lineHeight *= 1.0F;
      GlyphRasterizer rasterizer = this.rasterizer;
      ElementIterator metadata = rasterizer.getMetadataItem();
      // Field 14 of the metadata is read as the glyph height and field 12 as its width. An offset
      // of 0 means the field is absent and gives 0.
      start = metadata.fieldOffset(14);
      short width = 0;
      short height;
      if (start != 0) {
         height = ((ByteBuffer)metadata.buffer).getShort(start + metadata.position);
      } else {
         height = 0;
      }

      this.scale = lineHeight / (float)height;
      metadata = rasterizer.getMetadataItem();
      start = metadata.fieldOffset(14);
      if (start != 0) {
         height = ((ByteBuffer)metadata.buffer).getShort(start + metadata.position);
      } else {
         height = 0;
      }

      metadata = rasterizer.getMetadataItem();
      start = metadata.fieldOffset(12);
      if (start != 0) {
         width = ((ByteBuffer)metadata.buffer).getShort(start + metadata.position);
      }

      // Width times scale, cut toward zero and then to a short. With line height 38, height 19 and
      // width 20, scale is 2.0 and spanWidth is 40.
      this.spanWidth = (short)((int)((float)width * this.scale));
      // Copying the paint's metrics keeps the line as tall as the surrounding text, whatever the
      // glyph's own size.
      if (fontMetricsInt != null) {
         fontMetricsInt.ascent = metrics.ascent;
         fontMetricsInt.descent = metrics.descent;
         fontMetricsInt.top = metrics.top;
         fontMetricsInt.bottom = metrics.bottom;
      }

      return this.spanWidth;
   }
}
