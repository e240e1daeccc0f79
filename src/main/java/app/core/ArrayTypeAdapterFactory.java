/*
 * Builds an adapter for array types: a generic array type or an array class gets an
 * ObjectArrayAdapter, and any other type gets null. The component type is read from whichever
 * array form matched, its adapter is fetched from the engine, and both go to the new adapter along
 * with the class returned by Oo0O.O0Oo for that component.
 */
package app.core;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public class ArrayTypeAdapterFactory implements ValueAdapterFactory {
   @Override
   public final ValueAdapter create(JsonEngine engine, TypeToken typeToken) {
      Type type = typeToken.getType();
      boolean isGenericArray = type instanceof GenericArrayType;
      // Only a plain Class reaches the nested checks, and only an array class falls through them
      // to the code below.
      if (!isGenericArray) {
         if ((type instanceof Class)) {
            Class clazz = (Class) type;
            if (clazz.isArray()) {
            } else {
               return null;
            }
         } else {
            return null;
         }
      }

      Type t;
      if (isGenericArray) {
         t = ((GenericArrayType) type).getGenericComponentType();
      } else {
         t = ((Class) type).getComponentType();
      }

      // For String[][] the component is String[], so the engine is asked for the adapter of the
      // inner array type.
      ValueAdapter componentAdapter = engine.getAdapter(TypeToken.get(t));
      Class class1 = com.google.gson.internal.Oo0O.O0Oo(t);
      return new ObjectArrayAdapter(engine, componentAdapter, class1);
   }
}
