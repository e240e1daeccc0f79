package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class TextAttributeView extends EntryData implements AttributeHolder {
    public String stringValue;

    @Override
    public final void applyAttributes(Context context, AttributeSet attributeSet) {
        super.applyAttributes(context, attributeSet);
        TypedArray typedArray = context.getResources().obtainAttributes(attributeSet, StyleableAttrs.ATTRS);
        Preconditions2.checkNotNullExpression("obtainAttributes(...)", typedArray);
        String value = typedArray.getString(0);
        if (value != null) {
            this.stringValue = value;
        }
        typedArray.recycle();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && (obj instanceof TextAttributeView) && super.equals(obj) && Preconditions2.areEqual(this.stringValue, ((TextAttributeView) obj).stringValue);
    }

    @Override
    public final int hashCode() {
        int iHashCode = super.hashCode() * 31;
        String str = this.stringValue;
        return iHashCode + (str != null ? str.hashCode() : 0);
    }

    public TextAttributeView(ViewContext bh) {
        super(bh);
    }
}
