/*
 * Adapter factory for the JsonMapper: kind 0 builds collection adapters and any other kind builds
 * map adapters. Each path returns null when the token's raw type is not a Collection or Map.
 * Otherwise it resolves the element type, or the key and value types, through Gson's type helpers.
 * It then asks the mapper for adapters for those types and takes the target's object constructor
 * from ClassNames.getConstructor.
 */
package app.core;

import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class CollectionMapFactory implements ValueAdapterFactory {
    public final int kind;
    public final ClassNames classNames;

    public CollectionMapFactory(ClassNames names, int i) {
        this.kind = i;
        this.classNames = names;
    }

    @Override // app.core.ValueAdapterFactory
    public final ValueAdapter create(JsonMapper gson, TypeToken typeToken) {
        int i = this.kind;
        ClassNames names = this.classNames;
        // Stays Object when the resolved type has no type argument, as for a raw List.
        Type elementType = Object.class;
        ValueAdapter typeAdapter = null;
        switch (i) {
            case 0:
                Type type = typeToken.getType();
                Class<?> collectionRawType = typeToken.getRawType();
                if (Collection.class.isAssignableFrom(collectionRawType)) {
                    // A wildcard such as ? extends List<String> is narrowed to its first upper
                    // bound before resolving.
                    if (type instanceof WildcardType) {
                        type = ((WildcardType) type).getUpperBounds()[0];
                    }
                    AnimatorUtils.requireTrue(Collection.class.isAssignableFrom(collectionRawType));
                    // Resolves Collection's generic supertype as seen from the token's type, so
                    // List<String>, or a subclass that binds the parameter, yields String as the
                    // element type.
                    Type collectionType = $Gson$Types.resolve(type, collectionRawType, $Gson$Types.getGenericSupertype(type, collectionRawType, Collection.class), new HashMap());
                    if (collectionType instanceof ParameterizedType) {
                        elementType = ((ParameterizedType) collectionType).getActualTypeArguments()[0];
                    }
                    typeAdapter = new CollectionAdapter(gson, elementType, gson.getAdapter(TypeToken.get(elementType)), names.getConstructor(typeToken));
                }
                return typeAdapter;
            default:
                Type type2 = typeToken.getType();
                Class<?> mapRawType = typeToken.getRawType();
                if (Map.class.isAssignableFrom(mapRawType)) {
                    Type[] types;
                    // Properties always maps String to String, whatever its declared supertype
                    // says.
                    if (type2 == Properties.class) {
                        types = new Type[]{String.class, String.class};
                    } else {
                        if (type2 instanceof WildcardType) {
                            type2 = ((WildcardType) type2).getUpperBounds()[0];
                        }
                        AnimatorUtils.requireTrue(Map.class.isAssignableFrom(mapRawType));
                        Type mapType = $Gson$Types.resolve(type2, mapRawType, $Gson$Types.getGenericSupertype(type2, mapRawType, Map.class), new HashMap());
                        if (mapType instanceof ParameterizedType) {
                            types = ((ParameterizedType) mapType).getActualTypeArguments();
                        } else {
                            // Raw maps use Object for both key and value.
                            types = new Type[]{Object.class, Object.class};
                        }
                    }
                    Type type3 = types[0];
                    // Boolean keys get BOOLEAN_AS_STRING instead of the adapter from the mapper;
                    // every other key type uses the adapter the mapper returns.
                    ValueAdapter keyAdapter = (type3 == Boolean.TYPE || type3 == Boolean.class) ? BuiltinAdapters.BOOLEAN_AS_STRING : gson.getAdapter(TypeToken.get(type3));
                    // This factory is passed to the map adapter together with both types, both
                    // adapters and the constructor.
                    typeAdapter = new MultiModeTypeAdapter(this, gson, types[0], keyAdapter, types[1], gson.getAdapter(TypeToken.get(types[1])), names.getConstructor(typeToken));
                }
                return typeAdapter;
        }
    }
}
