/*
 * A shared function reference of arity 3. invoke casts its first argument to ResultTransformer and
 * calls emit with the second argument as the value. The third argument, cast to
 * ContinuationHandle, is the continuation.
 */
package app.core;

public final class EmitFunction extends FunctionRef implements TriFunction {
    public static final EmitFunction INSTANCE = new EmitFunction(3, ResultTransformer.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ((ResultTransformer) obj).emit(obj2, (ContinuationHandle) obj3);
    }
}
