package app.core;

import java.util.List;

/**
 * A registered conversion: from one type ({@link #key}) to another ({@link #value}), with the third type of the
 * chain, the decoders and the transcoder that do it, and the pool of lists its failures are gathered in.
 */
public final class TypeEntry {
    public final Class key;
    public final Class value;
    public final Class transcodeClass;
    public final List decoders;
    public final Object transcoder;
    public final Object listPool;

    public TypeEntry(Class key, Class value, Class transcodeClass, List decoders, Object transcoder, Object listPool) {
        this.key = key;
        this.value = value;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.listPool = listPool;
    }

    public TypeEntry(Class key, Class value, Object transcoder) {
        this(key, value, value, null, transcoder, null);
    }
}
