/*
 * Acts as a Handler callback that forwards each message to one of five media3 components, chosen
 * by mode. The message and the stored controller go to that component's static handler method. Its
 * boolean result tells the Handler whether the message was handled.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;
import androidx.media3.ui.PlayerNotificationManager;

public final class MessageDispatcher implements Handler.Callback {
    public final int mode;
    /**
     * Must be an instance of the class that mode selects, or the cast in handleMessage throws
     * ClassCastException.
     */
    public final Object controller;

    public MessageDispatcher(int i, Object obj) {
        this.mode = i;
        this.controller = obj;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.mode) {
            case 0 -> {
                return ConcatenatingMediaSource.Oo0o((ConcatenatingMediaSource) this.controller, message);
            }
            case 1 -> {
                return ConcatenatingMediaSource2.Oo0o((ConcatenatingMediaSource2) this.controller, message);
            }
            case 2 -> {
                return DownloadManager.Oo0o((DownloadManager) this.controller, message);
            }
            case 3 -> {
                return ListenerSet.Oo0o((ListenerSet) this.controller, message);
            }
            // Any mode other than 0 to 3 routes to PlayerNotificationManager.
            default -> {
                return PlayerNotificationManager.Oo0O((PlayerNotificationManager) this.controller, message);
            }
        }
    }
}
