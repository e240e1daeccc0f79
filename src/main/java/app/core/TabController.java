/*
 * Two-call contract: addTab takes an OoO0 tab, and reset takes nothing.
 */
package app.core;

public interface TabController {
    void addTab(com.google.android.material.tabs.OoO0 tab);
    void reset();
}
