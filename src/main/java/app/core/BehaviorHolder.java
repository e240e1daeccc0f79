/*
 * Interface for objects that hand out their ViewBehavior.
 */
package app.core;

public interface BehaviorHolder {
    ViewBehavior getBehavior();
}
