/*
 * Checks one object; since validate returns nothing, an implementation can reject a value only by
 * throwing.
 */
package app.core;

public interface Validator {
    void validate(Object obj);
}
