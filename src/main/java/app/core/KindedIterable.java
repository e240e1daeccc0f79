/*
 * Wraps a source and a transform so that every iterator call builds a fresh iterator bound to this
 * object; kind fixes which iterator class is used.
 */
package app.core;

import java.util.Iterator;

/**
 * Iterable over a source; the kind selects which iterator is returned.
 */
public final class KindedIterable implements IterableSource {
    public final int kind;
    public final IterableSource source;
    public final UnaryFunction transform;

    public KindedIterable(IterableSource source, UnaryFunction transform, int kind) {
        this.kind = kind;
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator iterator() {
        // Only kind 0 yields SourceIterator; any other value yields ViewTreeIterator.
        switch (this.kind) {
            case 0:
                return new SourceIterator(this);
            default:
                return new ViewTreeIterator(this);
        }
    }
}
