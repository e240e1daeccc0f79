/*
 * One click listener class serves two kinds of button in ChatFragment, chosen by the action code
 * given at construction. Action 0 calls withPermission with no follow-up task. Any other action
 * acts only while the fragment is attached and lacks the required permission; it then calls
 * withPermission with a DispatchRunnable2 of code 13 that carries the fragment and its context.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.garbetro.android.ChatFragment;

public final class ChatClickListener
implements View.OnClickListener {
    public final int action;
    public final ChatFragment fragment;

    public ChatClickListener(ChatFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.withPermission(null);
                return;
            default: {
                ChatFragment chat = this.fragment;
                if (chat.isAdded()) {
                    Context context = chat.requireContext();
                    if (!ChatFragment.hasRequiredPermission(context)) {
                        chat.withPermission(new DispatchRunnable2(13, chat, context));
                    }
                }
                return;
            }
        }
    }
}
