/*
 * Drawable constant state that pairs a shape model, through ShapeState, with a bounds rectangle.
 * newDrawable produces a RectDrawable attached to this state.
 */
package app.core;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.core.o02;

public final class RectDrawableState extends ShapeState {
   public final RectF bounds;

   public RectDrawableState(o02 shapeModel, RectF bounds) {
      super(shapeModel);
      this.bounds = bounds;
   }

   public RectDrawableState(RectDrawableState other) {
      super(other);
      // The copy shares the same RectF object, so changing one state's bounds changes the other's.
      this.bounds = other.bounds;
   }

   @Override
   public final Drawable newDrawable() {
      RectDrawable drawable = new RectDrawable(this);
      drawable.state = this;
      drawable.invalidateSelf();
      return drawable;
   }
}
