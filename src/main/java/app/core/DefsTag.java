/*
 * An SVG group element that reports its tag name as defs.
 */
package app.core;

public final class DefsTag extends SvgGroup implements PatternSource {
    @Override // app.core.PatternSource
    public final String getTag() {
        return "defs";
    }
}
