package app.core;

/** One record of an entry/record sheet; ItemActions acts on it and RecordAction removes it once confirmed. */
public final class RecordItem {
}
