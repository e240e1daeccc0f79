/*
 * Api35InsetsBuilder subclass that starts either empty or from an existing WindowInsetsHolder
 * handed to the parent constructor.
 */
package app.core;

public final class InsetsHolder extends Api35InsetsBuilder {
    public InsetsHolder() {
    }

    public InsetsHolder(WindowInsetsHolder insets) {
        super(insets);
    }
}
