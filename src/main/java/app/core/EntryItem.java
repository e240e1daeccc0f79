package app.core;

/** One entry of an entry/record sheet; ItemActions acts on it. No screen of the app builds that sheet yet. */
public final class EntryItem {
}
