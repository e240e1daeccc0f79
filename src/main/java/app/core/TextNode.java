/*
 * Represents a run of text in a node tree and writes it as escaped HTML, choosing escape flags and
 * indentation from its parent and siblings when pretty printing; copyNode and clone both return a
 * TextNode.
 */
package app.core;

import java.io.IOException;

/**
 * A text node.
 */
public class TextNode extends LeafItem {

    /**
     * Create a new TextNode representing the supplied text.
     *
     * @param text raw text
     */
    public TextNode(String text) {
        super(text);
    }

    @Override
    public String nodeName() {
        return "#text";
    }

    /**
     * Returns the outer HTML of this node.
     */
    @Override
    public final String toString() {
        return outerHtml();
    }

    /**
     * Returns false for an empty builder instead of reading charAt(-1).
     */
    public static boolean endsWithSpace(StringBuilder string) {
        return string.length() != 0 && string.charAt(string.length() - 1) == ' ';
    }

    @Override
    public void outerHtmlHead(Appendable accum, int depth, TextConfig opt) throws IOException {
        boolean prettyPrint = opt.prettyPrint;
        // escape flags: 1 alone when the text is written as is
        int textFlags = 1;
        if (prettyPrint && !HtmlElement.hasFormAncestor(parent)) {
            HtmlElement pel;
            if (parent instanceof HtmlElement) {
                pel = (HtmlElement) parent;
            } else {
                pel = null;
            }
            boolean blockLike = pel != null && (pel.tag.isBlock || pel.tag.formatAsBlock);
            boolean isInitial = (blockLike && siblingIndex == 0) || parent instanceof SettingsFactory;
            // Under pretty print bit 4 is always added, 8 when the text is first in a block-like
            // parent or sits under a SettingsFactory, and 0x10 when the parent is block-like with
            // no previous sibling; a first child of a block parent gets 1|4|8|0x10 = 29.
            textFlags = 1 | 4;
            if (isInitial) textFlags |= 8;
            if (blockLike && previousSibling() == null) textFlags |= 0x10;
            Item prevSib = previousSibling(), nextSib = nextSibling();
            boolean textIsBlank = ArrayHolderB.isBlank(coreValue());
            // blank text next to a node that brings its own line break is skipped
            if (((prevSib instanceof HtmlElement && ((HtmlElement) prevSib).shouldIndent(opt))
                    || (prevSib instanceof TextNode && ArrayHolderB.isBlank(((TextNode) prevSib).coreValue())))
                    || (nextSib instanceof HtmlElement && (((HtmlElement) nextSib).tag.isBlock || nextSib.nameIs("")))) {
                if (textIsBlank)
                    return;
            }
            // Indents before the text when it is the last, non-blank child of a formatAsBlock
            // parent, or when the next sibling's nameIs("") holds.
            if ((nextSib == null && pel != null && pel.tag.formatAsBlock && !textIsBlank)
                    || (nextSib != null && nextSib.nameIs("")))
                Item.indent(accum, depth, opt);
        }

        HtmlEscaper.escape(accum, coreValue(), opt, textFlags);
    }

    @Override
    public void outerHtmlTail(Appendable accum, int depth, TextConfig out) throws IOException {}

    @Override
    public Item copyNode() {
        return copyTextNode();
    }

    /**
     * copyNode and clone both route through here, so the single cast back to TextNode serves all
     * three.
     */
    public TextNode copyTextNode() {
        return (TextNode) super.copyNode();
    }

    @Override
    public Object clone() {
        return copyTextNode();
    }
}
