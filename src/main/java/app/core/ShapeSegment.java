package app.core;

import java.util.ArrayList;
import java.util.List;

/** A corner of a shape: its cubics and the index of the vertex it rounds. */
public class ShapeSegment extends CubicsPathBase {
    public final int index;

    public ShapeSegment(List cubics, int index) {
        super(cubics);
        this.index = index;
    }

    @Override
    public CubicsPathBase transform(ArrayStorage matrix) {
        return new ShapeSegment(new ArrayList(cubics), index);
    }
}
