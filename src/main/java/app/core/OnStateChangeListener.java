/*
 * A callback that receives an int state code together with a boolean flag.
 */
package app.core;

public interface OnStateChangeListener
{
    void onStateChanged(final int state, final boolean flag);
}
