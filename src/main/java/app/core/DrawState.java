/*
 * Mutable set of drawing parameters with public fields and no behaviour. zoom and brightness start
 * at 1, every other number at 0, and bitmap and label at null.
 */
package app.core;

import android.graphics.Bitmap;

public final class DrawState
{
    public int width;
    public int height;
    public Bitmap bitmap;
    public int color;
    public int index;
    public float alpha;
    public float rotation;
    public float zoom = 1F;
    public float scaleX;
    public float scaleY;
    public float offsetX;
    public float offsetY;
    public float x;

    public float radius;
    public float brightness = 1F;
    public float blur = 0F;
    public float padding;
    public float strokeWidth;
    public float shift = 0F;
    public int gravity;

    public String label;
    /**
     * Six slots, all null until filled. The array reference is final, but its elements can be
     * replaced.
     */
    public final Transform[] transforms = new Transform[6];
}
