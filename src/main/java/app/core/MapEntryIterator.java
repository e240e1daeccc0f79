package app.core;

import java.util.Iterator;
import java.util.Map;

// Yields the keys (mode 0) or the values of the wrapped map entries
public final class MapEntryIterator extends TransformingIterator
{
    public final int mode;

    public MapEntryIterator(Iterator iterator, int mode) {
        super(iterator);
        this.mode = mode;
    }

    @Override
    public final Object transform(Object object) {
        switch (mode) {
            case 0:
                return ((Map.Entry) object).getKey();
            default:
                return ((Map.Entry) object).getValue();
        }
    }
}
