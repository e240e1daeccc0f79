/*
 * Reflective adapter that builds objects through a ValueSupplier and sets each field directly from
 * a reader value. writeField reads the value with the accessor's nullWriter. It leaves the field
 * untouched when the value is null and serializeNull is set, throws ConfigException2 when complex
 * is set, and otherwise assigns the value with Field.set.
 */
package app.core;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import app.core.ow0;

public final class ReflectiveFieldAdapter extends ReflectiveAdapterBase {
    public final ValueSupplier instanceCreator;

    public ReflectiveFieldAdapter(ValueSupplier valueSupplier, CacheSnapshot cacheSnapshot) {
        super(cacheSnapshot);
        this.instanceCreator = valueSupplier;
    }

    @Override
    public final void writeField(Object obj, ow0 jsonReader, FieldAccessor fieldAccessor) throws IllegalAccessException, MalformedURLException, UnknownHostException, LoadException {
        Field field = fieldAccessor.field;
        Object value = fieldAccessor.nullWriter.readValue(jsonReader);
        if (value == null && fieldAccessor.serializeNull) {
            return;
        }
        if (fieldAccessor.complex) {
            throw new ConfigException2(StringHelper.concat("Cannot set value of 'static final' ", FieldDescriber.describe(field, false)));
        }
        field.set(obj, value);
    }

    @Override
    public final Object createInstance() {
        // Calls the supplier once per instance; unwrap then hands the object back unchanged.
        return this.instanceCreator.getValue();
    }

    @Override
    public final Object unwrap(Object obj) {
        return obj;
    }
}
