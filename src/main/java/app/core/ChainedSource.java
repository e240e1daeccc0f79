package app.core;

import com.android.apksig.internal.util.ChainedDataSource;
import com.android.apksig.util.DataSource;

/**
 * The given data sources read one after the other as one; the sources stay known, since the
 * content digests chunk each one on its own.
 */
public final class ChainedSource extends ChainedDataSource {
    public final DataSource[] sources;

    public ChainedSource(DataSource[] sources) {
        super(sources);
        this.sources = sources;
    }
}
