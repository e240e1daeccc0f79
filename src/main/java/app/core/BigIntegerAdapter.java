/*
 * TypeAdapter mapping BigInteger values to and from JSON. Reading turns a null token into null and
 * otherwise parses the next string. Writing emits the value as a JSON number.
 */
package app.core;

import java.io.IOException;
import java.math.BigInteger;

public class BigIntegerAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) {
        // 9 marks a JSON null token.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        final String value = reader.nextString();
        try {
            Preconditions3.checkNumberString(value);
            return new BigInteger(value);
        } catch (NumberFormatException ex) {
            // A parse failure is rethrown as ConfigException2 naming the bad text and the reader's
            // path, with the original exception as its cause.
            throw new ConfigException2("Failed parsing '" + value + "' as BigInteger; at path " + reader.getPath(true), ex);
        }
    }

    @Override
    public final void write(JsonWriter writer, Object o) throws IOException {
        final BigInteger value;
        // Any argument that is not a BigInteger fails here with ClassCastException.
        value = (BigInteger) o;
        writer.writeNumber(value);
    }
}
