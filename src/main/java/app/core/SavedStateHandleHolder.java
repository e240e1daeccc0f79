/*
 * Supplies saved state for the handles map held by SavedStateHandlesVM, which is created lazily
 * from the view-model provider. performRestore merges earlier state with the registry entry and
 * then forces the lazy map to be built. getBundle combines that restored state with each handle's
 * current save output.
 */
package app.core;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SavedStateHandleHolder implements BundleProvider {
    public final ArrayStorage registry;
    public final SynchronizedLazy handles;
    public boolean restored;
    public Bundle restoredState;

    public SavedStateHandleHolder(ArrayStorage savedStateRegistry, final Provider4 viewModelProvider) {
        Preconditions2.checkNotNullParameter("savedStateRegistry", savedStateRegistry);
        registry = savedStateRegistry;
        handles = AppUtils2.createSynchronizedLazy(new SavedStateHandlesProvider$handles$2(4, viewModelProvider));
    }

    @Override
    public final Bundle getBundle() {
        // Starts from an empty bundle built from zero pairs, then copies in any restored state.
        Bundle result = AppUtils.toBundle(Arrays.copyOf(new ValuePair[0], 0));
        Bundle current = restoredState;
        if (current != null) {
            result.putAll(current);
        }
        for (Map.Entry entry : (Set<Map.Entry>) ((SavedStateHandlesVM) handles.getValue()).handles.entrySet()) {
            String key = (String) entry.getKey();
            SavedStateHandle handle = (SavedStateHandle) entry.getValue();
            Bundle saved = ((Handler5) handle.holder.saver).save();
            // A handle whose save output is empty adds no key, so restored values already under
            // that key stay.
            if (!saved.isEmpty()) {
                BitOps.putBundle(result, key, saved);
            }
        }
        // Clearing the flag lets the next performRestore read the registry again.
        restored = false;
        return result;
    }

    public final void performRestore() {
        // performRestore runs only once until getBundle clears the flag.
        if (!restored) {
            Bundle restoredKey = registry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle merged = AppUtils.toBundle(Arrays.copyOf(new ValuePair[0], 0));
            Bundle current = restoredState;
            if (current != null) {
                merged.putAll(current);
            }
            // Registry values are copied after the existing state, so they win when a key appears
            // in both.
            if (restoredKey != null) {
                merged.putAll(restoredKey);
            }
            restoredState = merged;
            restored = true;
            // Reading the lazy value here makes sure the handles map exists once restore has run.
            handles.getValue();
        }
    }
}
