/*
 * Supplies an empty enum-keyed collection for a reflected generic type: mode 0 builds an EnumSet,
 * and any other mode builds an EnumMap, each from the first type argument. The type must be a
 * ParameterizedType whose first argument is a plain Class. Otherwise ConfigException2 is thrown
 * with the type's text.
 */
package app.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

public final class EnumCollectionFactory implements ValueSupplier {
    public final int mode;
    public final Type type;

    public EnumCollectionFactory(Type type, int mode) {
        this.mode = mode;
        this.type = type;
    }

    @Override
    public final Object getValue() {
        switch (this.mode) {
            case 0: {
                Type type = this.type;
                // A raw EnumSet type carries no element class, so it is rejected.
                if (type instanceof ParameterizedType) {
                    Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (elementType instanceof Class) {
                        // noneOf needs the enum Class, so EnumSet<Color> yields an empty set of
                        // Color.
                        return EnumSet.noneOf((Class) elementType);
                    }
                    throw new ConfigException2("Invalid EnumSet type: " + type.toString());
                }
                throw new ConfigException2("Invalid EnumSet type: " + type.toString());
            }
            default: {
                Type mapType = this.type;
                if (mapType instanceof ParameterizedType) {
                    Type keyType = ((ParameterizedType) mapType).getActualTypeArguments()[0];
                    // For EnumMap<K, V> only K is used; a wildcard or type-variable key is not a
                    // Class, so it takes the exception path.
                    if (keyType instanceof Class) {
                        return new EnumMap((Class) keyType);
                    }
                    throw new ConfigException2("Invalid EnumMap type: " + mapType.toString());
                }
                throw new ConfigException2("Invalid EnumMap type: " + mapType.toString());
            }
        }
    }
}
