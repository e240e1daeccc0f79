/*
 * Reads a JSON integer into a new AtomicInteger and writes the current value as a long.
 */
package app.core;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class AtomicIntegerAdapter extends TypeAdapter {
    public AtomicIntegerAdapter() {
    }

    public final Object read(JsonReader reader) {
        try {
            return new AtomicInteger(reader.nextInt());
        } catch (NumberFormatException e) {
            // A number that nextInt cannot parse is rethrown wrapped in ConfigException2.
            throw new ConfigException2(e);
        }
    }

    public final void write(JsonWriter writer, Object value) throws IOException {
        long longValue = ((AtomicInteger) value).get();
        writer.writeLong(longValue);
    }
}
