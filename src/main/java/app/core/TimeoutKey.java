/*
 * Value key for a pending feature check, usable in hashed collections.
 */
package app.core;

/** Identifies a pending feature check: the client and the feature. */
public class TimeoutKey {
    public final ClientKey key;
    public final Feature feature;

    public TimeoutKey(ClientKey key, Feature feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public boolean equals(Object o) {
        // The comparison is null-safe, so two keys whose client and feature are both null are
        // equal. hashCode combines the same two fields, so equal keys hash alike.
        return o instanceof TimeoutKey && java.util.Objects.equals(key, ((TimeoutKey) o).key)
                && java.util.Objects.equals(feature, ((TimeoutKey) o).feature);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(key, feature);
    }
}
