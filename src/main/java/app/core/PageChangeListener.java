/*
 * Page-change callbacks where only onSelected must be implemented, while scroll and state events
 * default to doing nothing.
 */
package app.core;

public abstract class PageChangeListener {
    public void onScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public abstract void onSelected(int position);

    public void onStateChanged(int state) {
    }
}
