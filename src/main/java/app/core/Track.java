package app.core;

/** One aiming track of FzxActivity's overlay (drawn by SpinnerView): where its lines start and point, how long, how curved and how visible. */
public final class Track {
    public final String name;
    /** Opacity in percent. */
    public float alpha = 80f;
    /** Turn from straight up, in degrees. */
    public float angle = 0f;
    /** Length in pixels. */
    public float range = 600f;
    /** Sway of a curved line, in pixels (used when lineType is false). */
    public float spread = 40f;
    /** Start height as a fraction of the screen height from the top. */
    public float offset = 0.85f;
    /** true: straight lines; false: curved ones. */
    public boolean lineType = true;

    public Track(String name) {
        this.name = name;
    }
}
