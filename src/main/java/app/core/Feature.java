/*
 * A value type pairing a name with a version. Two features are equal only when both the name and
 * the version match.
 */
package app.core;

/** A named, versioned feature that a service offers and a call needs. */
public class Feature {
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    public long getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Feature && name.equals(((Feature) o).name) && version == ((Feature) o).version;
    }

    @Override
    public int hashCode() {
        // Equal features get equal hashes because both parts feed in; the version is cut to its
        // low 32 bits.
        return name.hashCode() * 31 + (int) version;
    }

    @Override
    public String toString() {
        return name + ":" + version;
    }
}
