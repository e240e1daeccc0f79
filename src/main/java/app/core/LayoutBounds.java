/*
 * Reads optional minimum and maximum x/y dimensions and a resource id from the attributes of the
 * current XML element, then tests a point against them. Any bound left as NaN counts as absent, so
 * isWithinBounds only checks the bounds that the XML supplied.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

// Size bounds read from XML, with an optional resource id
public final class LayoutBounds {
  public float minX = Float.NaN;
  public float minY = Float.NaN;
  public float maxX = Float.NaN;
  public float maxY = Float.NaN;
  public int resourceId = -1;

  public LayoutBounds(Context context, XmlResourceParser xrp) {
    AttributeSet attrs = Xml.asAttributeSet(xrp);
    TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.BOUNDS_ATTRS);
    int count = ta.getIndexCount();
    // Only attributes actually present are visited, by styleable index: 0 is the resource id, 1
    // maxY, 2 minY, 3 maxX and 4 minX; any other index is ignored.
    for (int i = 0; i < count; i++) {
      int attr = ta.getIndex(i);
      if (attr == 0) {
        resourceId = ta.getResourceId(attr, resourceId);
        String type = context.getResources().getResourceTypeName(resourceId);
        context.getResources().getResourceName(resourceId);
        if ("layout".equals(type)) {
        }
      } else if (attr == 1) {
        maxY = ta.getDimension(attr, maxY);
      } else if (attr == 2) {
        minY = ta.getDimension(attr, minY);
      } else if (attr == 3) {
        maxX = ta.getDimension(attr, maxX);
      } else if (attr == 4) {
        minX = ta.getDimension(attr, minX);
      }
    }
    // The TypedArray is recycled once all values are read and must not be touched afterwards.
    ta.recycle();
  }

  public final boolean isWithinBounds(float x, float y) {
    // Bounds are inclusive: with minX 10, x = 10 passes and x = 9.9 fails. Unset NaN bounds are
    // skipped, so with no bounds every point returns true.
    if (!Float.isNaN(minX) && x < minX) return false;
    if (!Float.isNaN(minY) && y < minY) return false;
    if (!Float.isNaN(maxX) && x > maxX) return false;
    if (!Float.isNaN(maxY) && y > maxY) return false;
    return true;
  }

}
