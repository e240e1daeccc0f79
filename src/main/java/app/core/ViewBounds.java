/*
 * Reads optional x/y limits and an optional layout reference from XML attributes, and tests points
 * against those limits. A NaN limit means that side is unbounded, so contains checks only the
 * limits that were set. When the reference names a layout resource, that layout is inflated and
 * its constraints are copied into an AttrResolver.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ViewBounds {

    public float minX;
    public float minY;
    public float maxX;
    public float maxY;
    public AttrResolver layout;
    public int layoutId;

    /**
     * All four limits start as NaN and layoutId starts as -1, so any attribute missing from the
     * XML leaves that side open or no layout loaded.
     */
    public ViewBounds(Context context, XmlResourceParser parser) {
        this.minX = Float.NaN;
        this.minY = Float.NaN;
        this.maxX = Float.NaN;
        this.maxY = Float.NaN;
        this.layoutId = -1;
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableAttrs.VIEW_BOUNDS);
        int indexCount = typedArrayObtainStyledAttributes.getIndexCount();
        for (int i5 = 0; i5 < indexCount; i5++) {
            int index = typedArrayObtainStyledAttributes.getIndex(i5);
            // Attribute index 0 holds the layout reference, 1 maxY, 2 minY, 3 maxX and 4 minX.
            if (index == 0) {
                this.layoutId = typedArrayObtainStyledAttributes.getResourceId(index, this.layoutId);
                String resourceTypeName = context.getResources().getResourceTypeName(this.layoutId);
                context.getResources().getResourceName(this.layoutId);
                // Only a resource of type "layout" is inflated, and it must have a
                // ConstraintLayout at its root for the cast to succeed. Other resource types leave
                // layout null.
                if ("layout".equals(resourceTypeName)) {
                    AttrResolver constraintSet = new AttrResolver();
                    this.layout = constraintSet;
                    constraintSet.cloneFrom((ConstraintLayout) LayoutInflater.from(context).inflate(this.layoutId, (ViewGroup) null));
                }
            } else if (index != 1) {
                if (index == 2) {
                    this.minY = typedArrayObtainStyledAttributes.getDimension(index, this.minY);
                } else if (index == 3) {
                    this.maxX = typedArrayObtainStyledAttributes.getDimension(index, this.maxX);
                } else if (index == 4) {
                    this.minX = typedArrayObtainStyledAttributes.getDimension(index, this.minX);
                }
            } else {
                this.maxY = typedArrayObtainStyledAttributes.getDimension(index, this.maxY);
            }
        }
        // recycle returns the TypedArray to the framework, and no value can be read from it
        // afterwards.
        typedArrayObtainStyledAttributes.recycle();
    }

    /**
     * Points on a limit count as inside. For example, with only minX = 10 set, x = 10 passes, x =
     * 9.9 fails, and any y passes.
     */
    public final boolean contains(float f, float f2) {
        float f3 = this.minX;
        if (!Float.isNaN(f3) && f < f3) {
            return false;
        }
        float f4 = this.minY;
        if (!Float.isNaN(f4) && f2 < f4) {
            return false;
        }
        float f5 = this.maxX;
        if (!Float.isNaN(f5) && f > f5) {
            return false;
        }
        float f6 = this.maxY;
        return Float.isNaN(f6) || !(f2 > f6);
    }
}
