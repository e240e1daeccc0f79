/*
 * Converts JSON numbers to and from boxed Short values. Read consumes null tokens and returns
 * null, and reports out-of-range ints as ConfigException2 with the reader's path. Write emits null
 * for a null value.
 */
package app.core;

import java.io.IOException;

public class ShortTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) {
        // 9 marks a JSON null token
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        try {
            // The value is read as an int first so it can be range-checked before narrowing.
            final int value = jsonReader.nextInt();
            // Only ints from -32768 to 65535 get past this check. The exception text includes the
            // value and, after "at path", the text from Oo0Oo(true).
            if (value > 65535 || value < -32768) {
                throw new ConfigException2(StringUtil.builderOf(value, "Lossy conversion from ", " to short; at path ").append(jsonReader.Oo0Oo(true)).toString());
            }
            return (short)value;
        } catch (final NumberFormatException ex) {
            throw new ConfigException2(ex);
        }
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
        final Number number = (Number)o;
        if (number == null) {
            jsonWriter.nullValue();
            return;
        }
        // Any Number is accepted and narrowed with shortValue().
        jsonWriter.value(number.shortValue());
    }
}
