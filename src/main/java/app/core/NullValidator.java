/*
 * A Validator that accepts only null and throws ClassCastException for any non-null object.
 */
package app.core;

public final class NullValidator implements Validator {

    @Override
    public final void validate(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
