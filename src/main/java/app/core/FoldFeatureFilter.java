/*
 * Function that returns true when a sidecar display feature is not a usable fold: its type is
 * anything other than 1 (SidecarDisplayFeature.TYPE_FOLD), or its bounds have zero width or
 * height.
 */
package app.core;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class FoldFeatureFilter extends FunctionBase implements UnaryFunction {
    public static final FoldFeatureFilter INSTANCE = new FoldFeatureFilter(1);

    public final Boolean isUnusable(SidecarDisplayFeature feature) {
        Preconditions2.checkNotNull("$this$require", feature);
        return Boolean.valueOf(feature.getType() != 1 || feature.getRect().width() == 0 || feature.getRect().height() == 0);
    }

    @Override
    public final Object invoke(Object obj) {
        // Casts its argument, so anything that is not a SidecarDisplayFeature throws
        // ClassCastException.
        return isUnusable((SidecarDisplayFeature) obj);
    }

    public FoldFeatureFilter(int arity) {
        super(arity);
    }
}
