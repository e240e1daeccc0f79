/*
 * Element named stop that holds an optional float value, writes nothing to a node and reports no
 * child items.
 */
package app.core;

import java.util.Collections;
import java.util.List;

public final class StopMarker extends Candidate implements ItemSource {
    public Float value;

    @Override
    public final void write(SvgNode node) {}

    @Override
    public final List getItems() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public final String getName() {
        return "stop";
    }
}
