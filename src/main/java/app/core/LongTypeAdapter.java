/*
 * Converts JSON numbers to and from boxed Long values. Read consumes null tokens and returns null;
 * write emits null for a null value.
 */
package app.core;

import java.io.IOException;

public class LongTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) {
        // 9 marks a JSON null token
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        try {
            // The long is autoboxed to Long for the Object return.
            long value = jsonReader.nextLong();
            return value;
        } catch (final NumberFormatException ex) {
            throw new ConfigException2(ex);
        }
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
        // Any Number is accepted and narrowed with longValue().
        final Number number = (Number)o;
        if (number == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.value(number.longValue());
    }
}
