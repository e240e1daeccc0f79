/*
 * Selector combinator that tests an element against its nearest element ancestor. Text or other
 * non-element nodes in between are skipped. Its specificity is the wrapped selector's flags plus
 * 2.
 */
package app.core;

public final class AdjacentCombinator extends AttributeMatcher {
    @Override
    public final int specificity() {
        return ((ItemDiffCallback) this.key).getFlags() + 2;
    }

    @Override
    public final boolean matchesElement(HtmlElement root, HtmlElement element) {
        // The root itself never matches, since there is nothing above it to test within the scope.
        if (root != element) {
            Object obj = null;
            DomNode parent = element.parent();
            // Walk up until the nearest node that is an element
            while (true) {
                if (parent == null) {
                    break;
                } else if (parent instanceof HtmlElement) {
                    obj = parent;
                    break;
                } else {
                    parent = parent.parent();
                }
            }
            // Fails when no element ancestor exists, for example when the chain reaches a null
            // parent first.
            if (obj == null || !matches(root, (HtmlElement) obj)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        return String.format("%s + ", (ItemDiffCallback) this.key);
    }

    public AdjacentCombinator(ItemDiffCallback selector) {
        super(selector);
    }
}
