/*
 * Base type for a JSON tree. The cast accessors return this as the requested subtype or throw
 * IllegalStateException quoting the element's own JSON text. toString serializes the element
 * through JsonWriter and JsonAdapters.
 */
package app.core;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonElement {
    public final JsonArray getAsJsonArray() {
        if (this instanceof JsonArray) {
            return (JsonArray) this;
        }
        throw new IllegalStateException("Not a JSON Array: ".concat(String.valueOf(this)));
    }

    public final JsonObject getAsJsonObject() {
        if (this instanceof JsonObject) {
            return (JsonObject) this;
        }
        throw new IllegalStateException("Not a JSON Object: ".concat(String.valueOf(this)));
    }

    public String getAsString() {
        // Unless a subclass overrides it, asking for a string value fails with the runtime class's
        // simple name as the message.
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    @Override
    public final String toString() {
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            jsonWriter.topLevel = 1;
            JsonAdapters.write(jsonWriter, this);
            return stringWriter.toString();
        } catch (IOException e) {
            // The writer targets an in-memory StringWriter, so an IOException is treated as
            // impossible and rethrown unchecked.
            throw new AssertionError(e);
        }
    }
}
