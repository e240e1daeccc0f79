/*
 * An HTML element that keeps its own ItemSet of children alongside the base element. It logs the
 * joined form input tag list each time one is built.
 */
package app.core;

import java.util.Arrays;

public final class HistoryTracker extends HtmlElement {
    public final ItemSet children;

    public HistoryTracker(NodeOwner ownerDocument, Attributes attributes) {
        super(ownerDocument, null, attributes);
        this.children = new ItemSet();
        LogSink.log(ArrayHolderB.join(", ", Arrays.asList(ViewHelpers.FORM_INPUT_TAGS)));
    }

    @Override
    public final Item shallowCopy() {
        // shallowCopy, cloneElement and clone all go through the superclass cloneElement and cast
        // the result back.
        return (HistoryTracker) super.cloneElement();
    }

    @Override
    public final HtmlElement cloneElement() {
        return (HistoryTracker) super.cloneElement();
    }

    @Override
    public final void removeChild(Item node) {
        // The node is removed from the base element first and then from the local set, so both
        // stay in step.
        super.removeChild(node);
        this.children.remove(node);
    }

    @Override
    public final Object clone() {
        return (HistoryTracker) super.cloneElement();
    }
}
