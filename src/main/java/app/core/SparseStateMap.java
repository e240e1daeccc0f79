/*
 * A RecyclerView view pool that also keeps one RecycledViewPoolConfig per int key; getOrCreate
 * creates each config the first time its key is requested.
 */
package app.core;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class SparseStateMap extends RecyclerView.RecycledViewPool {
    public final SparseArray statesByKey;
    public int generation;
    public final Set identityStates;

    public SparseStateMap() {
        SparseArray<RecycledViewPoolConfig> statesByKey = new SparseArray<RecycledViewPoolConfig>();
        this.statesByKey = statesByKey;
        this.generation = 0;
        // The set compares by reference through IdentityHashMap, so equal but distinct objects
        // count as separate entries.
        this.identityStates = Collections.newSetFromMap(new IdentityHashMap());
    }

    public final RecycledViewPoolConfig getOrCreate(int key) {
        SparseArray<RecycledViewPoolConfig> states = statesByKey;
        RecycledViewPoolConfig existing = states.get(key);
        // Repeated calls with the same key return the same instance, because a new config is
        // stored only when the key has none.
        if (existing == null) {
            existing = new RecycledViewPoolConfig();
            states.put(key, existing);
        }
        return existing;
    }

}
