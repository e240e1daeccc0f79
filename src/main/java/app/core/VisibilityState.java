/*
 * Four visibility phases, two transitions and two resting states.
 */
package app.core;

public enum VisibilityState
{
    HIDING,
    HIDDEN,
    SHOWING,
    SHOWN;
}
