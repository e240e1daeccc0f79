package app.core;

/**
 * Which named entities a document's output escapes: the XHTML few, the base HTML set or the extended one.
 */
public enum EscapeMode {
    xhtml,
    base,
    extended
}
