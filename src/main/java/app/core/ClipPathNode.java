/*
 * SVG container node whose pattern type is "clipPath", with an optional enabled flag.
 */
package app.core;

public final class ClipPathNode extends SvgContainer implements PatternSource {
    public Boolean enabled;

    @Override // app.core.PatternSource
    public final String getType() {
        return "clipPath";
    }
}
