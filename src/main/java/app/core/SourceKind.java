package app.core;

/** Which kind of book source a configuration points at: each speaks its own API. */
public enum SourceKind {
    PRIMARY,
    SECONDARY,
    GENERIC
}
