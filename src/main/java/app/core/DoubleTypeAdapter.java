/*
 * Converts JSON numbers to and from Double and passes null through in both directions.
 */
package app.core;

import java.io.IOException;

public class DoubleTypeAdapter extends TypeAdapter {
    public DoubleTypeAdapter() {
    }

    public final Object read(JsonReader reader) {
        // Token code 9 is consumed with nextNull and yields null. Every other token goes to
        // nextDouble.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        } else {
            return reader.nextDouble();
        }
    }

    public final void write(JsonWriter writer, Object value) throws IOException {
        Number number = (Number) value;
        if (number == null) {
            writer.nullValue();
        } else {
            // Any Number is widened to double, so longs beyond 2^53 can lose precision.
            double doubleValue = number.doubleValue();
            writer.writeDouble(doubleValue);
        }
    }
}
