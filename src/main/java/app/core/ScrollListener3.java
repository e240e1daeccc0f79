/*
 * Callback contract reporting scroll offsets and which page became selected.
 */
package app.core;

public interface ScrollListener3 {
	void onScrolled(float offset, int positionOffsetPixels);

	void onPageSelected(int position);
}
