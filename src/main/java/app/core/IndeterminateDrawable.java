/*
 * Draws an indeterminate progress indicator. The state object holds the animated segments, and
 * draw asks the renderer to paint the track and each segment. The constructor stores itself as the
 * state's drawable, so each points at the other. When the system animator duration scale is zero
 * and a static drawable is set, visibility changes and drawing go to that static drawable instead.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public final class IndeterminateDrawable extends IndicatorDrawable {
   public final IndicatorRenderer renderer;
   public FragmentEffect indicatorState;
   /**
    * May be null, in which case the animated path is used even with animations turned off.
    */
   public StaticDrawable staticDrawable;

   public IndeterminateDrawable(Context context, ProgressIndicatorSpec spec, IndicatorRenderer renderer, FragmentEffect indicatorState) {
      super(context, spec);
      this.renderer = renderer;
      this.indicatorState = indicatorState;
      indicatorState.drawable = this;
   }

   @Override
   public final boolean animateVisibility(boolean v4, boolean v5, boolean v6) {
      boolean v4_1 = super.animateVisibility(v4, v5, v6);
      if(this.animatorScaleProvider != null && this.animatorScaleProvider.getSystemAnimatorDurationScale(this.context.getContentResolver()) == 0f) {
         StaticDrawable drawable = this.staticDrawable;
         if(drawable != null) {
            return drawable.setVisible(v4, v5);
         }
      }
      if(!this.isRunning()) {
         this.indicatorState.onCancel();
      }
      if(v4 && v6) {
         this.indicatorState.onFinish();
      }
      return v4_1;
   }

   @Override
   public final void draw(Canvas canvas) {
      // Skips drawing when the bounds are empty, the drawable is hidden or the canvas clip is
      // empty; getClipBounds also fills this.bounds.
      if(!this.getBounds().isEmpty() && this.isVisible() && canvas.getClipBounds(this.bounds)) {
         ProgressIndicatorSpec spec = this.spec;
         if(this.animatorScaleProvider != null && this.animatorScaleProvider.getSystemAnimatorDurationScale(this.context.getContentResolver()) == 0f) {
            StaticDrawable dr = this.staticDrawable;
            if(dr != null) {
               dr.setBounds(this.getBounds());
               // The static drawable is tinted with the first indicator colour.
               this.staticDrawable.setTint(spec.indicatorColors[0]);
               this.staticDrawable.draw(canvas);
               return;
            }
         }

         // Paired with the restore at the end, so the renderer's adjustCanvas transform does not
         // leak to later drawing.
         canvas.save();

         Rect bound = this.getBounds();
         float scale = this.getActiveScale();
         ValueAnimator show = this.showAnimator;
         boolean showAnim = show != null && show.isRunning();
         ValueAnimator hide = this.hideAnimator;
         boolean hideAnim = hide != null && hide.isRunning();

         IndicatorRenderer ir = this.renderer;
         ir.spec.validate();
         ir.adjustCanvas(canvas, bound, scale, showAnim, hideAnim);

         int track_gap = spec.trackGapSize;
         int alpha = this.alpha;
         // The track is drawn for linear specs and for circular specs that show it.
         boolean trackVisible = spec instanceof IndicatorSpec || (spec instanceof CircularSpec && ((CircularSpec)spec).indeterminateTrackVisible);
         // With no gap the whole track 0 to 1 is filled in one pass; otherwise it is drawn in
         // pieces between segments so the gaps stay empty.
         boolean fullTrack = trackVisible && track_gap == 0 && !spec.hasTrackGap(false);
         Paint paint = this.paint;
         if(fullTrack) {
            int track_color = spec.trackColor;
            this.renderer.fillTrack(canvas,paint,0f,1f,track_color,alpha,0);
         }
         else if(trackVisible) {
            // Needs at least one segment; get(0) throws on an empty list.
            IndicatorSegment primary_seg = (IndicatorSegment)((ArrayList)this.indicatorState.segments).get(0);
            IndicatorSegment secondary_seg = (IndicatorSegment)ViewUtils.getFromEnd(1,(ArrayList)this.indicatorState.segments);
            IndicatorRenderer segmentRenderer = this.renderer;
            // The wavy renderer fills from 0 to the first segment's start and from the other
            // segment's end to 1. The other branch draws one wrapping piece, e.g. end 0.8 and
            // start 0.1 give 0.8 to 1.1.
            if(segmentRenderer instanceof WavyProgressDrawable) {
               segmentRenderer.fillTrack(canvas,paint,0f,primary_seg.startFraction,spec.trackColor,alpha,track_gap);
               int track_color = spec.trackColor;

               this.renderer.fillTrack(canvas,paint,secondary_seg.endFraction,1f,track_color,alpha,track_gap);
            }
            else {
               canvas.save(); // Save before rotating the segment from the secondary animation phase.
               canvas.rotate(secondary_seg.rotationDegree);

               float start = secondary_seg.endFraction;
               float endpoint = 1f + primary_seg.startFraction;

               int track_color = spec.trackColor;

               this.renderer.fillTrack(canvas,paint, start, endpoint, track_color, alpha, track_gap);
               canvas.restore();
            }

         }

         // Each segment gets the current cycle progress before drawing; with a split track the gap
         // between consecutive segments is filled, e.g. previous end 0.4 and current start 0.55
         // give track from 0.4 to 0.55.
         for(int i = 0; i < ((ArrayList)this.indicatorState.segments).size(); i++) {
            IndicatorSegment segment = (IndicatorSegment)((ArrayList)this.indicatorState.segments).get(i);
            segment.phaseFraction = this.getCycleProgress();
            this.renderer.fillIndicator(canvas, paint, segment, this.alpha);
            if(i > 0 && !fullTrack && trackVisible) {
               float gap_start = ((IndicatorSegment)((ArrayList)this.indicatorState.segments).get(i - 1)).endFraction;
               float gap_end = segment.startFraction;
               int track_color = spec.trackColor;
               this.renderer.fillTrack(canvas,paint,gap_start,gap_end,track_color,alpha,track_gap);

            }
         }
         canvas.restore();
      }
   }

   @Override
   public final int getIntrinsicHeight() {
      // Intrinsic size comes from the renderer, so the drawable follows its preferred dimensions.
      return this.renderer.getPreferredHeight();
   }

   @Override
   public final int getIntrinsicWidth() {
      return this.renderer.getPreferredWidth();
   }
}
