package app.core;

/** What a touch on the drawing board does: draw with the pen, or erase. */
public enum PenMode {
    PEN,
    ERASE
}
