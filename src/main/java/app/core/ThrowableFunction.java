/*
 * Function object that casts its argument to Throwable, hands it to the CallbackHandler held in
 * receiver via onFailure, and returns PlatformKind.kindNine.
 */
package app.core;

public final class ThrowableFunction extends FunctionReference implements UnaryFunction {
    @Override
    public final Object invoke(Object p1) {
        Throwable error = (Throwable) p1;
        ((CallbackHandler) receiver).onFailure(error);
        return PlatformKind.kindNine;
    }

    public ThrowableFunction(int arity, Object boundReceiver, Class owner, String name, String signature, int flags) {
        super(arity, boundReceiver, owner, name, signature, flags);
    }
}
