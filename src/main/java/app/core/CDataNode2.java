/*
 * A text node that writes its text inside a CDATA section. The head writes the opening marker and
 * the raw text, and the tail writes the closing marker, so the output reads <![CDATA[text]]>. All
 * three copy methods go through the parent's copyTextNode and cast the result back to this type.
 * The node reports its name as #cdata.
 */
package app.core;

import java.io.IOException;

public final class CDataNode2 extends TextNode {
    @Override
    public final BaseNode copy() {
        return (CDataNode2) super.copyTextNode();
    }
    @Override
    public final TextNode copyTextNode() {
        return (CDataNode2) super.copyTextNode();
    }
    @Override
    public final Object clone() {
        return (CDataNode2) super.copyTextNode();
    }
    public CDataNode2(String text) {
        super(text);
    }

    @Override
    public final String nodeName() {
        return "#cdata";
    }

    @Override
    public final void outerHtmlHead(final Appendable accum, int depth, OutputSettings settings) throws IOException {
        accum.append("<![CDATA[").append(getText());
    }

    @Override
    public final void outerHtmlTail(final Appendable accum, int depth, OutputSettings settings) throws IOException {
        accum.append("]]>");
    }
}
