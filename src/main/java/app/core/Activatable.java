/*
 * Marks a keyed item that can report whether it is currently active.
 */
package app.core;

public interface Activatable extends KeyedItem {
    boolean isActive();
}
