/*
 * Turns a path's drawing commands into a list of DirectionTracker segments. The constructor passes
 * itself to path.enumerate, which drives the callbacks below, and then flushes the last open
 * tracker. lineTo opens a new run and records where that run starts in the list. The other
 * commands extend and push the current tracker. A closed run is joined back onto its first
 * segment.
 */
package app.core;

import java.util.ArrayList;

public final class SvgPathBuilder implements PathBuilder {

    public final ArrayList segments;
    public DirectionTracker current;
    public boolean hasCurve;
    public boolean closed;
    public float lastX;
    public float lastY;
    public int startIndex;
    public boolean relative;

    public SvgPathBuilder(Request request, ItemInfo5 path) {
        this.relative = true;
        this.startIndex = -1;
        this.segments = new ArrayList();
        this.current = null;
        this.hasCurve = false;
        if(path != null) {
            path.enumerate(this); // pass builder to parse
            // A close given as the final command has not been merged yet, so the tracker is joined
            // with the run's first entry and replaces it.
            if(this.closed) {
                this.current.join((DirectionTracker)this.segments.get(this.startIndex)); // link last element with the first one
                this.segments.set(this.startIndex, this.current);
                this.closed = false;
            }
            if(this.current != null) {
                this.segments.add(this.current);
            }
        }
    }

    @Override
    public final void moveTo(float x, float y) {
        // Like quadTo and arcTo, this uses current directly, so a lineTo must already have started
        // a run.
        this.current.extend(x, y);
        this.segments.add(this.current);
        this.current = new DirectionTracker(x, y, x - this.current.startX, y - this.current.startY);
        this.closed = false;
    }

    @Override
    public final void quadTo(float _x, float _y, float x, float y) {
        this.current.extend(_x, _y);
        this.segments.add(this.current);
        this.current = new DirectionTracker(x, y, x - _x, y - _y);
        this.closed = false;
    }

    @Override
    public final void lineTo(float x, float y) {
        // A pending close is merged here, replacing the segment at startIndex, before the new run
        // starts.
        if(this.closed) {
            this.current.join((DirectionTracker)this.segments.get(this.startIndex));
            this.segments.set(this.startIndex, this.current);
            this.closed = false;
        }
        if(this.current != null) {
            this.segments.add(this.current);
        }
        this.lastX = x;
        this.lastY = y;
        this.current = new DirectionTracker(x, y, 0.0f, 0.0f);
        this.startIndex = this.segments.size();
    }

    @Override
    public final void cubicTo(float _x1, float _y1, float _x2, float _y2, float x, float y) {
        // relative is false only inside arcTo, so a cubicTo made there pushes the current tracker
        // only on its first call, while hasCurve is still set.
        if(this.relative || this.hasCurve) {
            this.current.extend(_x1, _y1);
            this.segments.add(this.current);
            this.hasCurve = false;
        }
        this.current = new DirectionTracker(x, y, x - _x2, y - _y2);
        this.closed = false;
    }

    @Override
    public final void arcTo(float rx, float ry, float angle, boolean large, boolean sweep, float x, float y) {
        this.hasCurve = true;
        this.relative = false;
        Request.arcTo(this.current.startX, this.current.startY, rx, ry, angle, large, sweep, x, y, this);
        this.relative = true;
        this.closed = false;
    }

    @Override
    public final void close() {
        this.segments.add(this.current);
        // Pushes current, then the moveTo back to the run's start extends current and pushes it
        // again before closed is set.
        this.moveTo(this.lastX, this.lastY);
        this.closed = true;
    }

}
