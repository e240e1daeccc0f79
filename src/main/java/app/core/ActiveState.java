/*
 * Stateless singleton ConnectionState for the active state; toString gives the fixed label
 * "Active".
 */
package app.core;

public final class ActiveState implements ConnectionState {
    public static final ActiveState INSTANCE = new ActiveState();

    public String toString() {
        return "Active";
    }
}
