package app.core;

/**
 * Where a deferred device-id job takes its session from: a lazy Outcome of a Session.
 */
public final class ResultSource {
    public final LazyValue resultLazy;

    public ResultSource(LazyValue resultLazy) {
        this.resultLazy = resultLazy;
    }
}
