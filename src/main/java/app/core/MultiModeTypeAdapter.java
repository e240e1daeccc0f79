/*
 * Converts values to and from JSON for a Gson-based serializer, with one class serving three roles
 * picked by the constructor. Mode 0 reads and writes Maps, passing each key and value to a mode-1
 * wrapper. Mode 1 wraps one adapter and, on write, may switch to the adapter for the value's
 * runtime class. Mode 2 maps enum constants to and from names. The three Object fields hold
 * different things in each mode, so every access casts them according to mode.
 */
package app.core;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.core.hm0;
import app.core.ki2;
import app.core.ow;
import app.core.pw;

public final class MultiModeTypeAdapter extends ki2 {
    /**
     * The mode is 0 for maps, 1 for a runtime-type wrapper and 2 for enums. It is fixed per
     * instance and selects the branch in both read and write.
     */
    public final int mode;
    public final Object mapConstructor;
    public final Object keyAdapter;
    public final Object valueAdapter;

    /**
     * In map mode, keyAdapter and valueAdapter become mode-1 wrappers over the given adapters, and
     * mapConstructor holds the supplier that creates each empty Map on read.
     */
    public MultiModeTypeAdapter(CollectionMapFactory collectionMapFactory, hm0 gson, Type type, ki2 typeAdapter, Type type2, ki2 typeAdapter2, ValueSupplier valueSupplier) {
        this.mode = 0;
        this.keyAdapter = new MultiModeTypeAdapter(gson, typeAdapter, type);
        this.valueAdapter = new MultiModeTypeAdapter(gson, typeAdapter2, type2);
        this.mapConstructor = valueSupplier;
    }

    /**
     * In enum mode, keyAdapter maps serialized names and alternates to constants, valueAdapter
     * maps each constant's toString() to it, and mapConstructor maps each constant back to its
     * serialized name. Alternates are put before the primary name, so if the two strings are
     * equal, the primary name's entry is the one kept.
     */
    public MultiModeTypeAdapter(Class class_) {
        this.mode = 2;
        this.keyAdapter = new HashMap();
        this.valueAdapter = new HashMap();
        this.mapConstructor = new HashMap();
        try {
            for (Field field : (Field[]) AccessController.doPrivileged(new EnumFieldsAction(class_))) {
                Enum constant = (Enum) field.get(null);
                String name = constant.name();
                String text = constant.toString();
                JsonFieldName annotation = field.getAnnotation(JsonFieldName.class);
                if (annotation != null) {
                    name = annotation.value();
                    for (String alternate : annotation.alternate()) {
                        ((HashMap) this.keyAdapter).put(alternate, constant);
                    }
                }
                ((HashMap) this.keyAdapter).put(name, constant);
                ((HashMap) this.valueAdapter).put(text, constant);
                ((HashMap) this.mapConstructor).put(constant, name);
            }
            return;
        }
        catch (IllegalAccessException illegalAccessException) {
            throw new AssertionError(illegalAccessException);
        }
    }

    /**
     * In wrapper mode, keyAdapter holds the hm0 instance used to look up runtime adapters,
     * valueAdapter holds the declared adapter and mapConstructor holds the declared Type.
     */
    public MultiModeTypeAdapter(hm0 gson, ki2 typeAdapter, Type type) {
        this.mode = 1;
        this.keyAdapter = gson;
        this.valueAdapter = typeAdapter;
        this.mapConstructor = type;
    }

