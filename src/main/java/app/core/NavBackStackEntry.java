/*
 * A navigation back-stack entry that owns its destination, arguments, a lifecycle registry and a
 * saved-state controller, and looks up its view-model store. updateState attaches saved state
 * exactly once and then caps the lifecycle at the lower of the initial and maximum states. getPool
 * requires that attachment, a live lifecycle and a store provider, in that order.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;

public final class NavBackStackEntry implements AsyncSource, Provider4, DefaultFactoryOwner, ConfigHolder2 {
    public EntryData destination;
    public final Bundle arguments;
    public LifecycleState initialState;
    public final MultiHandler viewModelStoreProvider;
    public final String id;
    public final Bundle savedState;
    public final ArrayStorage savedStateRegistryController;
    public boolean attached;
    public final ActivityHelper host;
    public LifecycleState maxState;
    public final SynchronizedLazy defaultFactoryLazy;
    public final SvgParser lifecycleRegistry;
    public final SynchronizedLazy viewModelLazy;

    public NavBackStackEntry(ActivityHelper helper, EntryData entryData, Bundle args, LifecycleState state, MultiHandler provider, String id, Bundle bundle) {
        this.host = helper;
        this.destination = entryData;
        this.arguments = args;
        this.initialState = state;
        this.viewModelStoreProvider = provider;
        this.id = id;
        this.savedState = bundle;
        NavHostInitializer initializer = new NavHostInitializer(5, this);
        OwnerHolder owner = new OwnerHolder(this, initializer);
        this.savedStateRegistryController = new ArrayStorage(owner, 23);
        this.defaultFactoryLazy = AppUtils2.createSynchronizedLazy(new TypedSupplier(1));
        this.lifecycleRegistry = new SvgParser(this);
        this.viewModelLazy = AppUtils2.createSynchronizedLazy(new TypedSupplier(2));
        AppUtils2.createSynchronizedLazy(new NavHostInitializer(0, this));
        // Starts at INITIALIZED, so updateState caps the lifecycle there until setMaxLifecycle
        // raises it.
        this.maxState = LifecycleState.INITIALIZED;
    }

    public final void updateState() {
        // Attachment and restoring from savedState happen only on the first call. Saved-state
        // handles are enabled only when a store provider exists.
        if (!this.attached) {
            ArrayStorage storage = this.savedStateRegistryController;
            storage.performAttach();
            this.attached = true;
            if (this.viewModelStoreProvider != null) {
                UiHelper.enableSavedStateHandles2(this);
            }
            storage.performRestore(this.savedState);
        }
        LifecycleState startState = this.initialState;
        int startOrdinal = startState.ordinal();
        LifecycleState maxState = this.maxState;
        int maxOrdinal = maxState.ordinal();
        SvgParser registry = this.lifecycleRegistry;
        // Applies whichever state has the smaller ordinal, and maxState on a tie. Example: initial
        // ordinal 4 and max ordinal 3 apply maxState.
        if (startOrdinal < maxOrdinal) {
            registry.setCurrentState(this.initialState);
        } else {
            registry.setCurrentState(this.maxState);
        }
    }

    public final void setMaxLifecycle(LifecycleState state) {
        Preconditions2.checkNotNullParameter("maxState", state);
        this.maxState = state;
        // Setting the cap immediately re-applies the lifecycle, which also performs the one-time
        // attach.
        updateState();
    }

    @Override
    public final SvgParser getConfig() {
        return this.lifecycleRegistry;
    }

    public final Bundle copyArguments() {
        Bundle args = this.arguments;
        if (args == null) {
            return null;
        }
        // A fresh bundle is filled with the argument mappings. Only the top-level mapping is new,
        // because putAll shares the values.
        Bundle result = AppUtils.toBundle(Arrays.copyOf(new CornerScale[0], 0));
        result.putAll(args);
        return result;
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return (DefaultViewModelFactory) this.defaultFactoryLazy.getValue();
    }

    @Override
    public final MutableCreationExtras getDefaultViewModelCreationExtras() {
        MutableCreationExtras extras = new MutableCreationExtras(0);
        Map map = extras.map;
        Account2 owner = UiHelper.savedStateRegistryOwnerKey;
        map.put(owner, this);
        map.put(UiHelper.viewModelStoreOwnerKey, this);
        // Arguments are added only when present, and the application only when the host's
        // application context really is an Application.
        Bundle args = copyArguments();
        if (args != null) {
            map.put(UiHelper.savedStateBundleKey, args);
        }
        ActivityHelper helper = this.host;
        Application app = null;
        if (helper != null) {
            Context appContext = helper.context.getApplicationContext();
            if (appContext instanceof Application) {
                app = (Application) appContext;
            }
        }
        if (app != null) {
            map.put(ViewModelKeys.applicationKey, app);
        }
        return extras;
    }

    @Override
    public final ViewModelStore getPool() {
        // Checks run in this order, so an unattached entry reports attachment first, even if it
        // also lacks a provider.
        if (!this.attached) {
            throw new IllegalStateException("You cannot access the NavBackStackEntry's ViewModels until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).");
        }
        if (((LifecycleState) this.lifecycleRegistry.currentState) == LifecycleState.DESTROYED) {
            throw new IllegalStateException("You cannot access the NavBackStackEntry's ViewModels after the NavBackStackEntry is destroyed.");
        }
        MultiHandler provider = this.viewModelStoreProvider;
        if (provider == null) {
            throw new IllegalStateException("You must call setViewModelStore() on your NavHostController before accessing the ViewModelStore of a navigation graph.");
        }
        String key = this.id;
        Preconditions2.checkNotNullParameter("key", key);
        CmsResult result = (CmsResult) provider.target;
        SynchronizedLazy lazy = (SynchronizedLazy) result.storeLazy;
        StaleEntryCleaner cleaner = (StaleEntryCleaner) lazy.getValue();
        ScatterMap entries = cleaner.entries;
        // The store is created on first lookup and kept under this entry's id, so repeated calls
        // with the same id get the same store.
        Object value = entries.get(key);
        if (value == null) {
            CacheEntry3 entry = new CacheEntry3(key);
            entries.put(key, entry);
            value = entry;
        }
        return ((CacheEntry3) value).store;
    }

    @Override
    public final ArrayStorage getConfig2() {
        return (ArrayStorage) this.savedStateRegistryController.savedStateRegistry;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof NavBackStackEntry) {
            NavBackStackEntry entry = (NavBackStackEntry) other;
            Bundle otherArgs = entry.arguments;
            Bundle thisArgs = this.arguments;
            // Arguments are compared directly first. Only when both bundles exist are they also
            // compared entry by entry.
            boolean argsEqual = Preconditions2.areEqual(thisArgs, otherArgs);
            if (!argsEqual) {
                argsEqual = (thisArgs == null || otherArgs == null) ? false : Uri8.areBundlesEqual(thisArgs, otherArgs);
            }
            return Preconditions2.areEqual(this.id, entry.id) && Preconditions2.areEqual(this.destination, entry.destination) && Preconditions2.areEqual(this.lifecycleRegistry, entry.lifecycleRegistry) && Preconditions2.areEqual((ArrayStorage) this.savedStateRegistryController.savedStateRegistry, (ArrayStorage) entry.savedStateRegistryController.savedStateRegistry) && argsEqual;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.id;
        int result = str.hashCode();
        EntryData entryData = this.destination;
        result = (result * 31) + entryData.hashCode();
        // The arguments contribute to the hash only when present, and the remaining fields are the
        // ones equals compares.
        if (this.arguments != null) {
            Bundle bundle = this.arguments;
            result = (result * 31) + Uri8.bundleHashCode(bundle);
        }
        return ((((result * 31) + this.lifecycleRegistry.hashCode()) * 31) + ((ArrayStorage) this.savedStateRegistryController.savedStateRegistry).hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Reflection.getOrCreateKotlinClass(sb.getClass()).getSimpleName());
        // The id and destination are appended after the class name.
        sb.append("(" + this.id + ")");
        sb.append(" destination=");
        sb.append(this.destination);
        return sb.toString();
    }
}
