/*
 * Holds optional mask settings, meaning enabled and inverted flags plus start and end lengths, for
 * a node that reports its name as "mask".
 */
package app.core;

public final class MaskedSettings extends AbstractTrackContainer implements PatternSource {
    public Boolean maskEnabled;
    public Boolean maskInverted;
    public CssLength maskStart;
    public CssLength maskEnd;

    @Override
    public final String getNodeName() {
        return "mask";
    }
}
