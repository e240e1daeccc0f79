/*
 * Wraps an item comparison as a Function. apply casts the owner's key to ItemDiffCallback and
 * reports whether the stored item and the argument, cast to HtmlElement, are the same.
 */
package app.core;

import java.util.function.Function;

public final class ApplyFunction implements Function {
    public final AttributeMatcher owner;
    public final HtmlElement item;

    public ApplyFunction(AttributeMatcher attributeMatcher, HtmlElement htmlElement) {
        this.owner = attributeMatcher;
        this.item = htmlElement;
    }

    @Override
    public final Object apply(Object obj) {
        return ((ItemDiffCallback) this.owner.key).areItemsSame(this.item, (HtmlElement) obj);
    }
}
