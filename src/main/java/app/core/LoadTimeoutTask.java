/*
 * Runs one of two actions on a WebViewManager by mode: 0 schedules a load for the entry, any other
 * value destroys the WebView and shows the entry's load error when it is not null.
 */
package app.core;

public final class LoadTimeoutTask implements Runnable {

  public final WebViewManager owner;
  public final NavEntry callback;
  public final int mode;

  public LoadTimeoutTask(WebViewManager owner, NavEntry callback, int mode) {
    this.mode=mode;
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void run() {

    switch(mode) {
      case 0:
        owner.scheduleLoad(callback);
        break;
      default:
        owner.destroyWebView();
        if (callback != null) {
          callback.showLoadError();
        }
        break;
    }
  }
}
