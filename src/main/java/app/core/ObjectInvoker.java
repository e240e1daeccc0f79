/*
 * Single-method callback that maps a receiver and an action to a result.
 */
package app.core;

public interface ObjectInvoker extends LambdaFunction {
    Object invoke(Object receiver, Object action);
}
