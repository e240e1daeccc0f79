package app.core;

/** A feature a call needs, and whether it may be served by the map of optional features. */
public class SpecEntry extends Feature {
    public final boolean mapEnabled;

    public SpecEntry(String name, long version, boolean mapEnabled) {
        super(name, version);
        this.mapEnabled = mapEnabled;
    }
}
