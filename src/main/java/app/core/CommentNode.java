/*
 * Represents an HTML comment node, written as <!--content--> with nothing after it. Under pretty
 * printing, the comment is indented only when it is effectively the first child of its parent and
 * that parent is an element whose tag is formatted as a block. Effectively first means sibling
 * index 0, or index 1 just after a blank text node. Every other case writes the comment inline
 * with no indentation.
 */
package app.core;

import java.io.IOException;

public final class CommentNode extends Node {
    @Override
    public final Item copyNode() {
        // Both copy paths delegate to the base copy and narrow the result to CommentNode.
        return (CommentNode) super.copyNode();
    }

    @Override
    public final Object clone() {
        return (CommentNode) super.copyNode();
    }

    @Override
    public final String nodeName() {
        return "#comment";
    }

    @Override
    public final void appendOuterHtml(Appendable appendable, int depth, TextConfig prettyPrint) throws IOException {
        if (prettyPrint.prettyPrint) {
            int effective = siblingIndex;
            if (effective != 0) {
                // Index 0 skips these checks and goes straight to the parent test. Index 2 or more
                // means real content precedes the comment, so it is written inline.
                if (effective != 1) {
                    appendable.append("<!--").append(getContent()).append("-->");
                    return;
                }
                // Only a blank text node before the comment still counts as the first child
                Item node = previousSibling();
                if (!(node instanceof TextNode) || !ArrayHolderB.isBlank(((TextNode) node).getContent())) {
                    appendable.append("<!--").append(getContent()).append("-->");
                    return;
                }
            }
            Item node = this.parentNode;
            // Indent by depth only inside a block-formatted element. For example, a comment at
            // index 0 in a block tag is indented before <!-- is written, while a non-element
            // parent gets no indent.
            if ((node instanceof HtmlElement) && ((HtmlElement) node).tag.formatAsBlock) {
                Item.indent(appendable, depth, prettyPrint);
            }
        }
        appendable.append("<!--").append(getContent()).append("-->");
    }

    @Override
    public final void appendOuterHtmlTail(Appendable appendable, int depth, TextConfig textConfig) {
    }

    public CommentNode(String str) {
        super(str);
    }
}
