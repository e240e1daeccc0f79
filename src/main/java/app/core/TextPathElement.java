/*
 * Text element laid along a path: it reports the tag "textPath" and returns its stored path
 * source.
 */
package app.core;

public final class TextPathElement extends TextElementBase implements PathElementApi {
    public CssLength path;
    public PathSource pathSource;
    public String pathName;

    @Override
    public final PathSource getPathSource() {
        return this.pathSource;
    }

    @Override
    public final String getPathTag() {
        return "textPath";
    }
}
