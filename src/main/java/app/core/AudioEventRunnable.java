/*
 * Defers one of two static dispatcher calls until run, passing along the stored dispatcher and
 * exception; the kind chosen at construction picks which call.
 */
package app.core;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

/**
 * Forwards an exception to the audio event dispatcher; the kind selects which callback runs.
 */
public final class AudioEventRunnable implements Runnable {
    public final int kind;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception error;

    public AudioEventRunnable(AudioRendererEventListener.EventDispatcher dispatcher, Exception error, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.error = error;
    }

    @Override
    public final void run() {
        // Only kind 0 calls O00o; every other value, negative ones included, falls through to
        // OOo0.
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.O00o(this.dispatcher, this.error);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.OOo0(this.dispatcher, this.error);
                return;
        }
    }
}
