/*
 * Builds a MultiModeTypeAdapter for enum types. It returns null for other types and for Enum
 * itself, and maps a constant with a body, whose class is anonymous, to its declared enum.
 */
package app.core;

import com.google.gson.reflect.TypeToken;

public class EnumTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final TypeAdapter create(JsonMapper gson, TypeToken type) {
        Class rawType = type.getRawType();
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        if (!rawType.isEnum()) {
            rawType = rawType.getSuperclass(); // handle anonymous subclasses
        }
        return new MultiModeTypeAdapter(rawType);
    }
}
