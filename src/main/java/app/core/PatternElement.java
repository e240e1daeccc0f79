package app.core;

import android.graphics.Matrix;

/**
 * Holds the position, size, bounding-box and transform attributes of an element typed as
 * "pattern". All fields start null.
 */
public final class PatternElement extends WidgetStateBase implements PatternSource {
   public String id;
   public CssLength x;
   public CssLength y;
   public CssLength width;
   public CssLength height;
   public Boolean objectBoundingBox;
   public Boolean contentBoundingBox;
   public Matrix transform;

   @Override
   public final String getTypeName() {
      return "pattern";
   }
}
