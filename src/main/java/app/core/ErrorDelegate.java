/*
 * Composable wrapper that pairs a Throwable with a delegate. It passes combine, transform, resolve
 * and fold straight to the delegate. None of these four calls reads the stored error.
 */
package app.core;

public final class ErrorDelegate implements Composable {

    public final Composable delegate;

    public final Throwable error;

    public ErrorDelegate(Throwable error, Composable delegate) {
        this.delegate = delegate;
        this.error = error;
    }

    @Override
    public final Composable combine(Composable context) {
        return delegate.combine(context);
    }

    @Override
    public final Composable transform(BaseKey key) {
        return delegate.transform(key);
    }

    @Override
    public final KeyedItem resolve(BaseKey key) {
        return delegate.resolve(key);
    }

    @Override
    public final Object fold(Object initial, ObjectInvoker operation) {
        return delegate.fold(initial, operation);
    }
}
