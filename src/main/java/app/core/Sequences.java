/*
 * Static helpers that turn a nullable value or an iterator into an IterableSource, and drain a
 * source into a List.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Sequences extends BaseSequence {
    public static IterableSource ofNullable(Object obj, UnaryFunction unaryFunction) {
        // A null value gives the shared empty source. Otherwise the value is wrapped in a
        // NavHostInitializer and mapped through the function by a TransformSequence.
        return obj == null ? EmptyList2.INSTANCE : new TransformSequence(new NavHostInitializer(6, obj), unaryFunction, 1);
    }

    public static List toList(IterableSource iterableSource) {
        Iterator iterator = iterableSource.iterator();
        // An empty source returns the shared EmptyList and a single element returns listOf, so
        // only sources with two or more elements allocate an ArrayList.
        if (!iterator.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object obj = iterator.next();
        if (!iterator.hasNext()) {
            return CollectionUtils.listOf(obj);
        }
        ArrayList list = new ArrayList<>();
        list.add(obj);
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

    public static IterableSource asSequence(final Iterator it) {
        return new OneShotSequence(new IteratorSource(2, it));
    }
}
