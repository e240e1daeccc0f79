/*
 * Five tag class kinds as constants, with no fields or behaviour.
 */
package app.core;

public enum TagClass {
    UNIVERSAL,
    APPLICATION,
    CONTEXT_SPECIFIC,
    PRIVATE,
    AUTOMATIC
}
