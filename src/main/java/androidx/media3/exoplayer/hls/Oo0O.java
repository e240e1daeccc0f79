/*
 * An ObjectMapper that casts its input to HlsSampleStreamWrapper and returns what a static
 * HlsMediaPeriod helper gives for it.
 */
package androidx.media3.exoplayer.hls;

import app.core.ObjectMapper;

public final class Oo0O implements ObjectMapper {
    @Override
    public final Object apply(Object periodLoader) {
        return HlsMediaPeriod.Oo0O((HlsSampleStreamWrapper) periodLoader);
    }
}
