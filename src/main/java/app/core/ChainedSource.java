package app.core;

import com.android.apksig.internal.util.ChainedDataSource;
import com.android.apksig.util.DataSource;

/**
 * The given data sources read one after the other as one.
 */
public final class ChainedSource extends ChainedDataSource {
    public ChainedSource(DataSource[] sources) {
        super(sources);
    }
}
