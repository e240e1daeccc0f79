/*
 * CSS-style attribute selector. Its kind picks one of five comparisons: equals, contains, ends
 * with, not equals, or starts with. The kind also sets the specificity and the textual form
 * produced by toString.
 */
package app.core;

public final class AttributeSelector extends AttributeMatcher {
    public final int kind2;

    @Override
    public final int specificity() {
        // Kind 1 (contains) ranks highest at 6. Ends-with and starts-with give 4, and the equals
        // and not-equals kinds give 3.
        switch (this.kind2) {
            case 0:
                return 3;
            case 1:
                return 6;
            case 2:
                return 4;
            case 3:
                return 3;
            default:
                return 4;
        }
    }

    @Override
    public final boolean matchesElement(HtmlElement root, HtmlElement element) {
        switch (this.kind2) {
            case 0:
                // Equality ignores case and trims the attribute value first, so an attribute " Foo
                // " matches the value "foo".
                if (element.hasAttribute((String) this.key) && ((String) this.value).equalsIgnoreCase(element.attributeValue((String) this.key).trim())) {
                    return true;
                }
                return false;
            case 1:
                // Kinds 1, 2 and the default compare against the attribute value after
                // Preconditions.normalize, and they require the attribute to be present.
                if (element.hasAttribute((String) this.key) && Preconditions.normalize(element.attributeValue((String) this.key)).contains((String) this.value)) {
                    return true;
                }
                return false;
            case 2:
                if (element.hasAttribute((String) this.key) && Preconditions.normalize(element.attributeValue((String) this.key)).endsWith((String) this.value)) {
                    return true;
                }
                return false;
            case 3:
                // Unlike the other kinds, not-equals makes no presence check, so the result rests
                // only on the case-insensitive comparison.
                if (!((String) this.value).equalsIgnoreCase(element.attributeValue((String) this.key))) {
                    return true;
                }
                return false;
            default:
                if (element.hasAttribute((String) this.key) && Preconditions.normalize(element.attributeValue((String) this.key)).startsWith((String) this.value)) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind2) {
            case 0:
                return "[" + ((String) this.key) + "=" + ((String) this.value) + "]";
            case 1:
                return "[" + ((String) this.key) + "*=" + ((String) this.value) + "]";
            case 2:
                return "[" + ((String) this.key) + "$=" + ((String) this.value) + "]";
            case 3:
                return "[" + ((String) this.key) + "!=" + ((String) this.value) + "]";
            default:
                // Any kind beyond 3 is treated as starts-with here and in the two methods above.
                return "[" + ((String) this.key) + "^=" + ((String) this.value) + "]";
        }
    }

    public AttributeSelector(int i, String str, String str2, boolean z) {
        super(str, str2, z);
        this.kind2 = i;
    }
}
