package androidx.media3.exoplayer.source;

import androidx.media3.datasource.DataSource;

import app.core.ObjectSupplier;

/**
 * A lazy supplier that stores an object and a DataSource.Factory and only builds its result when
 * get is called, by passing both to one of four static
 * DefaultMediaSourceFactory.DelegateFactoryLoader helpers. The kind code decides which helper runs
 * and how the stored object is read.
 */
public final class Oo0O implements ObjectSupplier {
    public final Object Ooo0;
    public final DataSource.Factory O0oO;
    // Selects the branch taken in get().
    public final int OoO0;

    public Oo0O(Object obj, DataSource.Factory factory, int i) {
        this.OoO0 = i;
        this.Ooo0 = obj;
        this.O0oO = factory;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so each call to get runs the helper again.
        switch (this.OoO0) {
            case 0:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.Oo0O((Class) this.Ooo0, this.O0oO);
            case 1:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.O0oO((Class) this.Ooo0, this.O0oO);
            case 2:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.Ooo0((Class) this.Ooo0, this.O0oO);
            // Kinds 0 to 2 read the stored object as a Class, and every other kind reads it as a
            // DelegateFactoryLoader. A mismatch throws ClassCastException.
            default:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.OoO0((DefaultMediaSourceFactory.DelegateFactoryLoader) this.Ooo0, this.O0oO);
        }
    }
}
