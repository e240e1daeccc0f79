package app.core;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds a name plus sets of ids, names and paths, with a separate values set. Ids can be removed,
 * while names and paths can only be added.
 */
public interface TagRegistry {
    void addIds(HashSet hashSet);

    Set getIds();

    void removeIds(HashSet hashSet);

    void setName(String str);

    void addNames(HashSet hashSet);

    Set getNames();

    String getName();

    void addPaths(HashSet hashSet);

    Set getPaths();

    Set getValues();
}
