package app.core;

/**
 * The kinds of value an animated property takes from XML.
 */
public enum ValueType {
    FLOAT,
    INT,
    COLOR,
    PATH
}
