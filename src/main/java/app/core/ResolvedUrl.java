package app.core;

/** An episode's play address once resolved. */
public final class ResolvedUrl {
    public String url;
}
