/*
 * Predicate over sidecar display features: invoke casts its argument and returns true when the
 * feature's rectangle has its left edge or its top edge at zero.
 */
package app.core;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class DisplayFeatureFilter extends FunctionBase implements UnaryFunction {
    public static final DisplayFeatureFilter INSTANCE = new DisplayFeatureFilter(1);

    public final Boolean isAtOrigin(SidecarDisplayFeature sidecarDisplayFeature) {
        Preconditions2.checkNotNullParameter("$this$require", sidecarDisplayFeature);
        // Either coordinate alone is enough, so a rect at left 0, top 40 also counts as true.
        return sidecarDisplayFeature.getRect().left == 0 || sidecarDisplayFeature.getRect().top == 0;
    }

    @Override
    public final Object invoke(Object obj) {
        return isAtOrigin((SidecarDisplayFeature) obj);
    }

    public DisplayFeatureFilter(int arity) {
        super(arity);
    }
}
