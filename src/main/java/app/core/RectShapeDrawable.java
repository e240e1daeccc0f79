/*
 * A drawable base whose rectangle is kept in a RectDrawableState. setRect writes new bounds and
 * invalidates only when at least one coordinate differs, which skips a redraw for a repeated
 * identical call. mutate gives this drawable a state object of its own.
 */
package app.core;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class RectShapeDrawable extends BaseDrawable {
   public static final int FLAG_NONE;
   public RectDrawableState state;

   static {
      FLAG_NONE = 0;
   }

   public final void setRect(float left, float top, float right, float bottom) {
      RectF bounds = this.state.bounds;
      if (left != bounds.left || top != bounds.top || right != bounds.right || bottom != bounds.bottom) {
         bounds.set(left, top, right, bottom);
         this.invalidateSelf();
      }

   }

   @Override
   public final Drawable mutate() {
      // A new state is created on every call, built from the current one, so this drawable stops
      // pointing at the state object it had before.
      this.state = new RectDrawableState(this.state);
      return this;
   }

   public RectShapeDrawable(ShapeState shapeState) {
      super(shapeState);
   }
}
