package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.SupervisorKt;

/**
 * The root job of a background scope: a supervisor, so one failed child doesn't cancel the rest.
 */
public final class RootJob implements CoroutineContext {
    public final CoroutineContext job = SupervisorKt.SupervisorJob(null);

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return job.fold(initial, operation);
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return job.get(key);
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return job.minusKey(key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return job.plus(context);
    }
}
