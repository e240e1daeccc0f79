/*
 * Restricts a container's children to PathElementApi nodes; write appends those to children and
 * rejects any other node with SvgParseException.
 */
package app.core;

public abstract class TextContainer extends AbstractTrackContainer {
    public TextContainer() {
    }

    @Override
    public final void write(SvgNode type) throws SvgParseException {
        if (type instanceof PathElementApi) {
            this.children.add(type);
        } else {
            throw new SvgParseException("Text content elements cannot contain " + type + " elements.");
        }
    }
}
