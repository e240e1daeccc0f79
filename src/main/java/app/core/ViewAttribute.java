/*
 * Holds one typed attribute value for a view and applies it through reflection. parseAttributes
 * reads one XML tag's styled attributes into at most one entry keyed by name. setValue stores a
 * boxed value in the field that matches the type. applyToView tries a public setter on a View for
 * each entry. getFloat, getFloats and getDimensions expose numeric values, with a color split into
 * four channels. Each type-dependent branch passes type through ViewUtils.toTypeIndex first, so
 * type holds a raw code, not the case index.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

public final class ViewAttribute {
    public String name;
    /**
     * When true, name is used verbatim as the setter method name; otherwise applyToView builds the
     * setter name from "set" and name.
     */
    public boolean explicitName;
    /**
     * Case indices after toTypeIndex are 0 int, 1 and 6 float, 2 and 3 color, 4 string, 5 boolean
     * and 7 int. Case 3 is applied to the view as a new ColorDrawable.
     */
    public int type;
    public int intValue;
    public float floatValue;
    public int colorValue;
    public String stringValue;
    public boolean boolValue;

    public ViewAttribute() {
        explicitName = false;
    }

    /**
     * Copies name and type but not explicitName, which stays false. value must be the boxed type
     * that the case expects.
     */
    public ViewAttribute(ViewAttribute attr, Object value) {
        explicitName = false;
        name = attr.name;
        type = attr.type;
        setValue(value);
    }

    public final float getFloat() {
        // Ints widen to float and booleans map to 1 or 0. Colors and strings throw because they
        // have no single value, and an unknown case gives NaN.
        switch (ViewUtils.toTypeIndex(type)) {
            case 0:
                return intValue;
            case 1:
            case 6:
                return floatValue;
            case 2:
            case 3:
                throw new RuntimeException("Color does not have a single color to interpolate");
            case 4:
                throw new RuntimeException("Cannot interpolate String");
            case 5:
                return boolValue ? 1 : 0;
            default:
                return Float.NaN;
        }
    }

    public final void getFloats(float[] out) {
        // Writes one value at out[0], or four for colors, so out needs getDimensions() slots. Case
        // 7 and unknown cases leave out untouched.
        switch (ViewUtils.toTypeIndex(type)) {
            case 0:
                out[0] = intValue;
                break;
            case 1:
                out[0] = floatValue;
                break;
            case 2:
            case 3:
                // color channels converted to linear space, alpha kept as is
                int value = colorValue;
                // For example, 0x80FF8000 gives red 1.0, green (128/255)^2.2 ≈ 0.219, blue 0.0 and
                // alpha 128/255 ≈ 0.502.
                out[0] = (float) Math.pow(((value >> 16) & 0xff) / 255.f, 2.2);
                out[1] = (float) Math.pow(((value >> 8) & 0xff) / 255.f, 2.2);
                out[2] = (float) Math.pow(((value) & 0xff) / 255.f, 2.2);
                out[3] = ((value >> 24) & 0xff) / 255.f;
                break;
            case 4:
                throw new RuntimeException("Color does not have a single color to interpolate");
            case 5:
                out[0] = boolValue ? 1 : 0;
                break;
            case 6:
                out[0] = floatValue;
                break;
        }
    }

    public final int getDimensions() {
        int t = ViewUtils.toTypeIndex(type);
        // Matches getFloats: four slots for both color cases and one for everything else.
        if (t == 2 || t == 3) {
            return 4;
        }
        return 1;
    }

    public static void applyToView(HashMap<String, ViewAttribute> attrsInfo, View view) {
        Class<? extends View> aClass = view.getClass();
        Set<String> keySet = attrsInfo.keySet();
        String setterName;
        // Entries are visited in HashMap order, so no order between setter calls is guaranteed.
        for (String name : keySet) {
            ViewAttribute data = attrsInfo.get(name);
            if (!data.explicitName) {
                setterName = MathUtils.buildSetterName("set", name);
            } else {
                setterName = name;
            }
            try {
                // getMethod finds only public methods, including inherited ones. The parameter
                // type must match exactly: int, float, CharSequence, boolean or Drawable,
                // depending on the case.
                switch (ViewUtils.toTypeIndex(data.type)) {
                    case 0:
                        Method setInt = aClass.getMethod(setterName, Integer.TYPE);
                        setInt.invoke(view, data.intValue);
                        break;
                    case 1:
                        Method setFloat = aClass.getMethod(setterName, Float.TYPE);
                        setFloat.invoke(view, data.floatValue);
                        break;
                    case 2:
                        Method setColor = aClass.getMethod(setterName, Integer.TYPE);
                        setColor.invoke(view, data.colorValue);
                        break;
                    case 4:
                        Method setString = aClass.getMethod(setterName, CharSequence.class);
                        setString.invoke(view, data.stringValue);
                        break;
                    case 5:
                        Method setBoolean = aClass.getMethod(setterName, Boolean.TYPE);
                        setBoolean.invoke(view, data.boolValue);
                        break;
                    case 6:
                        Method setFloat2 = aClass.getMethod(setterName, Float.TYPE);
                        setFloat2.invoke(view, data.floatValue);
                        break;
                    case 3:
                        Method setDrawable = aClass.getMethod(setterName, Drawable.class);
                        ColorDrawable drawable = new ColorDrawable();
                        drawable.setColor(data.colorValue);
                        setDrawable.invoke(view, drawable);
                        break;
                    case 7:
                        Method setReference = aClass.getMethod(setterName, Integer.TYPE);
                        setReference.invoke(view, data.intValue);
                        break;
                }
            // a missing or failing setter is skipped
            } catch (NoSuchMethodException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }

        }
    }

    public final void setValue(Object value) {
        // value is cast to Integer, Float, String or Boolean by case, and a mismatch throws
        // ClassCastException. Null for a numeric or boolean case fails on unboxing, and an unknown
        // case stores nothing.
        switch (ViewUtils.toTypeIndex(type)) {
            case 0:
            case 7:
                intValue = ((Integer) value);
                break;
            case 1:
                floatValue = ((Float) value);
                break;
            case 2:
            case 3:
                colorValue = ((Integer) value);
                break;
            case 4:
                stringValue = ((String) value);
                break;
            case 5:
                boolValue = ((Boolean) value);
                break;
            case 6:
                floatValue = ((Float) value);
                break;
        }
    }

    public static void parseAttributes(Context context, XmlResourceParser parser, HashMap<String, ViewAttribute> hashMap) {
        int type = 0;
        String attrName = null;
        boolean explicitName = false;
        Object value = null;
        // Attributes come from the parser's current tag. The TypedArray is recycled at the end and
        // must not be used afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(Xml.asAttributeSet(parser), ResourceIds.attributeStyleable);
        int n = typedArray.getIndexCount();
        int i;
        // index values are positions in the styleable array
        for (i = 0; i < n; ++i) {
            // When two indices fill the same role, the one read later wins, since each branch
            // overwrites attrName, or value and type.
            int index = typedArray.getIndex(i);
            // Index 0 capitalises the first letter, so "alpha" becomes "Alpha".
            if (index == 0) {
                attrName = typedArray.getString(index);
                if (attrName != null && attrName.length() > 0) {
                    attrName = Character.toUpperCase(attrName.charAt(0)) + attrName.substring(1);
                }
            } else if (index == 10) {
                attrName = typedArray.getString(index);
                explicitName = true;
            } else if (index == 1) {
                // The type codes assigned here are raw values that toTypeIndex later maps to
                // cases; a boolean gets code 6.
                value = typedArray.getBoolean(index, false);
                type = 6;
            } else {
                if (index == 3) {
                    type = 3;
                    value = typedArray.getColor(index, 0);
                } else if (index == 2) {
                    value = typedArray.getColor(index, 0);
                    type = 4;
                } else if (index == 7) {
                    // Reads a pixel dimension and passes it through applyDimension as dips, which
                    // multiplies it by the display density: 10 px at density 2 becomes 20.
                    value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, typedArray.getDimension(index, 0), context.getResources().getDisplayMetrics());
                    type = 7;
                } else if (index == 4) {
                    value = typedArray.getDimension(index, 0);
                    type = 7;
                } else if (index == 5) {
                    value = typedArray.getFloat(index, Float.NaN);
                    type = 2;
                } else if (index == 6) {
                    value = typedArray.getInteger(index, -1);
                    type = 1;
                } else if (index == 9) {
                    value = typedArray.getString(index);
                    type = 5;
                } else if (index == 8) {
                    // A value that is not a resource reference gives -1, so the raw integer is
                    // read instead, which also defaults to -1.
                    value = typedArray.getResourceId(index, -1);
                    if (((Integer) value) == -1) {
                        value = typedArray.getInt(index, -1);
                    }
                    type = 8;
                }
            }
        }
        // Nothing is added unless both a name and a value were read, and an existing entry with
        // the same name is replaced.
        if (attrName != null && value != null) {
            ViewAttribute attribute = new ViewAttribute();
            attribute.name = attrName;
            attribute.type = type;
            attribute.explicitName = explicitName;
            attribute.setValue(value);
            hashMap.put(attrName, attribute);
        }

        typedArray.recycle();
    }
}
