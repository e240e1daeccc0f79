/*
 * Value key for a client: keys built from equal api and options compare equal and hash alike, so a
 * map lookup finds one entry.
 */
package app.core;

/** Identifies a client by its API and options. */
public class ClientKey {
    public final Feature api;
    public final Object options;

    public ClientKey(Feature api, Object options) {
        this.api = api;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals accepts null fields, so two keys with both fields null are equal.
        return o instanceof ClientKey && java.util.Objects.equals(api, ((ClientKey) o).api)
                && java.util.Objects.equals(options, ((ClientKey) o).options);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(api, options);
    }
}
