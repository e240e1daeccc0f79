/*
 * SpriteState is a mutable holder of drawing state for one sprite, covering its bitmap, transform
 * values, grid size, label and flags, and it has no behaviour of its own. Both scales start at 1,
 * so a new instance is unscaled. The other numbers start at 0, the booleans start false, and the
 * seven Transform slots start null.
 */
package app.core;

import android.graphics.Bitmap;

public final class SpriteState {
    public Bitmap bitmap;
    public float spacing;
    public int gravity;
    public float translateX;
    public float strokeWidth;
    public float width;
    public float rotation;

    public final Transform[] slots = new Transform[7];
    public int frameIndex;
    public String label;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float pivotX;
    public float translateY;
    public float pivotY;
    public float skew = 0;
    public float angle;
    public float radius;
    public float height;
    public boolean visible = false;
    public boolean selected = false;
    public PrimitiveArrayPool shape;
    public float alpha;
    public int rows;
    public int columns;
    public boolean flipped = false;
}
