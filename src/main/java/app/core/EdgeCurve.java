/*
 * Edge curve made of cubic segments; transform builds a new EdgeCurve from transformed copies and
 * leaves this one unchanged.
 */
package app.core;

import java.util.List;

public final class EdgeCurve extends CubicsPathBase {
    @Override
    public final String toString() {
        return "Edge";
    }

    @Override
    public final CubicsPathBase transform(ArrayStorage arrayStorage) {
        MutableListBuilder builder = ArrayUtils.createListBuilder();
        List list = this.cubics;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Each segment is cast to CubicPath, so a list holding any other type fails here with
            // ClassCastException.
            builder.add(((CubicPath) list.get(i)).transformed(arrayStorage));
        }
        MutableListBuilder transformed = ArrayUtils.build(builder);
        return new EdgeCurve(transformed);
    }

    public EdgeCurve(List list) {
        super(list);
    }
}
