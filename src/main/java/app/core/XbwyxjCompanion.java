package app.core;

/** The Xbwyxj screen's companion object (XbwyxjActivity.COMPANION). */
public final class XbwyxjCompanion {
}
