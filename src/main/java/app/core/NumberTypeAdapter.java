/*
 * One class supplies three behaviours, selected by kind. Kind 0 reads and writes Double, and kind
 * 1 reads and writes Float. Any other kind skips the value on read, writes JSON null and, for kind
 * 2, reports a fixed name. For both number kinds, JSON null reads as null and a null Number writes
 * JSON null. Other values pass through Gson.checkValidFloatingPoint before they are written.
 */
package app.core;

import java.io.IOException;

public final class NumberTypeAdapter extends TypeAdapter {
    /**
     * Set once in the constructor; it selects the branch in read, write and toString.
     */
    public final int kind;

    public NumberTypeAdapter(int idx) {
        super();
        kind = idx;
    }

    @Override
    public final Object read(JsonReader reader) {
        switch (kind) {
            case 0:
                // 9 对应 JSON null
                if (reader.peek() == 9) {
                    reader.nextNull();
                    return null;
                }
                return Double.valueOf(reader.nextDouble());
            case 1:
                if (reader.peek() == 9) {
                    reader.nextNull();
                    return null;
                }
                // The value is read as a double and then narrowed, so 0.1 becomes the nearest
                // float, 0.1f.
                return Float.valueOf((float) reader.nextDouble());
            default:
                // skipValue consumes the whole value, including any nested array or object, so the
                // reader is left on the following token.
                reader.skipValue();
                return null;
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        switch (kind) {
            case 0: {
                Number number = (Number) obj;
                if (number == null) {
                    jsonWriter.nullValue();
                    return;
                }
                double doubleValue = number.doubleValue();
                Gson.checkValidFloatingPoint(doubleValue);
                jsonWriter.value(doubleValue);
                return;
            }
            case 1: {
                Number number = (Number) obj;
                if (number == null) {
                    jsonWriter.nullValue();
                    return;
                }
                float floatValue = number.floatValue();
                Gson.checkValidFloatingPoint(floatValue);
                // A Float is written as it is. Any other Number type is boxed from the narrowed
                // float, so a Double 0.1 is written with float precision.
                jsonWriter.value(!(number instanceof Float) ? Float.valueOf(floatValue) : number);
                return;
            }
            default:
                jsonWriter.nullValue();
                return;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            // Only kind 2 gets the fixed name; the number kinds and any other kind fall back to
            // the default toString.
            case 2:
                return "AnonymousOrNonStaticLocalClassAdapter";
            default:
                return super.toString();
        }
    }
}
