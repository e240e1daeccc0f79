/*
 * Handles a back press for one of several screens or objects, chosen by actionType, with target
 * cast to the matching type in each case. Most cases first dismiss something transient (a drawer,
 * search view, player or embedded web view), and only when nothing is showing do they disable this
 * callback and hand the press back to the activity's dispatcher. Case 0 flushes or finishes a
 * debug log, and case 5 runs the next queued action if one is pending.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garbetro.android.MainActivity;
import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HmdjActivity;
import com.garbetro.android.tools.KmscActivity;
import com.garbetro.android.tools.XbwyxjActivity;
import com.garbetro.android.video.play.Search;

public final class BackPressAction extends BackCallback2 {
    // Selects which kind of target this callback handles.
    public final int actionType;
    /**
     * Cast in handleOnBackPressed to the type that actionType implies; a mismatched pair fails
     * there with ClassCastException.
     */
    public final Object target;

    /**
     * Passes false to the superclass, unlike the activity constructor below, which passes true.
     */
    public BackPressAction(int i, Object obj) {
        super(false);
        this.actionType = i;
        this.target = obj;
    }

    public BackPressAction(AppCompatActivity appCompatActivity, int i) {
        super(true);
        this.actionType = i;
        this.target = appCompatActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        switch(this.actionType) {
            case 0:
                final DebugLog obj = (DebugLog)this.target;
                // Enables the log object itself, not this callback, before choosing between an
                // active flush and finishing its writer.
                obj.setEnabled(true);
                if (obj.state.active) {
                    obj.startFlush();
                } else {
                    obj.writer.finish();
                }
                break;
            case 1:
                final HgdjActivity obj2 = (HgdjActivity)this.target;
                if (obj2.playerActive) {
                    obj2.exitPlayer();
                } else {
                    // Disabling first is needed because the dispatcher would otherwise call this
                    // same callback again; with it off, the press falls through to the next
                    // enabled callback or the activity's default back behaviour.
                    this.setEnabled(false);
                    obj2.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            case 2:
                final HmdjActivity obj3 = (HmdjActivity)this.target;
                if (obj3.isFullscreen) {
                    obj3.exitPlayer();
                } else {
                    this.setEnabled(false);
                    obj3.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            case 3:
                final KmscActivity obj4 = (KmscActivity)this.target;
                final int i = KmscActivity.placeholder;
                // Unlike the other activity cases, this one never disables itself or
                // re-dispatches, so while it is enabled every back press only leaves selection
                // mode.
                obj4.exitSelectionMode();
                break;
            case 4:
                final MainActivity obj6 = (MainActivity)this.target;
                final DrawerLayout drawerLayout = obj6.drawerLayout;
                if (drawerLayout != null) {
                    // 8388611 is Gravity.START; a null layout or a closed start drawer falls
                    // through to the disable-and-dispatch path below.
                    if (drawerLayout.isDrawerOpen(8388611)) {
                        obj6.drawerLayout.closeDrawers();
                        break;
                    }
                }
                this.setEnabled(false);
                obj6.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 5:
                final ActionQueue controller = ((ActivityBinder)this.target).controller;
                // With nothing pending, the press is consumed and nothing else happens.
                if (!controller.pending.isEmpty()) {
                    final EntryData poll = controller.poll();
                    app.core.Preconditions2.requireNonNull(poll);
                    // run is called only when execute reports success for the polled entry's
                    // action key.
                    if (controller.execute(poll.action.key, true, false)) {
                        controller.run();
                    }
                    break;
                }
                break;
            case 6:
                final Search obj7 = (Search)this.target;
                if (obj7.searchView.isShowing()) {
                    obj7.searchView.hide();
                    break;
                }
                this.setEnabled(false);
                obj7.getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                // Any actionType outside 0 to 6 lands here, so the target must then be an
                // XbwyxjActivity.
                final XbwyxjActivity obj8 = (XbwyxjActivity)this.target;
                if (obj8.webViewReady) {
                    // Clearing the flag first means the next back press skips this teardown and
                    // goes to the dispatcher.
                    obj8.webViewReady = false;
                    obj8.webView.stopLoading();
                    obj8.webView.loadUrl(StringDecoder.decodeText(1224914224, ""));
                    obj8.webView.onPause();
                    // Hides the browser container (GONE), then shows the fab if there is one,
                    // locks portrait orientation and clears FLAG_KEEP_SCREEN_ON.
                    obj8.browserContainer.setVisibility(8);
                    if (obj8.fab != null) {
                        obj8.fab.setVisibility(0);
                    }
                    obj8.setRequestedOrientation(1);
                    obj8.getWindow().clearFlags(128);
                    final Window window = obj8.getWindow();
                    final WindowInsetsHelper delegate = new WindowInsetsHelper(obj8.getWindow().getDecorView());
                    // Picks the insets controller by API level, checking 35, 30 and 26 from newest
                    // down, and falls back to a flag-based controller below 26.
                    final int sdkInt = Build.VERSION.SDK_INT;
                    (sdkInt >= 35 ? new Api35InsetsController(window, delegate)
                            : sdkInt >= 30 ? new WindowInsetsControllerImpl(window, delegate)
                            : sdkInt >= 26 ? new ImmersiveStatusBarHelper(window, delegate)
                            : new WindowFlagsController(window, delegate))
                            .removeSystemUiFlags(519);
                    obj8.updateSystemBarAppearance();
                    break;
                }
                this.setEnabled(false);
                obj8.getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}
