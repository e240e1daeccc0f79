package app.core;

import java.util.ArrayList;
import java.util.Collection;

/** The elements a selection found, in document order. */
public final class NodeList extends ArrayList {
    public NodeList() {
    }

    public NodeList(Collection elements) {
        super(elements);
    }
}
