/*
 * A marker interface that adds no members to ListenerBase.
 */
package app.core;

public interface ListenerMarker extends ListenerBase {
}
