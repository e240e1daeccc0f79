/*
 * Value object pairing a codec name with a list of capabilities; two instances are equal only when
 * both fields are equal.
 */
package app.core;

import java.util.ArrayList;

public final class CodecInfo {
    public final String name;
    public final ArrayList capabilities;

    public CodecInfo(String name, ArrayList capabilities) {
        this.name = name;
        this.capabilities = capabilities;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CodecInfo) {
                CodecInfo other = (CodecInfo) obj;
                // Both fields must be non-null here. List equality is element by element and
                // depends on order.
                if (!this.name.equals(other.name) || !this.capabilities.equals(other.capabilities)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with the usual multiplier of 31, consistent with equals.
        int result = name.hashCode() * 31;
        return capabilities.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "MediaCodecInfo(name=" + name + ", capabilities=" + capabilities + ")";
    }
}
