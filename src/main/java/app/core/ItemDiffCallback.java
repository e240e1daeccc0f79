/*
 * Base callback where subclasses decide if two HtmlElements are the same item; reset and flags
 * have defaults.
 */
package app.core;

public abstract class ItemDiffCallback {
    public abstract boolean areItemsSame(HtmlElement htmlElement, HtmlElement htmlElement2);

    public void onReset() {
    }

    public int getFlags() {
        return 5;
    }
}
