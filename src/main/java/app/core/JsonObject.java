/*
 * Holds a JSON object's members in a LinkedTreeMap that rejects null values, so members keep the
 * order in which they were first added.
 */
package app.core;

/** A JSON object: its members by name, in the order they were added. */
public final class JsonObject extends JsonElement {
    public final LinkedTreeMap members = new LinkedTreeMap(false);

    /**
     * Adding a name that is already present replaces its value but keeps its first position; a
     * null name or null value throws NullPointerException.
     */
    public void add(String name, JsonElement value) {
        members.put(name, value);
    }

    /**
     * Gives null for a name that is absent and for a null name.
     */
    public JsonElement get(String name) {
        return (JsonElement) members.get(name);
    }

    public boolean has(String name) {
        return members.containsKey(name);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof JsonObject && ((JsonObject) o).members.equals(members));
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }
}
