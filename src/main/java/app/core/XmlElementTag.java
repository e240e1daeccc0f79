/*
 * Element tag token that also drops its attributes on reset and renders itself as markup. The text
 * is an opening or self-closing tag holding the tag name, or [unset] when no name is set, followed
 * by any attributes. recycle simply resets the token.
 */
package app.core;

public final class XmlElementTag extends TagToken {

    public XmlElementTag(int nodeType, ParseContext document) {
        super(nodeType, document);
    }

    @Override
    public final TagToken reset() {
        super.reset();
        // The parent reset runs first, and attributes is cleared here as well, so a recycled token
        // does not keep the previous tag's attributes.
        attributes = null;
        return this;
    }

    @Override
    public final void recycle() {
        reset();
    }

    @Override
    public final String toString() {
        // For a self-closing tag named br with no attributes the result is <br/>, and a
        // non-self-closing one gives <br>.
        String str = selfClosing ? "/>" : ">";
        Attributes attributes = this.attributes;
        if (attributes == null || attributes.size <= 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("<");
            String str2 = tagName;
            if (str2 == null) {
                str2 = "[unset]";
            }
            builder.append(str2);
            builder.append(str);
            return builder.toString();
        }
        // With attributes, a space separates the name from the attributes' own string form, so a
        // tag named a renders as <a, a space, that text, then > or />.
        StringBuilder builder = new StringBuilder();
        builder.append("<");
        String str3 = tagName;
        if (str3 == null) {
            str3 = "[unset]";
        }
        builder.append(str3);
        builder.append(" ");
        Attributes attrs = this.attributes;
        builder.append(attrs.toString());
        builder.append(str);
        return builder.toString();
    }
}
