/*
 * Serves as one dismiss listener for several dialogs, with kind choosing the behaviour: 0 and 2
 * hide the keyboard for an input field in two activities, 1 clears the shared current dialog and
 * may run an action, and any other kind moves a reader to a chosen page. owner and extra must have
 * the types the chosen kind casts them to.
 */
package app.core;

import android.content.DialogInterface;

import com.garbetro.android.tools.AjzActivity;
import com.garbetro.android.tools.JjbActivity;
import com.garbetro.android.tools.SmartEduReaderActivity;
import com.google.android.material.textfield.TextInputEditText;

public final class DismissHandler implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Object owner;
    public final Object extra;

    public DismissHandler(int k, Object a, Object b) {
        kind = k;
        owner = a;
        extra = b;
    }


    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0: {
                AjzActivity context = (AjzActivity) owner;
                TextInputEditText input2 = (TextInputEditText) this.extra;
                int state = AjzActivity.ZERO;
                context.hideKeyboard(input2);
                return;
            }
            case 1: {
                // A one-element array, so whoever builds the dialog can set the flag after this
                // listener exists.
                boolean[] isPositive = (boolean[]) owner;
                Action action = (Action) extra;
                // The shared reference is cleared only if it still points at this dialog, so a
                // newer dialog recorded in the meantime is kept.
                if (ViewHelpers.currentDialog == dialog) {
                    ViewHelpers.currentDialog = null;
                }
                // Run the action only when the flag was not set.
                if (!isPositive[0]) {
                    action.execute();
                }
                return;
            }
            case 2: {
                JjbActivity context = (JjbActivity) owner;
                TextInputEditText view = (TextInputEditText) extra;
                int state = JjbActivity.DEFAULT_FLAGS;
                context.hideKeyboard(view);
                return;
            }
            default: {
                SmartEduReaderActivity context = (SmartEduReaderActivity)owner;
                int[] flag = (int[])extra;

                // The bitmap cache is emptied on every dismiss, even when the page is left
                // unchanged.
                context.bitmapCache.evictAll();
                if (context.pageList == null) return;
                // The page is read at dismiss time; values such as -1 or pageCount leave the
                // position as it was.
                int page = flag[0];
                if (page < 0 || page >= context.pageCount) return;
                context.currentPage = page;
                context.layoutManager.scrollToPositionWithOffset(page, 0);
                // The indicator is one-based: page index 4 of 10 shows 5, a decoded separator,
                // then 10.
                context.pageIndicator.setText((context.currentPage + 1) + AppUtils2.decodeText(1513939942, "xioE") + context.pageCount);
                // The saved position is the zero-based index.
                context.savePosition(context.currentPage);
                return;
            }
        }
    }
}
