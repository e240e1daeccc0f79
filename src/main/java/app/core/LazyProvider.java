/*
 * invoke fetches one of three strings from the HttpRequest it was built with, waits only a bounded
 * time, and wraps the result in a type chosen by kind. A Failure result becomes an empty string
 * rather than an exception.
 */
package app.core;

public final class LazyProvider extends AbstractLambda implements Producer<Object> {
    public final HttpRequest source;
    public final int kind;

    public LazyProvider(HttpRequest parent, int kind) {
        super(0);
        this.source = parent;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (kind) {
            case 0: {
                Cache cache = (Cache) source.cache;
                // Waits at most 1000 ms. Unlike the other branches, a null result is passed on to
                // ValueHolder2 unchanged.
                Object value = AppUtils.runWithTimeout(1000L, new FetchTask2(0, cache));
                String v = (String) (value instanceof Failure ? "" : value);
                result = new ValueHolder2(v);
                break;
            }
            case 1: {
                Cache cache = (Cache) source.secondCache;
                Object value = AppUtils.runWithTimeout(1000L, new FetchTask2(5, cache));
                String v = (String) (value instanceof Failure ? "" : value);
                if (v == null) { v = ""; }
                result = new Locale2(v);
                break;
            }
            default: {
                Account2 p1 = (Account2) source.account;
                // This branch waits up to 3000 ms, and both Failure and null end up as an empty
                // string.
                Object value = AppUtils.runWithTimeout(3000L, new ValueTask(28, p1));
                String v = (String) (value instanceof Failure ? null : value);
                if (v == null) { v = ""; }
                result = new Offset(v);
                break;
            }
        }
        return result;
    }
}
