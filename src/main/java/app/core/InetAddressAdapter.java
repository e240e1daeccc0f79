/*
 * Maps InetAddress to and from JSON: write emits the host address text, or null for a null
 * address, and read turns a string back through InetAddress.getByName.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressAdapter extends TypeAdapter {

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        InetAddress address = (InetAddress) value;
        out.value(address == null ? null : address.getHostAddress());
    }

    @Override
    public final Object read(JsonReader jsonReader) throws UnknownHostException {
        // Token code 9 stands for a JSON null.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        // A host name rather than a literal address may need a name lookup, and a failed lookup
        // surfaces as UnknownHostException.
        return InetAddress.getByName(jsonReader.nextString());
    }
}
