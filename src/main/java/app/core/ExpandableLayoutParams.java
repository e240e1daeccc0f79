package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Adds per-child layout values on top of ParamsBase: sticky, gravity hint, vertical and horizontal
 * fill, span count and hidden. Each constructor only forwards to the matching superclass
 * constructor, so every added field starts at its Java default.
 */
public final class ExpandableLayoutParams extends ParamsBase {
   public boolean isSticky;
   public int gravityHint;
   public boolean fillVertical;
   public boolean fillHorizontal;
   public int spanCount;
   public boolean isHidden;

   public ExpandableLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ExpandableLayoutParams(int width, int height) {
      super(width, height);
   }

   public ExpandableLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
   }
}
