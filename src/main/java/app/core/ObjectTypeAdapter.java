/*
 * Reads any JSON value into plain Java objects. Arrays become ArrayList, objects become
 * LinkedTreeMap, and scalars become a String, a number produced by the number policy, a Boolean or
 * null. read walks nested containers with an explicit stack instead of recursion, so nesting depth
 * does not grow the call stack. write hands each value to the adapter Gson resolves for its
 * runtime class, and FACTORY uses the DOUBLE number policy.
 */
package app.core;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ObjectTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory2 FACTORY = new TypeAdapterFactory2(1, ToNumberPolicy.DOUBLE);

    public final Gson gson;
    public final ToNumberPolicy numberPolicy;

    public ObjectTypeAdapter(Gson gson, ToNumberPolicy numberPolicy) {
        this.gson = gson;
        this.numberPolicy = numberPolicy;
    }

    @Override
    public final Object read(JsonReader in) throws LoadException {
        int jsonToken = in.peek();
        Object current = readForType(in, jsonToken);
        // A scalar at the top level is read directly, with no stack involved.
        if (current == null) {
            return readScalar(in, jsonToken);
        }
        // 用显式栈代替递归读取嵌套的数组和对象
        ArrayDeque<Object> stack = new ArrayDeque<>();
        while (true) {
            if (!in.hasNext()) {
                // A container with no entries left is closed with the matching end call, and its
                // parent becomes current again. The loop ends when the outermost container closes,
                // which leaves that container in current as the result.
                if (current instanceof List) {
                    in.endArray();
                } else {
                    in.endObject();
                }
                if (stack.isEmpty()) {
                    break;
                }
                current = stack.removeLast();
            } else {
                String name = null;
                if (current instanceof Map) {
                    // A name is read before each value, but only inside objects, because array
                    // elements have no keys.
                    name = in.nextName();
                }
                int peek = in.peek();
                Object value = readForType(in, peek);
                boolean isContainer = value != null;
                if (value == null) {
                    value = readScalar(in, peek);
                }
                if (current instanceof List) {
                    ((List) current).add(value);
                } else {
                    ((Map) current).put(name, value);
                }
                // A new container is attached to its parent first, then the parent is pushed and
                // the child becomes current. For [1,[2]]: 1 joins the outer list; the inner list
                // joins it and the outer is pushed; 2 joins the inner list; the inner closes and
                // the outer is popped; the outer closes with the stack empty and is returned.
                if (isContainer) {
                    stack.addLast(current);
                    current = value;
                }
            }
        }
        return current;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        TypeAdapter typeAdapter = this.gson.getAdapter(TypeToken.get(value.getClass()));
        // When the runtime class resolves back to this adapter, an empty object {} is written
        // instead of calling write again on the same value.
        if (typeAdapter instanceof ObjectTypeAdapter) {
            out.beginObject();
            out.endObject();
        } else {
            typeAdapter.write(out, value);
        }
    }

    public final Serializable readScalar(JsonReader jsonReader, int token) throws LoadException {
        // Container tokens fall to the default case and throw, so callers must first give
        // readForType the chance to open a container.
        switch (ViewUtils.ordinalOf(token)) {
            case 5: return jsonReader.nextString();
            case 6: return this.numberPolicy.readNumber(jsonReader);
            case 7: return jsonReader.nextBoolean();
            case 8: jsonReader.nextNull(); return null;
            default:
                throw new IllegalStateException("Unexpected token: ".concat(MathUtils.tokenName(token)));
        }
    }

    // 数组或对象开始时进入容器并返回新容器，否则返回 null
    private Object readForType(JsonReader jsonReader, int token) throws LoadException {
        // Nothing is consumed on the null path, so readScalar can still read the same token
        // afterwards.
        int i = ViewUtils.ordinalOf(token);
        if (i != 0) {
            if (i != 2) {
                return null;
            }
            jsonReader.beginObject();
            return new LinkedTreeMap(true);
        }
        jsonReader.beginArray();
        return new ArrayList();
    }
}
