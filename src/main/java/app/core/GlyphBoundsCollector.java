/*
 * Walks text runs in one of two modes: mode 0 appends each visible run's glyph outline to a
 * caller's Path, and mode 1 unions each visible run's text bounds into a RectF. In both modes
 * offsetX advances by the run's measured width, so a later run is placed after earlier ones even
 * when a run is hidden. visitPath tells the walker whether to descend into a container. textPath
 * children are skipped, and in mode 1 the bounds of the referenced path are added instead.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public final class GlyphBoundsCollector extends ArrayUtils {
    /**
     * 0 builds a Path and 1 collects bounds; the constructor used sets it.
     */
    public final int mode;
    public final Request renderer;
    /**
     * A Path in mode 0 or a RectF in mode 1; visitText casts it by mode.
     */
    public final Object result;
    public float offsetX;
    public final float baselineY;

    public GlyphBoundsCollector(Request request, float f, float f2) {
        this.mode = 1;
        this.renderer = request;
        this.result = new RectF();
        this.offsetX = f;
        this.baselineY = f2;
    }

    public GlyphBoundsCollector(Request request, float f, float f2, Path path) {
        this.mode = 0;
        this.renderer = request;
        this.offsetX = f;
        this.baselineY = f2;
        this.result = path;
    }

    @Override // app.core.ArrayUtils
    public final void visitText(String str) {
        switch (this.mode) {
            case 0:
                Request request = this.renderer;
                if (request.isVisible()) {
                    Path path = new Path();
                    ((TextPaintState) request.state).fillPaint.getTextPath(str, 0, str.length(), this.offsetX, this.baselineY, path);
                    ((Path) this.result).addPath(path);
                }
                // The advance happens outside the visibility check. Example: offsetX 5 and run
                // "ab" measuring 20 leave the next run starting at 25.
                this.offsetX = ((TextPaintState) request.state).fillPaint.measureText(str) + this.offsetX;
                return;
            default:
                Request request2 = this.renderer;
                if (request2.isVisible()) {
                    Rect rect = new Rect();
                    ((TextPaintState) request2.state).fillPaint.getTextBounds(str, 0, str.length(), rect);
                    RectF rectF = new RectF(rect);
                    // getTextBounds gives bounds relative to the origin, so they are shifted to
                    // the current pen position.
                    rectF.offset(this.offsetX, this.baselineY);
                    RectF rectF2 = (RectF) this.result;
                    rectF2.union(rectF);
                }
                this.offsetX = ((TextPaintState) request2.state).fillPaint.measureText(str) + this.offsetX;
                return;
        }
    }

    @Override // app.core.ArrayUtils
    public final boolean visitPath(TextContainer textContainer) {
        switch (this.mode) {
            case 0:
                if (textContainer instanceof TextPathElement) {
                    return false;
                }
                return true;
            default:
                if (textContainer instanceof TextPathElement) {
                    TextPathElement textPathElement = (TextPathElement) textContainer;
                    // An unresolved reference adds nothing but still returns false, so the
                    // textPath is skipped either way.
                    SvgElementBase resolveIRI = textContainer.document.resolveIRI(textPathElement.pathName);
                    if (resolveIRI != null) {
                        PathElement pathElement = (PathElement) resolveIRI;
                        PathBuilder2 pathBuilder2 = new PathBuilder2(pathElement.pathData);
                        Matrix matrix = pathElement.transform;
                        Path path = pathBuilder2.path;
                        if (matrix != null) {
                            // Bounds are taken after the path's own transform is applied, when it
                            // has one.
                            path.transform(matrix);
                        }
                        RectF rectF = new RectF();
                        // Passing true to computeBounds asks for exact bounds.
                        path.computeBounds(rectF, true);
                        RectF rectF2 = (RectF) this.result;
                        rectF2.union(rectF);
                    }
                    return false;
                }
                return true;
        }
    }
}
