/*
 * Final subclass of ViewBase that only forwards its integer argument to the superclass
 * constructor.
 */
package app.core;

public final class PlaceholderTask extends ViewBase {
    public PlaceholderTask(int value) {
        super(value);
    }
}