    @Override
    public final Object Oo0O(ow jsonReader) throws MalformedURLException, UnknownHostException, MalformedDataException {
        switch (this.mode) {
            case 1: {
                return ((ki2) this.valueAdapter).Oo0O(jsonReader);
            }
            default: {
                // A peeked token of 9 is consumed and returns null. Otherwise the string is looked
                // up by serialized name first, then by toString() value, and an unmatched string
                // yields null instead of an error.
                if (jsonReader.O0O0O() == 9) {
                    jsonReader.O0ooO();
                    return null;
                }
                String name = jsonReader.O0oOO();
                Enum constant = (Enum) ((HashMap) this.keyAdapter).get(name);
                if (constant == null) {
                    constant = (Enum) ((HashMap) this.valueAdapter).get(name);
                }
                return constant;
            }
            case 0: {
                int token = jsonReader.O0O0O();
                if (token == 9) {
                    jsonReader.O0ooO();
                    return null;
                }
                Map map = (Map) ((ValueSupplier) this.mapConstructor).getValue();
                // With token 1, every entry is bracketed: O0oO is called before its key and o00O
                // after its value, inside an outer pair of the same calls. Keys and values are
                // read through the inner adapters of the wrappers directly, and a repeated key
                // throws.
                if (token == 1) {
                    jsonReader.O0oO();
                    while (jsonReader.Oo0oO()) {
                        jsonReader.O0oO();
                        Object key = ((ki2) ((MultiModeTypeAdapter) this.keyAdapter).valueAdapter).Oo0O(jsonReader);
                        if (map.put(key, ((ki2) ((MultiModeTypeAdapter) this.valueAdapter).valueAdapter).Oo0O(jsonReader)) != null) {
                            throw new ReflectionAccessException("duplicate key: " + key);
                        }
                        jsonReader.o00O();
                    }
                    jsonReader.o00O();
                    return map;
                }
                jsonReader.OOo0();
                while (jsonReader.Oo0oO()) {
                    // turn the pending name token into a value token so the key adapter can read it
                    int peeked = jsonReader.OO0o;
                    if (peeked == 0) {
                        peeked = jsonReader.o0Oo();
                    }
                    if (peeked == 13) {
                        jsonReader.OO0o = 9;
                    } else if (peeked == 12) {
                        jsonReader.OO0o = 8;
                    } else {
                        if (peeked != 14) {
                            throw jsonReader.OO00O("a name");
                        }
                        jsonReader.OO0o = 10;
                    }
                    Object key = ((ki2) ((MultiModeTypeAdapter) this.keyAdapter).valueAdapter).Oo0O(jsonReader);
                    if (map.put(key, ((ki2) ((MultiModeTypeAdapter) this.valueAdapter).valueAdapter).Oo0O(jsonReader)) != null) {
                        throw new ReflectionAccessException("duplicate key: " + key);
                    }
                }
                jsonReader.o00o();
                return map;
            }
        }
    }

    @Override
    public final void Oo0o(pw jsonWriter, Object value) throws IOException {
        switch (this.mode) {
            case 1: {
                ki2 typeAdapter = (ki2) this.valueAdapter;
                Type type = (Type) this.mapConstructor;
                Type runtimeType = type;
                // Only a Class or TypeVariable declared type is replaced by the value's class; a
                // parameterized type is kept. For example, a declared Object holding a String
                // value looks up the String adapter.
                if (value != null && (type instanceof Class || type instanceof TypeVariable)) {
                    runtimeType = value.getClass();
                }
                if (runtimeType != type) {
                    ki2 runtimeAdapter = ((hm0) this.keyAdapter).O0oO(TypeToken.get(runtimeType));
                    // A reflective runtime adapter is used only when the declared adapter, once
                    // unwrapped, is reflective too, so a custom declared adapter is kept over it.
                    // A runtime adapter that is not reflective always replaces the declared one.
                    if (runtimeAdapter instanceof ReflectiveAdapter) {
                        // unwrap the declared adapter to see whether it is reflective too
                        ki2 delegate = typeAdapter;
                        // The loop stops when a wrapper returns itself from getInner, so a
                        // self-referencing wrapper cannot loop forever.
                        while (delegate instanceof AbstractWrapper) {
                            ki2 inner = ((AbstractWrapper) delegate).getInner();
                            if (inner == delegate) {
                                break;
                            }
                            delegate = inner;
                        }
                        if (delegate instanceof ReflectiveAdapter) {
                            typeAdapter = runtimeAdapter;
                        }
                    } else {
                        typeAdapter = runtimeAdapter;
                    }
                }
                typeAdapter.Oo0o(jsonWriter, value);
                return;
            }
            case 0: {
                Map map = (Map) value;
                MultiModeTypeAdapter typeAdapter = (MultiModeTypeAdapter) this.valueAdapter;
                // A null map is written through Oo0oO. Otherwise each key becomes a name via
                // String.valueOf, so a null key is written as "null" and keys that are not strings
                // lose their type.
                if (map == null) {
                    jsonWriter.Oo0oO();
                    return;
                }
                jsonWriter.oOO0();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    jsonWriter.Oo00O(String.valueOf(entry.getKey()));
                    typeAdapter.Oo0o(jsonWriter, entry.getValue());
                }
                jsonWriter.o00o();
                return;
            }
        }
        // Enum mode writes the stored serialized name, or null for a null constant, so a value
        // read under an alternate is written under its primary name.
        Enum constant = (Enum) value;
        jsonWriter.O0oOo(constant == null ? null : (String) ((HashMap) this.mapConstructor).get(constant));
    }
}
