/*
 * A stateless ObjectSupplier that returns whatever a static
 * ReflectiveDefaultVideoFrameProcessorFactory helper gives, calling it again on each get.
 */
package androidx.media3.exoplayer.video;

import app.core.ObjectSupplier;

public final class O0oO implements ObjectSupplier {
    @Override
    public final Object get() {
        return PlaybackVideoGraphWrapper.ReflectiveDefaultVideoFrameProcessorFactory.Oo0O();
    }
}
