package app.core;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.Map;

/**
 * Saves the state of a key-value state store (kind 5): the keys and values of its state map, in
 * two parallel lists.
 */
public final class IndexedCallback implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object target;

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Bundle saveState() {
        Map<?, ?> state = (Map<?, ?>) ((TrueTimeHolder) target).source;
        ArrayList<String> keys = new ArrayList<>(state.size());
        ArrayList<Object> values = new ArrayList<>(state.size());
        for (Map.Entry<?, ?> entry : state.entrySet()) {
            keys.add(String.valueOf(entry.getKey()));
            values.add(entry.getValue());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("keys", keys);
        bundle.putSerializable("values", values);
        return bundle;
    }
}
