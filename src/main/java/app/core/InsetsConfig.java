package app.core;

// A view's relative padding (start, top, end, bottom), to which the window insets are added
// (a copy of Material's ViewUtils.RelativePadding).
public final class InsetsConfig {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public InsetsConfig() {
    }

    public InsetsConfig(InsetsConfig other) {
        this.start = other.start;
        this.top = other.top;
        this.end = other.end;
        this.bottom = other.bottom;
    }
}
