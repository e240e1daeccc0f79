/*
 * Draws a linear progress indicator whose active part can be drawn as a travelling wave.
 * prepareDrawing runs before the other draw calls each frame. It rebuilds the wave path when the
 * width changes, moves the canvas origin to the centre of the bounds, and derives stroke width,
 * corner radii and wave height from the spec scaled by fraction. drawTrack draws a single end dot.
 * drawIndicatorWithSpec and drawProgressSegment both go through drawIndicator, which maps
 * fractions to pixels, cuts the needed piece from the cached path with PathMeasure, and rounds the
 * ends through drawRoundedSegment. The path, measure, matrix and the two helpers in segments are
 * shared and reused on every call.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

public final class WavyProgressDrawable extends IndicatorRenderer {
    /**
     * Wave peak height in pixels, indicatorSize times fraction; each segment multiplies it by its
     * own waveAmplitude.
     */
    public float amplitude;

    /**
     * Wavelength the path was last built for in drawIndicator; it starts at 0, so the first wavy
     * draw with a non-zero wavelength rebuilds the path.
     */
    public int cachedWavelength;

    /**
     * Set by each draw entry point before drawing; it picks trackGapStart or trackGapEnd as the
     * wavelength and is passed to hasTrackGap.
     */
    public boolean indeterminate;

    /**
     * Two helpers holding position and direction for the start and end of the drawn piece; they
     * are reset on every drawIndicator call.
     */
    public Pair segments;

    /**
     * trackThickness times fraction, set in prepareDrawing and used as the full cap height.
     */
    public float strokeWidth;

    /**
     * Bounds width in pixels; a change triggers updatePath.
     */
    public float trackWidth;

    /**
     * Corner radius used once an end is far from its track edge.
     */
    public float endAmplitude;

    /**
     * Corner radius used where an end touches its track edge.
     */
    public float startAmplitude;

    /**
     * Real wavelength, stretched so that a whole number of waves fills trackWidth.
     */
    public float waveLength;

    /**
     * Normally 1; while hiding with showDelay 3 it equals fraction, so the drawn range shrinks
     * toward the end of the track.
     */
    public float scale;

    public WavyProgressDrawable(IndicatorSpec spec) {
        super(spec);
    }

    @Override
    public final void updatePath() {
        Path path = this.path;
        path.rewind();
        IndicatorSpec spec = (ProgressIndicatorSpec)this.spec;
        if (spec.hasTrackGap(this.indeterminate)) {
            // With width 300 and wavelength 40, waveCount is 7 and waveLength becomes 300/7 ≈
            // 42.86, so the waves fill the width exactly.
            int wavelength = this.indeterminate ? spec.trackGapStart : spec.trackGapEnd;
            float width = this.trackWidth;
            int waveCount = (int)(width / wavelength);
            this.waveLength = width / waveCount;

            // Each wave spans two units; the matrix below scales it to the real wavelength.
            for (int wave = 0; wave <= waveCount; wave++) {
                // The loop runs waveCount + 1 times, so the path holds one spare wave past the
                // track; drawIndicator slides its window into that spare wave when applying phase.
                int waveStart = wave * 2;
                float crest = waveStart + 1;
                // Control points 0.48 in from each end make each half wave an S-curve from 0 up to
                // 1 and back down to 0.
                path.cubicTo(waveStart + 0.48F, 0.0F, crest - 0.48F, 1.0F, crest, 1.0F);
                float waveEnd = waveStart + 2;
                path.cubicTo(crest + 0.48F, 1.0F, waveEnd - 0.48F, 0.0F, waveEnd, 0.0F);
            }

            Matrix matrix = this.matrix;
            matrix.reset();
            // x is scaled so two units make one waveLength; y becomes 1 - 2y, so 0 maps to 1 and 1
            // maps to -1, centring the wave on zero with unit amplitude for later height scaling.
            matrix.setScale(this.waveLength / 2.0F, -2.0F);
            matrix.postTranslate(0.0F, 1.0F);
            path.transform(matrix);
        } else {
            // Without a track gap the path is a straight line across the full width.
            path.lineTo(this.trackWidth, 0.0F);
        }

        // The measure must follow the new path, because drawIndicator cuts segments from it by
        // length.
        this.measure.setPath(path, false);
    }

    @Override
    public final int getOpacity() {
        return -1;
    }

    @Override
    public final int getTotalWidth() {
        ProgressIndicatorSpec spec = (ProgressIndicatorSpec)this.spec;
        // Room for the stroke plus the wave amplitude above and below the centre line.
        return spec.trackThickness + spec.indicatorSize * 2;
    }

    public final void drawIndicator(Canvas canvas, Paint paint, float startFraction, float endFraction, int color, int startInset, int endInset, float waveAmplitude, float phase, boolean drawWave) {
        Pair segments = this.segments;
        float start = AnimatorUtils.clampFloat(startFraction, 0.0F, 1.0F);
        float end = AnimatorUtils.clampFloat(endFraction, 0.0F, 1.0F);
        // Fractions are remapped into [1 - scale, 1]; with scale 0.5 a fraction of 0 maps to 0.5,
        // which is how hiding shrinks the range toward the end.
        float scaledStart = FavoritesStore.lerp(1.0F - this.scale, 1.0F, start);
        float scaledEnd = FavoritesStore.lerp(1.0F - this.scale, 1.0F, end);
        // The gap grows from 0 to startInset as scaledStart goes from 0 to 0.01, so a piece at the
        // very start stays flush; scaledStart 0.005 with inset 10 gives 5 pixels.
        int startGap = (int)(AnimatorUtils.clampFloat(scaledStart, 0.0F, 0.01F) * startInset / 0.01F);
        // Mirror image at the far end: scaledEnd 0.995 with inset 10 gives 5 pixels, and at 1 the
        // gap is 0.
        int endGap = (int)((1.0F - AnimatorUtils.clampFloat(scaledEnd, 0.99F, 1.0F)) * endInset / 0.01F);
        float width = this.trackWidth;
        int startPx = (int)(scaledStart * width + startGap);
        int endPx = (int)(scaledEnd * width - endGap);
        float startRadius = this.startAmplitude;
        float endLimit = this.endAmplitude;
        float endRadius;
        // Each end's radius is startAmplitude at its own track edge and reaches endAmplitude once
        // it is the larger radius away. With radii 4 and 8 and width 400, limit is 0.02, so
        // startPx 4 gives t 0.5 and radius 6.
        if (startRadius != endLimit) {
            float max = Math.max(startRadius, endLimit);
            float fullWidth = this.trackWidth;
            float limit = max / fullWidth;
            startRadius = FavoritesStore.lerp(this.startAmplitude, this.endAmplitude, AnimatorUtils.clampFloat(startPx / fullWidth, 0.0F, limit) / limit);
            float from = this.startAmplitude;
            float to = this.endAmplitude;
            float trackLength = this.trackWidth;
            endRadius = FavoritesStore.lerp(from, to, AnimatorUtils.clampFloat((trackLength - endPx) / trackLength, 0.0F, limit) / limit);
        } else {
            endRadius = startRadius;
        }

        // Converts track coordinates, with 0 at the left edge, into the canvas frame centred by
        // prepareDrawing.
        float offset = -this.trackWidth / 2.0F;
        ProgressIndicatorSpec spec = (ProgressIndicatorSpec)this.spec;
        // drawProgressSegment passes drawWave false, so its pieces are always straight.
        boolean wavy = spec.hasTrackGap(this.indeterminate) && drawWave && waveAmplitude > 0.0F;

        // An inverted range draws nothing and leaves the paint untouched.
        if (startPx > endPx) {
            return;
        }

        // Cap centres sit one radius inside each pixel end.
        float startX = startPx + startRadius;
        float endX = endPx - endRadius;
        float startLength = startRadius * 2.0F;
        float endLength = endRadius * 2.0F;
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(this.strokeWidth);
        ((TransformHelper) segments.first).reset();
        ((TransformHelper) segments.second).reset();
        ((TransformHelper) segments.first).translateX(startX + offset);
        ((TransformHelper) segments.second).translateX(endX + offset);
        // Since endX + endRadius is endPx and startX + startRadius is startPx + 2·startRadius,
        // this case is a piece at the track start that is shorter than its start cap; the start
        // cap is drawn clipped by the end cap.
        if (startPx == 0 && endX + endRadius < startX + startRadius) {
            TransformHelper first = (TransformHelper) segments.first;
            float stroke = this.strokeWidth;
            drawRoundedSegment(canvas, paint, first, startLength, stroke, startRadius, (TransformHelper) segments.second, endLength, stroke, endRadius, true);
        } else if (startX - startRadius > endX - endRadius) {
            TransformHelper second = (TransformHelper) segments.second;
            float stroke = this.strokeWidth;
            drawRoundedSegment(canvas, paint, second, endLength, stroke, endRadius, (TransformHelper) segments.first, startLength, stroke, startRadius, false);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            Paint.Cap cap;
            // Half-gap specs let the stroke supply round caps, and the filled caps at the bottom
            // are then skipped.
            if (spec.isHalfGap()) {
                cap = Paint.Cap.ROUND;
            } else {
                cap = Paint.Cap.BUTT;
            }

            paint.setStrokeCap(cap);
            if (!wavy) {
                // The helpers were reset and moved along x above, so the line runs between the two
                // cap centres.
                float[] startPosition = ((TransformHelper) segments.first).position;
                float startPosX = startPosition[0];
                float startPosY = startPosition[1];
                float[] endPosition = ((TransformHelper) segments.second).position;
                canvas.drawLine(startPosX, startPosY, endPosition[0], endPosition[1], paint);
            } else {
                float trackLength = this.trackWidth;
                float startT = startX / trackLength;
                float endT = endX / trackLength;
                int wavelength;
                if (this.indeterminate) {
                    wavelength = spec.trackGapStart;
                } else {
                    wavelength = spec.trackGapEnd;
                }

                // The path is rebuilt lazily when indeterminate switches between the two spec
                // wavelengths.
                if (wavelength != this.cachedWavelength) {
                    this.cachedWavelength = wavelength;
                    this.updatePath();
                }

                Path segmentPath = this.segmentPath;
                segmentPath.rewind();
                float shift = -this.trackWidth / 2.0F;
                boolean hasGap = spec.hasTrackGap(this.indeterminate);
                if (hasGap) {
                    float fullWidth = this.trackWidth;
                    float currentWaveLength = this.waveLength;
                    // The path holds waves + 1 waves, so the fractions are scaled by
                    // waves/(waves+1) and offset by phase/waves. With 7 waves and phase 0.5, a
                    // start of 0 maps to 0.0625 of the length, half a wave in, and shift then
                    // moves the result back by the same half wave so the window stays put while
                    // the wave travels.
                    float waves = fullWidth / currentWaveLength;
                    float phaseShift = phase / waves;
                    float ratio = waves / (waves + 1.0F);
                    startT = (startT + phaseShift) * ratio;
                    endT = (endT + phaseShift) * ratio;
                    shift -= currentWaveLength * phase;
                }

                PathMeasure measure = this.measure;
                float startDistance = measure.getLength() * startT;
                float endDistance = measure.getLength() * endT;
                // startWithMoveTo true makes the cut piece start with its own moveTo rather than
                // joining earlier contents.
                measure.getSegment(startDistance, endDistance, segmentPath, true);
                TransformHelper first = (TransformHelper) segments.first;
                first.reset();
                // Both ends take position and tangent from the path, so the caps follow the slope
                // of the wave.
                measure.getPosTan(startDistance, first.position, first.direction);
                TransformHelper second = (TransformHelper) segments.second;
                second.reset();
                measure.getPosTan(endDistance, second.position, second.direction);
                Matrix matrix = this.matrix;
                matrix.reset();
                // The helpers receive the same shift and scale as the segment, so the caps stay
                // aligned with it.
                matrix.setTranslate(shift, 0.0F);
                first.translateX(shift);
                second.translateX(shift);
                if (hasGap) {
                    // Turns the unit wave built by updatePath into pixels, for example amplitude 6
                    // times waveAmplitude 0.5 gives peaks 3 pixels from the centre.
                    float height = this.amplitude * waveAmplitude;
                    matrix.postScale(1.0F, height);
                    first.scale(height);
                    second.scale(height);
                }

                segmentPath.transform(matrix);
                canvas.drawPath(segmentPath, paint);
            }

            // Without round stroke caps, each end gets a filled rounded rectangle, but only when
            // that end lies inside the track and its radius is positive.
            if (!spec.isHalfGap()) {
                if (startX > 0.0F && startRadius > 0.0F) {
                    drawRoundedSegment(canvas, paint, (TransformHelper) segments.first, startLength, this.strokeWidth, startRadius, (TransformHelper)null, 0.0F, 0.0F, 0.0F, false);
                }

                if (endX < this.trackWidth && endRadius > 0.0F) {
                    drawRoundedSegment(canvas, paint, (TransformHelper) segments.second, endLength, this.strokeWidth, endRadius, (TransformHelper)null, 0.0F, 0.0F, 0.0F, false);
                }
            }
        }

    }

    /**
     * Fills a rounded rectangle centred on anchor and rotated to its tangent. Its height is the
     * thickness capped at strokeWidth. When other is given, the fill is clipped to other's rounded
     * rectangle, and the half of anchor's rectangle facing the right, if clipStart is set, or the
     * left otherwise, is also filled square.
     */
    public final void drawRoundedSegment(Canvas canvas, Paint paint, TransformHelper anchor, float length, float thickness, float radius, TransformHelper other, float otherLength, float otherThickness, float otherRadius, boolean clipStart) {
        float height = Math.min(thickness, this.strokeWidth);
        float left = -length / 2.0F;
        float top = -height / 2.0F;
        float right = length / 2.0F;
        float bottom = height / 2.0F;
        RectF rect = new RectF(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        if (other != null) {
            float[] otherDirection = other.direction;
            float[] otherPosition = other.position;
            float otherHeight = Math.min(otherThickness, this.strokeWidth);
            // Other's corner radius shrinks with its height relative to the full stroke and never
            // exceeds half its length.
            float otherCorner = Math.min(otherLength / 2.0F, otherRadius * otherHeight / this.strokeWidth);
            RectF halfRect = new RectF();
            if (clipStart) {
                // With other at x 20, corner 4 and anchor at x 10 with radius 6, the overlap is
                // 12: other is shifted 6 left and grows 12 long. This moves its left side outward
                // while the right side stays put.
                float overlap = otherPosition[0] - otherCorner - (anchor.position[0] - radius);
                if (overlap > 0.0F) {
                    other.translateX(-overlap / 2.0F);
                    otherLength += overlap;
                }

                halfRect.set(0.0F, top, right, bottom);
            } else {
                // Mirror case: a negative overlap shifts other right by half of it and lengthens
                // it by all of it.
                float overlap = otherPosition[0] + otherCorner - (anchor.position[0] + radius);
                if (overlap < 0.0F) {
                    other.translateX(-overlap / 2.0F);
                    otherLength -= overlap;
                }

                halfRect.set(left, top, 0.0F, bottom);
            }

            // The clip is set in other's rotated frame and the transform is then undone; the clip
            // itself stays in force until restore.
            RectF clipRect = new RectF(-otherLength / 2.0F, -otherHeight / 2.0F, otherLength / 2.0F, otherHeight / 2.0F);
            canvas.translate(otherPosition[0], otherPosition[1]);
            canvas.rotate(IndicatorRenderer.tangentAngle(otherDirection));
            Path clipPath = new Path();
            clipPath.addRoundRect(clipRect, otherCorner, otherCorner, Path.Direction.CCW);
            canvas.clipPath(clipPath);
            canvas.rotate(-IndicatorRenderer.tangentAngle(otherDirection));
            canvas.translate(-otherPosition[0], -otherPosition[1]);
            float[] anchorPosition = anchor.position;
            canvas.translate(anchorPosition[0], anchorPosition[1]);
            canvas.rotate(IndicatorRenderer.tangentAngle(anchor.direction));
            canvas.drawRect(halfRect, paint);
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else {
            float[] anchorPosition = anchor.position;
            canvas.translate(anchorPosition[0], anchorPosition[1]);
            canvas.rotate(IndicatorRenderer.tangentAngle(anchor.direction));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        // Drops the clip, translation and rotation, so later draws start from the caller's canvas
        // state.
        canvas.restore();
    }

    @Override
    public final void prepareDrawing(Canvas canvas, Rect bounds, float fraction, boolean showing, boolean hiding) {
        // drawIndicator relies on the path matching the current width, so it is rebuilt only when
        // the width changes.
        if (this.trackWidth != bounds.width()) {
            this.trackWidth = bounds.width();
            this.updatePath();
        }

        float height = this.getTotalWidth();
        float left = bounds.left;
        float centerX = bounds.width() / 2.0F + left;
        float top = bounds.top;
        float centerY = bounds.height() / 2.0F + top;
        // The origin moves to the bounds centre and then down by half of any spare height; bounds
        // 40 high with a total height of 20 add 10 more.
        canvas.translate(centerX, Math.max(0.0F, (bounds.height() - height) / 2.0F) + centerY);
        ProgressIndicatorSpec spec = (ProgressIndicatorSpec)this.spec;
        if (spec.mirrored) {
            canvas.scale(-1.0F, 1.0F);
        }

        float halfWidth = this.trackWidth / 2.0F;
        float halfHeight = height / 2.0F;
        // Clips to the track width and the indicator height around the new origin.
        canvas.clipRect(-halfWidth, -halfHeight, halfWidth, halfHeight);
        int thickness = spec.trackThickness;
        this.strokeWidth = thickness * fraction;
        // thickness / 2 is integer division here, so thickness 5 allows at most 2 before scaling,
        // whereas the end radius uses 2.5.
        this.startAmplitude = Math.min(thickness / 2, spec.maxInset()) * fraction;
        this.amplitude = spec.indicatorSize * fraction;
        this.endAmplitude = Math.min(spec.trackThickness / 2.0F, spec.maxOuterRadius()) * fraction;
        // While showing or hiding, the canvas may be flipped vertically and is offset by (1 -
        // fraction)·thickness/2, so at fraction 0 it sits half a thickness away. Hiding with
        // showDelay 3 skips the offset and shrinks through scale instead.
        if (showing || hiding) {
            if (showing && spec.showBehavior == 2 || hiding && spec.showDelay == 1) {
                canvas.scale(1.0F, -1.0F);
            }

            if (showing || hiding && spec.showDelay != 3) {
                canvas.translate(0.0F, (1.0F - fraction) * spec.trackThickness / 2.0F);
            }
        }

        if (hiding && spec.showDelay == 3) {
            this.scale = fraction;
            return;
        }

        this.scale = 1.0F;
    }

    @Override
    public final void drawTrack(int color, int alpha, Canvas canvas, Paint paint) {
        // Only a stop dot near the right end is drawn, not a track line, and it is skipped when
        // the size is 0 or the combined colour value is 0.
        int trackColor = Preconditions.applyAlpha(color, alpha);
        this.indeterminate = false;
        ProgressIndicatorSpec spec = (ProgressIndicatorSpec)this.spec;
        int size = Math.min(spec.dotSize, spec.trackThickness);
        if (size > 0 && trackColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(trackColor);
            Integer endOffset = spec.endOffset;
            float inset;
            if (endOffset != null) {
                float offset = endOffset.floatValue();
                // With endOffset set, the dot's centre sits dotSize/2 + offset in from the right
                // edge; otherwise it sits half the stroke width in.
                inset = spec.dotSize / 2.0F + offset;
            } else {
                inset = this.strokeWidth / 2.0F;
            }

            float[] position = new float[]{this.trackWidth / 2.0F - inset, 0.0F};
            TransformHelper dot = new TransformHelper(position, new float[]{1.0F, 0.0F});
            float dotSize = size;
            // The radius scales startAmplitude by dot size over stroke width; radius 4, stroke 8
            // and dot 4 give 2.
            this.drawRoundedSegment(canvas, paint, dot, dotSize, dotSize, this.startAmplitude * dotSize / this.strokeWidth, (TransformHelper)null, 0.0F, 0.0F, 0.0F, false);
        }

    }

    @Override
    public final void drawIndicatorWithSpec(Canvas canvas, Paint paint, IndicatorSegment segment, int alpha) {
        int color = Preconditions.applyAlpha(segment.color, alpha);
        this.indeterminate = segment.indeterminate;
        float start = segment.start;
        float end = segment.end;
        int thickness = segment.thickness;
        // The segment's thickness serves as both end insets, and its wave scale and phase drive
        // the wave.
        this.drawIndicator(canvas, paint, start, end, color, thickness, thickness, segment.waveScale, segment.phase, true);
    }

    @Override
    public final void drawProgressSegment(Canvas canvas, Paint paint, float start, float end, int color, int alpha, int inset) {
        int segmentColor = Preconditions.applyAlpha(color, alpha);
        this.indeterminate = false;
        // Zero amplitude and drawWave false keep this piece straight.
        this.drawIndicator(canvas, paint, start, end, segmentColor, inset, inset, 0.0F, 0.0F, false);
    }
}
