/*
 * Immutable value holding a version's major, minor and patch numbers, a stable flag and two
 * strings, all set once in the constructor.
 */
package app.core;

public final class VersionInfo {
    public final String name;
    public final int major;
    public final boolean stable;
    public final String label;
    public final int minor;
    public final int patch;

    public VersionInfo(int major, int minor, int patch, String label, String name, boolean stable) {
        this.name = label;
        this.major = major;
        this.stable = stable;
        this.label = name;
        this.minor = minor;
        this.patch = patch;
    }
}
