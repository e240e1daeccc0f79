package app.core;

/** One aiming track of FzxActivity's overlay: where its lines start and point, how long, how wide and how visible. */
public final class Track {
    public final String name;
    /** 0..255. */
    public float alpha = 200f;
    /** Direction in degrees, 0 = right, 90 = up. */
    public float angle = 90f;
    /** Length in percent of the screen's longer side. */
    public float range = 60f;
    /** Gap between parallel lines, in dp (used when lineType is false). */
    public float spread = 20f;
    /** Horizontal start, -1 (left edge) .. 1 (right edge). */
    public float offset = 0f;
    /** true: the lines fan out from one point; false: they run side by side. */
    public boolean lineType = true;

    public Track(String name) {
        this.name = name;
    }
}
