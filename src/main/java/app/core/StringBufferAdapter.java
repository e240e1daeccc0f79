/*
 * JSON adapter that turns a JSON string into a StringBuffer and back; a JSON null maps to a null
 * reference in both directions.
 */
package app.core;

import java.io.IOException;

public class StringBufferAdapter extends TypeAdapter {
  @Override
  public final Object read(JsonReader reader) {
    // The branch for peek code 9 consumes the null token so the reader moves past it.
    if (reader.peek() == 9) {
      reader.nextNull();
      return null;
    }
    return new StringBuffer(reader.nextString());
  }

  @Override
  public final void write(JsonWriter writer, Object value)
      throws IOException {
    StringBuffer stringBuffer = (StringBuffer) value;
    writer.writeStringValue(stringBuffer == null ? null : stringBuffer.toString());
  }
}
