package app.core;

/** A named entry (name and value) that lists keep sorted by its scheme's priority. */
public class HeaderEntry {
    public final String name;
    public final String value;
    public final Scheme schemeProvider;

    public HeaderEntry(String name, String value, Scheme schemeProvider) {
        this.name = name;
        this.value = value;
        this.schemeProvider = schemeProvider;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }

    /** The kind of an entry; lower priorities sort first. */
    public static final class Scheme {
        public final int priority;

        public Scheme(int priority) {
            this.priority = priority;
        }
    }
}
