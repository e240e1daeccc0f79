/*
 * Holds transform, size and shape values read from XML layout attributes. readAttributes fills the
 * fields from the styleable array through attrIndexMap and sets hasValues, and copyFrom transfers
 * every field from another instance. Each read uses the current field value as its default, so an
 * attribute that is absent leaves its field unchanged.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public final class LayoutAttributes {
    /**
     * Maps a styleable index to a case code in readAttributes; for example, index 6 maps to 1
     * (translationX) and index 0 maps to 6 (width). SparseIntArray.get returns 0 for an unmapped
     * index, which matches no case, so such attributes are ignored.
     */
    public static final SparseIntArray attrIndexMap;
    public boolean hasBorder;
    public boolean hasValues;
    public float width, height, scaleX, scaleY;
    public float translationX, translationY, translationZ, elevation;
    public float radius, padding, borderWidth;
    public int shapeType;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        attrIndexMap = sparseIntArray;
        sparseIntArray.append(6, 1);
        attrIndexMap.append(7, 2);
        attrIndexMap.append(8, 3);
        attrIndexMap.append(4, 4);
        attrIndexMap.append(5, 5);
        attrIndexMap.append(0, 6);
        attrIndexMap.append(1, 7);
        attrIndexMap.append(2, 8);
        attrIndexMap.append(3, 9);
        attrIndexMap.append(9, 10);
        attrIndexMap.append(10, 11);
        attrIndexMap.append(11, 12);
    }

    /**
     * Copies every instance field, including both flags; attrIndexMap is static and shared, so it
     * is not copied.
     */
    public final void copyFrom(final LayoutAttributes source) {
        this.hasValues = source.hasValues;
        this.translationX = source.translationX;
        this.translationY = source.translationY;
        this.translationZ = source.translationZ;
        this.scaleX = source.scaleX;
        this.scaleY = source.scaleY;
        this.width = source.width;
        this.height = source.height;
        this.shapeType = source.shapeType;
        this.elevation = source.elevation;
        this.radius = source.radius;
        this.padding = source.padding;
        this.hasBorder = source.hasBorder;
        this.borderWidth = source.borderWidth;
    }

    public final void readAttributes(final Context context, final AttributeSet attributeSet) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
                attributeSet,
                StyleableAttrs.layoutAttributes);
        // hasValues is set as soon as reading starts, even if no attribute matches.
        this.hasValues = true;
        // getIndexCount and getIndex cover only the attributes actually set in the XML.
        for (int indexCount =
                obtainStyledAttributes.getIndexCount(),
                i = 0; i < indexCount; i++) {
            final int index = obtainStyledAttributes.getIndex(i);
            switch (LayoutAttributes.attrIndexMap.get(index)) {
                case 1:
                    // Cases 1 to 5 read plain floats, while cases 6 to 11 use getDimension, which
                    // converts units such as dp into pixels.
                    this.translationX = obtainStyledAttributes.getFloat(index, this.translationX);
                    break;
                case 2:
                    this.translationY = obtainStyledAttributes.getFloat(index, this.translationY);
                    break;
                case 3:
                    this.translationZ = obtainStyledAttributes.getFloat(index, this.translationZ);
                    break;
                case 4:
                    this.scaleX = obtainStyledAttributes.getFloat(index, this.scaleX);
                    break;
                case 5:
                    this.scaleY = obtainStyledAttributes.getFloat(index, this.scaleY);
                    break;
                case 6:
                    this.width = obtainStyledAttributes.getDimension(index, this.width);
                    break;
                case 7:
                    this.height = obtainStyledAttributes.getDimension(index, this.height);
                    break;
                case 8:
                    this.elevation = obtainStyledAttributes.getDimension(index, this.elevation);
                    break;
                case 9:
                    this.radius = obtainStyledAttributes.getDimension(index, this.radius);
                    break;
                case 10:
                    this.padding = obtainStyledAttributes.getDimension(index, this.padding);
                    break;
                case 11:
                    // Any border attribute sets hasBorder, even when its width resolves to 0.
                    this.hasBorder = true;
                    this.borderWidth = obtainStyledAttributes.getDimension(
                            index,
                            this.borderWidth);
                    break;
                case 12:
                    // shapeType is resolved through AttrResolver, which keeps the current value as
                    // the fallback.
                    this.shapeType = AttrResolver.resolveId(
                            obtainStyledAttributes,
                            index,
                            this.shapeType);
                    break;
            }
        }
        // Recycling hands the TypedArray back to the framework, so it must not be read after this
        // point.
        obtainStyledAttributes.recycle();
    }
}
