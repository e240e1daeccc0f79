/*
 * Declares one callback that receives a ViewPager.
 */
package app.core;

import androidx.viewpager.widget.ViewPager;

public interface ViewPagerAttachListener {

    void onPagerAttached(ViewPager pager);
}
