/*
 * Base type whose subclasses each supply a text through describe().
 */
package app.core;

public abstract class NamedItem {
    public abstract String describe();
}
