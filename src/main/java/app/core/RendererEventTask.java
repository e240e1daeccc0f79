/*
 * A Runnable that carries one renderer event: a target dispatcher, a tag and two time values. When
 * run, it hands them to the audio dispatcher's static oO0O if type is 0, or to the video
 * dispatcher's static Oo0O for any other type.
 */
package app.core;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class RendererEventTask implements Runnable {
    public final int type;
    public final Object target;
    public final String tag;
    public final long eventTimeMs;
    public final long elapsedMs;
    
    /**
     * The type comes last in the argument list, after the two time values.
     */
    public RendererEventTask(Object obj, String str, long j, long j2, int i) {
        this.type = i;
        this.target = obj;
        this.tag = str;
        this.eventTimeMs = j;
        this.elapsedMs = j2;
    }
    
    @Override
    public final void run() {
        switch(this.type){
            case 0:
                AudioRendererEventListener.EventDispatcher.oO0O((AudioRendererEventListener.EventDispatcher) this.target, this.tag, this.eventTimeMs, this.elapsedMs);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.Oo0O((VideoRendererEventListener.EventDispatcher) this.target, this.tag, this.eventTimeMs, this.elapsedMs);
                return;
        }
    }
}
