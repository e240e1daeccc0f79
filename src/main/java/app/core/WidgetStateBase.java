/*
 * Adds one mutable ShadowLayer field, state, to BaseState for subclasses.
 */
package app.core;

public abstract class WidgetStateBase extends BaseState {
    public ShadowLayer state;
}
