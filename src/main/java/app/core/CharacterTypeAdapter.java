/*
 * Maps JSON to Character values and back: a null token reads as null, a string must be exactly one
 * character long, and writing emits the character as a one-character string or a JSON null.
 */
package app.core;

import java.io.IOException;

public class CharacterTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) {
        // 9 is the null token
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        } else {
            final String string_ = reader.nextString();
            // An empty string and a longer one such as "ab" are both rejected, with the reader's
            // location in the message.
            if (string_.length() != 1) {
                throw new app.core.ConfigException2(app.core.ViewUtils.startMessage("Expecting character, got: ", string_, "; at ").append(reader.describeLocation(true)).toString());
            } else {
                return Character.valueOf(string_.charAt(0));
            }
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        final Character character = (Character)value;
        writer.writeStringValue(character == null ? null : String.valueOf(character));
    }
}
