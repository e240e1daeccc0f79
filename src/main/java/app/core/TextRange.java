/*
 * Span of a string between start and end with an integer flags value; the three-argument
 * constructor sets flags to -1.
 */
package app.core;

public final class TextRange {
    public final int end;
    public final int flags;
    public final String text;
    public final int start;

    public TextRange(String str, int i, int i2) {
        this.text = str;
        this.start = i;
        this.end = i2;
        this.flags = -1;
    }

    /**
     * Takes the positions and flags first and the text last, the reverse of the other constructor.
     */
    public TextRange(int i, int i2, int i3, String str) {
        this.text = str;
        this.start = i;
        this.end = i2;
        this.flags = i3;
    }
}
