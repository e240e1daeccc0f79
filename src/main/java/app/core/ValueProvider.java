package app.core;

/**
 * A function without arguments that returns a value.
 */
public interface ValueProvider extends Annotated {

    Object invoke();
}
