package app.core;

import android.graphics.Paint;
import android.graphics.Path;

/** One finished stroke of the drawing board: its path and the paint it was drawn with, kept for undo and redo. */
public final class Stroke {
    public Path path;
    public Paint paint;
}
