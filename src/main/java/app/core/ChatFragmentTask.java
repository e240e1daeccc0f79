/*
 * Runnable that acts on a ChatFragment by action code: 0 shows a dialog with an EventRouter as its
 * handler, and any other code starts the refresh layout's auto refresh.
 */
package app.core;

import android.content.Context;

import com.garbetro.android.ChatFragment;

public final class ChatFragmentTask implements Runnable{
    public final ChatFragment fragment;
    public final int action;
    public ChatFragmentTask(ChatFragment fragment, int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
            {
                BaseFragment fg= fragment;
                // Checked first because requireContext throws when the fragment is not attached.
                if(fg.isAdded()){
                    final Context ctx = fg.requireContext();
                    Preconditions2.showDialog(ctx, AppUtils2.decodeText(1969103587, ""), AppUtils2.decodeText(1007652558, ""),
                            AppUtils2.decodeText(1797066239, ""), new EventRouter(1, fg, ctx));
                }
            }
                break;
            default:
                // Skipped while detached or already refreshing, so no second refresh is started.
                if(fragment.isAdded() &&!fragment.refreshing) fragment.refreshLayout.autoRefresh();
                break;
                            }
    }
}
