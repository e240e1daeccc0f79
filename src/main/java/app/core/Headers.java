/*
 * Stores headers as one flat array that alternates name and value, so pair i sits at indexes 2i
 * and 2i+1. Name lookups ignore case. get returns the last match, and values collects every match
 * in order. getHeaders and toMultimap turn the pairs into maps, and newBuilder copies the array
 * into a HeaderList. toString prints one "name: value" line per pair.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The header fields of a request or response, in order, as name/value pairs. */
public final class Headers {
    public final String[] namesAndValues;

    public Headers(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    public final String get(String name) {
        String[] nv = namesAndValues;
        // Scans from the last pair backwards, so a repeated name yields its latest value. Example:
        // with ["A","1","a","2"], get("A") starts at i = 2 and returns "2".
        for (int i = nv.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(nv[i])) {
                return nv[i + 1];
            }
        }
        return null;
    }

    public final int size() {
        // Counts pairs, which assumes the array has an even length.
        return namesAndValues.length / 2;
    }

    public final String name(int index) {
        return namesAndValues[index * 2];
    }

    public final String value(int index) {
        return namesAndValues[index * 2 + 1];
    }

    public final List values(String name) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < size(); i++) {
            if (name.equalsIgnoreCase(name(i))) {
                result.add(value(i));
            }
        }
        // Gives an unmodifiable list, which is empty when no name matches.
        return Collections.unmodifiableList(result);
    }

    /** Name to value, the last value of a repeated name winning. */
    public final Map getHeaders() {
        // Keys are compared with their exact spelling, so "Host" and "host" become separate
        // entries. A LinkedHashMap keeps the order in which each key first appeared.
        java.util.LinkedHashMap result = new java.util.LinkedHashMap();
        for (int i = 0; i < size(); i++) {
            result.put(name(i), value(i));
        }
        return result;
    }

    public final Map toMultimap() {
        // Keys ignore case, so every spelling of a name shares one list, and the map iterates
        // names in case-insensitive alphabetical order. A list is only put in when it is absent,
        // so the key keeps the first spelling seen.
        TreeMap result = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < size(); i++) {
            List list = (List) result.get(name(i));
            if (list == null) {
                list = new ArrayList(2);
                result.put(name(i), list);
            }
            list.add(value(i));
        }
        return result;
    }

    /** A builder (a {@link HeaderList} of kind 3) holding these headers. */
    public final HeaderList newBuilder() {
        HeaderList builder = new HeaderList(3);
        // Copies names and values in the same alternating order, so the builder's items line up
        // pair by pair.
        builder.items.addAll(Arrays.asList(namesAndValues));
        return builder;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            sb.append(name(i)).append(": ").append(value(i)).append('\n');
        }
        return sb.toString();
    }
}
