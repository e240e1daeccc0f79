/*
 * Runnable whose type, fixed at construction, picks one action to perform on target with the
 * integer value. The actions include dispatching a scroll-owner event, passing a result to a font
 * callback, notifying a list of init callbacks, forwarding to calendar, navigation item,
 * RecyclerView or ApiClientManager methods, and retrying a script in an activity's web view.
 * Target must be of the type its case casts to, or run throws ClassCastException.
 */
package app.core;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.tools.YsxsActivity;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.navigation.NavigationBarItemView;

import java.util.ArrayList;
import java.util.List;

public final class TaskRunnable2 implements Runnable {
    public final Object target;
    public int value;
    public final int type;

    @Override
    public final void run() {
        ArrayList callbacks;
        switch (type) {
            case 0:
                ((ScrollOwner) target).delegate.dispatch(value, 4);
                return;
            case 1:
                PlayerEventListener ek = (PlayerEventListener) target;
                int index = value;
                final FontRequestCallback fontsContractCompatCallback;
                // Nothing happens when the listener has no callback set.
                if ((fontsContractCompatCallback = (FontRequestCallback) ek.callback) != null) {
                    fontsContractCompatCallback.onResult(index);
                    return;
                }
                return;
            case 2:
                callbacks = (ArrayList) target;
                // With the list constructor, target is a copy made at construction, so later
                // changes to the caller's list do not change who is notified.
                int size = callbacks.size();
                index = value;
                // state 1 reports success, anything else a failure
                if (index != 1) {
                    for (int i = 0; i < size; ++i) {
                        ((InitCallback) callbacks.get(i)).onFailed();
                    }
                    return;
                }
                for (int i = 0; i < size; ++i) {
                    ((InitCallback) callbacks.get(i)).onInitialized();
                }
                return;
            case 3:
                ((MaterialCalendar) target).oO00o.oO000(value);
                return;
            case 4:
                ((NavigationBarItemView) target).OOo0(value);
                return;
            case 5:
                ((RecyclerView) target).oO000(value);
                return;
            case 6:
                index = value;
                // Only a run whose value matches the activity's current playToken goes on; runs
                // holding any other token do nothing.
                if (index == YsxsActivity.playToken) {
                    YsxsActivity activity = YsxsActivity.getActivity();
                    if (activity != null) {
                        WebView webView;
                        if ((webView = activity.snifferWebView) != null) {
                            // the shared counter limits the number of attempts
                            if (++((int[]) target)[0] <= 10) {
                                // The TokenCallback is given the token this run was created with.
                                webView.evaluateJavascript(AppUtils2.decodeText(664050316, "pM2/h2tTLwrqi+uadG1HJgr6yPmZKlI6F+bftJ57ADwZ7tiwu2JKIAf3zbPI2H9IOBL1nvHMf1N8ErSXscF9Xy9NrMjmlHRGagrsxaWnsXsUfBLtzKfRPAluT6GZvYt5WTkEqcnplXdHeBTg0p+twHhUOQz10riBOkInFOLWnYhgTikd59XuwndMNxPj+pn0x3JccQuxkKbaYEAyVqnd4595SWcB6cKgnExEaUcX6sms3DMEZUqmnKaWZkQiAa7e4ph4SnMR59fkgXZPM2Ia8t+ul3xWI1jkwbaAaGMqAujPv4V7aSsKrYPtkm1BRnJT7Ne7gDVVIhu4nbCedk4gCqCIuoVpXmpG5sykgG54EnMW65eplHZPeS/w3rCDfARwHOfLsLUgD34C7NDplp5sHTVGqoKxy3RBOgC83bWBaVkkUOOC4859TCJL4NWurKV0YXUZ9dG0nTxWJxzi66azI08nA+rD788+WTUD84DMrcB4VDkM9dK4gTpUNwXVw6uAaUU+GsrekoRjbSMM5beZrp9pUykMsJ/uknxAeQbu3O2GNhpyArvVtspvRy8HC/aGttAxECMB98f0my9CIzTk8OKCZEctFc7xia85SCZ3X/WVuJV3TD4Y4NHohHBCbwOwxOWHaFwkDq2L64p1VE8FDsGE4KU3a3kuypH1rWNyZTGig6eZO1srUeWKmb8iOGIuIbGT9pE+DTwSu9/31mJ1fDGi2KycclQrRO758L3EY0A/Gu7asN9zHC8O4NSkmnxDbkmx1OHPLx4="), new TokenCallback(index));
                                return;
                            }
                            // The eleventh run pushes the counter to 11 and reaches this release
                            // instead of evaluating the script again.
                            YsxsActivity.releaseWakeLock();
                        }
                    }
                }
                return;
            // Every type outside 0 to 6 ends up here.
            default:
                ((ApiClientManager) target).handle(value);
        }
    }

    public TaskRunnable2(int i, Object obj, int mode) {
        type = mode;
        value = i;
        target = obj;
    }

    /**
     * value is always -1 for instances built this way.
     */
    public TaskRunnable2(ScrollOwner nestedScrollingChildHelper) {
        type = 0;
        target = nestedScrollingChildHelper;
        value = -1;
    }

    public TaskRunnable2(List list, int i, Throwable th) {
        type = 2;
        // A null list is rejected before the copy is made.
        BitMath.checkNotNull("initCallbacks cannot be null", list);
        target = new ArrayList(list);
        value = i;
    }

    public TaskRunnable2(Object obj, int i, int mode) {
        type = mode;
        target = obj;
        value = i;
    }
}
