/*
 * Base for paths built from a cubics list, checked with Preconditions2.checkNotNull before
 * storing; subclasses return transformed paths.
 */
package app.core;

import java.util.List;

public abstract class CubicsPathBase {
    public final List cubics;

    public CubicsPathBase(List cubics) {
        Preconditions2.checkNotNull("cubics", cubics);
        this.cubics = cubics;
    }

    public abstract CubicsPathBase transform(ArrayStorage matrix);
}
