/*
 * Reads one named string setting on demand from Settings.Global, Settings.Secure or
 * Settings.System, chosen by the table code, using the ContentResolver held by the cache. Each
 * invoke performs a fresh lookup, and nothing is stored here. Both the resolver and the result
 * pass through Preconditions2.checkNotNull. Because getString returns null for a setting that has
 * no value, an unset name reaches that check as null.
 */
package app.core;

import android.content.ContentResolver;
import android.provider.Settings;

public final class SettingsStringSupplier extends FunctionBase implements ValueProvider {
    // 0 = Settings.Global, 1 = Settings.Secure, otherwise Settings.System
    public final int table;
    public final Cache cache;
    public final String name;

    @Override
    public final Object invoke() {
        switch (this.table) {
            case 0:
                ContentResolver contentResolver = this.cache.contentResolver;
                Preconditions2.checkNotNull(contentResolver);
                String string = Settings.Global.getString(contentResolver, this.name);
                Preconditions2.checkNotNull(string);
                return string;
            case 1:
                ContentResolver contentResolver2 = this.cache.contentResolver;
                Preconditions2.checkNotNull(contentResolver2);
                String string2 = Settings.Secure.getString(contentResolver2, this.name);
                Preconditions2.checkNotNull(string2);
                return string2;
            default:
                ContentResolver contentResolver3 = this.cache.contentResolver;
                Preconditions2.checkNotNull(contentResolver3);
                String string3 = Settings.System.getString(contentResolver3, this.name);
                Preconditions2.checkNotNull(string3);
                return string3;
        }
    }

    /**
     * Argument order is cache, setting name, then table code. The cache's resolver is read at each
     * invoke, not here, so it may be set after construction.
     */
    public SettingsStringSupplier(Cache cache, String str, int i) {
        super(0);
        this.table = i;
        this.cache = cache;
        this.name = str;
    }
}
