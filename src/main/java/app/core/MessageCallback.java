/*
 * Handles messages on a Handler. With a non-zero mode, message 1 recycles the DecodedResource it
 * carries and is reported handled, while any other message is left to the handler.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

/**
 * 消息回调
 */
public final class MessageCallback implements Handler.Callback {
    public final int mode;


    public MessageCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (mode) {
            case 0:
                int what = message.what;
                if (what == 0) {
                    Object payload = message.obj;
                    payload.getClass();
                    throw new ClassCastException();
                }
                if (what != 1) {
                    // Other message codes in mode 0 are reported unhandled.
                    return false;
                }
                Object payload2 = message.obj;
                payload2.getClass();
                throw new ClassCastException();
            default:
                int what2 = message.what;
                if (what2 == 1) {
                    ((DecodedResource) message.obj).recycle();
                    return true;
                }
                // Returning false lets the Handler fall back to its own handleMessage.
                return false;
        }
    }
}
