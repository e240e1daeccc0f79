/*
 * Wraps a value so that checks can be chained. validate returns this object when the condition
 * holds. Otherwise it returns a ValidationError holding the value, message, failure handler and
 * verification mode.
 */
package app.core;

public final class ValidatedValue extends BitOps {
    public final Object value;
    public final int verificationMode;
    public final ClassNames failureHandler;

    public ValidatedValue(Object value, int verificationMode, ClassNames failureHandler) {
        super();
        this.value = value;
        this.verificationMode = verificationMode;
        this.failureHandler = failureHandler;
    }

    public final BitOps validate(String message, UnaryFunction condition) {
        Object currentValue = this.value;
        // The condition must return a Boolean; a null result throws on unboxing.
        boolean valid = (Boolean) condition.invoke(currentValue);
        if (!valid) {
            return new ValidationError(currentValue, message, this.failureHandler, this.verificationMode);
        } else {
            return this;
        }
    }

    public final Object getValue() {
        return this.value;
    }
}
