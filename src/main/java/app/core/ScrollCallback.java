/*
 * Callbacks for scroll offset, tab selection and scroll state.
 */
package app.core;

public interface ScrollCallback {
    void onScrolled(int position, float positionOffset);
    void onTabSelected(int position);
    void onStateChanged(int state);
}
