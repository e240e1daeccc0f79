package app.core;

import android.view.View;

import com.garbetro.android.ChatRoomActivity;

/** The chat room's buttons. kind 0: the toolbar's back arrow closes the room; kind 1: send. */
public final class ClickAction implements View.OnClickListener {
    public final ChatRoomActivity activity;
    public final int kind;

    public ClickAction(ChatRoomActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.finish();
        } else {
            activity.sendMessage();
        }
    }
}
