/*
 * Holds a tag, a builder from ArrayHolderB.obtainBuilder(), and a pending flag that starts true.
 */
package app.core;

public final class LineBuffer {
    public StringBuilder buffer = ArrayHolderB.obtainBuilder();
    public boolean pending = true;
    public final String tag;

    public LineBuffer(String str) {
        this.tag = str;
    }
}
