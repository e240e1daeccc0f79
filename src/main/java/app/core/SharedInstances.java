package app.core;

import kotlin.Unit;

/**
 * Shared constant instances: the unit result and the listener a TrueTime source starts with.
 */
public final class SharedInstances {
    public static final Unit unit = Unit.INSTANCE;
    /** A TrueTime listener that is told nothing. */
    public static final NamedMarker defaultListener = new NamedMarker("NO_LISTENER", 0);

    private SharedInstances() {
    }
}
