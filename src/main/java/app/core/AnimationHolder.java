/*
 * Which fields a holder uses depends on the constructor that made it. The string and result
 * callbacks both go through answer(), so every server answer is handled the same way. The chat
 * callbacks instead cast first to the chat screen and clear its sending state before anything
 * else. Nothing checks that a holder's fields fit the callback it receives, so a wrong pairing
 * fails with a cast exception.
 */
package app.core;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.garbetro.android.ChatRoomActivity;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Holder of several small jobs, by kind: a fragment's loaded animation or animator; an ordered list of
 * form fields (put, keys, values); the answer of a server test (kind 7) or of the server settings dialog
 * (kind 8): both close the loading dialog and show the answer, 8 also closes the dialog on success; the
 * answer of a chat message sent (kind 15); and the values other helpers keep on it (listener and target,
 * owner, system services, a card's background and view).
 */
public final class AnimationHolder implements StringCallback, ResultCallback, ApiCallback {
    /**
     * This is -1 for form-field holders and the job number for the kind constructors; the two
     * animation constructors leave it at 0.
     */
    public int kind;
    public Animation animation;
    public Animator animator;
    public Object first;
    public Object second;
    public Object third;
    public boolean flag;
    public ArrayList keys;
    public ArrayList values;
    public Object listener;
    public Object target;
    public Object owner;
    public Object task;
    public Object devicePolicyService;
    public Object keyguardService;
    public Object background;
    public View view;

    /**
     * Exactly one of animation and animator is non-null, depending on which of these two
     * constructors built the holder.
     */
    public AnimationHolder(Animation animation) {
        this.animation = animation;
        this.animator = null;
    }

    public AnimationHolder(Animator animator) {
        this.animation = null;
        this.animator = animator;
    }

    /**
     * The two lists only exist on holders built here; put on a holder from any other constructor
     * throws a NullPointerException.
     */
    public AnimationHolder(int capacity) {
        this.kind = -1;
        this.keys = new ArrayList(capacity);
        this.values = new ArrayList(capacity);
    }

    public AnimationHolder(Object task) {
        this.task = task;
    }

    public AnimationHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public AnimationHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public AnimationHolder(int kind, Object first, Object second, boolean flag) {
        this(kind, first, second);
        this.flag = flag;
    }

    /**
     * Both lists grow together, so index i of keys pairs with index i of values; a repeated key is
     * appended again, not replaced.
     */
    public final void put(String key, String value) {
        keys.add(key);
        values.add(value);
    }

    /**
     * Does nothing until a helper has stored a card view.
     */
    public final void setShadowPadding(int left, int top, int right, int bottom) {
        if (view != null) view.setPadding(left, top, right, bottom);
    }

    /**
     * The loading dialog is dismissed before the lifecycle check, so it goes away even when the
     * screen is closing. A null or empty message shows no toast. Example: kind 7 with "OK" only
     * toasts; kind 8 with "OK" also dismisses second.
     */
    private void answer(String message, boolean ok) {
        AppUtils.dismissLoadingDialog();
        Context context = (Context) first;
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (message != null && !message.isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        if (kind == 8 && ok && second instanceof DialogInterface) {
            ((DialogInterface) second).dismiss();
        }
    }

    @Override
    public final void onSuccess(String response) {
        answer(response, true);
    }

    @Override
    public final void onError(String message) {
        answer(message, false);
    }

    @Override
    public final void onSuccess(Object result) {
        // A null result becomes a null message, so no toast appears instead of the text "null".
        answer(result == null ? null : String.valueOf(result), true);
    }

    @Override
    public final void onFailure(Throwable error) {
        // An exception without a message gives a null message, which shows no toast.
        answer(error.getMessage(), false);
    }

    @Override
    public final void onMessagesLoaded(JSONObject json) {
        ChatRoomActivity activity = (ChatRoomActivity) first;
        // This is cleared before the finishing check, so the sending state resets even when the
        // screen is already closing.
        activity.isSending = false;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.inputField.setText("");
        activity.updateInputState();
        // The input is emptied and its state refreshed before the list reloads.
        activity.loadMessages(true);
    }

    @Override
    public final void onLoadFailed(String message) {
        ChatRoomActivity activity = (ChatRoomActivity) first;
        activity.isSending = false;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The typed text is kept, since only a successful send clears the field.
        activity.updateInputState();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
