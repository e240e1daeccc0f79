/*
 * Sibling matcher that succeeds when an element sibling placed before the candidate satisfies
 * matches(). The key, cast to ItemDiffCallback, supplies both its text form and its weight.
 */
package app.core;

public final class ChainAxisIterator extends AttributeMatcher {
    @Override
    public final String toString() {
        return String.format("%s ~ ", (ItemDiffCallback) key);
    }

    @Override
    public final int weight() {
        // The weight is three times the key's flags, so flags 2 give 6.
        return ((ItemDiffCallback) key).getFlags() * 3;
    }

    @Override
    public final boolean matchesSibling(HtmlElement hElement, HtmlElement hElement2) {
        if (hElement != hElement2) {
            HtmlElement hElement3 = (HtmlElement) hElement2.parent;
            // With no parent the walk starts at hElement2 itself, so the loop exits at once and
            // the result is false.
            HtmlElement firstElementChild = hElement3 != null ? hElement3.firstElementChild() : hElement2;
            // Scans from the first element child up to, but not including, hElement2, so only
            // earlier siblings are tested.
            while (firstElementChild != null && firstElementChild != hElement2) {
                if (matches(hElement, firstElementChild)) {
                    return true;
                }
                firstElementChild = firstElementChild.nextElementSibling();
            }
        }
        return false;
    }

    public ChainAxisIterator(ItemDiffCallback itemDiffCallback) {
        super(itemDiffCallback);
    }
}
