/*
 * Consumer that writes one map entry's key into the key field of each NodeOwner it receives.
 */
package app.core;

import java.util.Map;
import java.util.function.Consumer;

public final class MapEntryKeyAssigner implements Consumer {
    public final Map.Entry entry;

    public MapEntryKeyAssigner(Map.Entry entry) {
        this.entry = entry;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((NodeOwner) obj).key = (String) this.entry.getKey();
    }
}
