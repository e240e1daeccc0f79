/*
 * Declares a final subclass of BackInput that adds nothing of its own.
 */
package app.core;

public final class DefaultHolder extends BackInput {}
