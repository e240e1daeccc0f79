/*
 * Reads styled XML attributes into public fields and marks the object initialized once parsing has
 * run.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class StyleAttributes {
    public float ratio;
    public boolean initialized;
    public int typeIndex;
    public int variant;
    public float arcWidth;

    public final void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.styleAttributes);
        this.initialized = true;
        int count = ta.getIndexCount();

        for (int i = 0; i < count; ++i) {
            int attr = ta.getIndex(i);
            // attr is an index into ResourceIds.styleAttributes; indices 1, 0, 4 and 3 are
            // handled, and any other index is skipped, leaving its field unchanged.
            if (attr == 1) {
                this.ratio = ta.getFloat(attr, this.ratio);
            } else if (attr == 0) {
                int orientation = ta.getInt(attr, this.typeIndex);
                // The raw integer is not stored; it indexes AttrResolver.valueFlags, so it must
                // lie within that array.
                this.typeIndex = AttrResolver.valueFlags[orientation];
            } else if (attr == 4) {
                this.variant = ta.getInt(attr, this.variant);
            } else if (attr == 3) {
                this.arcWidth = ta.getFloat(attr, this.arcWidth);
            }
        }

        ta.recycle();
    }

}
