/*
 * Base class for dispatchers that also act as context elements under ClassNames.interceptorKey.
 * get and minusKey match a key either directly or, for a NestedKey, through its base key and
 * safeCast, so a subclass can be found under a more specific key. limitedParallelism validates the
 * count and wraps this dispatcher in a BoundedDispatcher.
 */
package app.core;

public abstract class TaskDispatcher extends BaseContextElement implements DispatchInterceptor {

    /**
     * Nested key under interceptorKey; ContextPredicate(1) serves as its safeCast check.
     */
    public static final NestedKey KEY = new NestedKey(ClassNames.interceptorKey, new ContextPredicate(1));

    public TaskDispatcher() {
        super(ClassNames.interceptorKey);
    }

    public abstract void dispatch(TaskContext context, Runnable block);

    public TaskDispatcher limitedParallelism(int parallelism) {
        ArrayUtils.checkParallelism(parallelism);
        return new BoundedDispatcher(this, parallelism);
    }

    public boolean isDispatchNeeded(TaskContext context) {
        // Every dispatcher asks for dispatch except those that are DefaultsBase instances.
        return !(this instanceof DefaultsBase);
    }

    @Override
    public final TaskContext minusKey(BaseKey key) {
        Preconditions2.checkNotNull("key", key);
        if (key instanceof NestedKey) {
            NestedKey nestedKey = (NestedKey) key;
            BaseKey topKey = this.key;
            // Removal happens only when the nested key targets this key and safeCast accepts this
            // instance; otherwise the context is returned unchanged.
            if ((topKey == nestedKey || nestedKey.baseKey == topKey) && ((KeyedItem) nestedKey.safeCast.invoke(this)) != null) {
                return EmptyContext.INSTANCE;
            }
            return this;
        }
        // A plain key removes this element only when it is interceptorKey itself.
        if (ClassNames.interceptorKey == key) {
            return EmptyContext.INSTANCE;
        }
        return this;
    }

    @Override
    public final KeyedItem get(BaseKey key) {
        Preconditions2.checkNotNull("key", key);
        if (key instanceof NestedKey) {
            NestedKey nestedKey = (NestedKey) key;
            BaseKey topKey = this.key;
            // Returns the cast element only when the nested key targets this key and safeCast
            // accepts this instance.
            if (topKey == nestedKey || nestedKey.baseKey == topKey) {
                KeyedItem coroutineElement = (KeyedItem) nestedKey.safeCast.invoke(this);
                if (coroutineElement != null) {
                    return coroutineElement;
                }
            }
            return null;
        }
        if (ClassNames.interceptorKey == key) {
            return this;
        }
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + BitOps.hexAddress(this);
    }
}
