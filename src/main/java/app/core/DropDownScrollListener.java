/*
 * Only the start of a touch scroll has any effect; other scroll states and onScroll do nothing.
 */
package app.core;

import android.widget.AbsListView;
import android.widget.PopupWindow;

/**
 * Runs the popup's pending show task right away once touch scrolling starts.
 */
public final class DropDownScrollListener implements AbsListView.OnScrollListener {

  public final PopupController mSelectPopup;

  public DropDownScrollListener(PopupController selectPopup) {
    mSelectPopup = selectPopup;
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {
    PopupController s = mSelectPopup;
    ListPopupTask showTask = s.showTask;
    PopupWindow list = s.popupWindow;
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
      // Popups that need no input method are left alone.
      if (list.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED) {
        return;
      }
      if (list.getContentView() != null) {
        // The posted copy is removed first so the task does not run a second time from the
        // handler.
        s.handler.removeCallbacks(showTask);
        showTask.run();
      }
    }
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {}
}
