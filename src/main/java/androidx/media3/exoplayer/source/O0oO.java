/*
 * One object that serves as both a Consumer and an ObjectMapper. accept switches on the kind code,
 * while apply ignores it.
 */
package androidx.media3.exoplayer.source;

import androidx.media3.common.util.Consumer;

import app.core.ObjectMapper;

public final class O0oO implements ObjectMapper, Consumer {
    // Selects the branch taken in accept().
    public final int OoO0;

    public O0oO(int i) {
        this.OoO0 = i;
    }

    @Override
    public void accept(Object obj) {
        switch (this.OoO0) {
            case 1:
                SampleQueue.Oo0O((SampleQueue.SharedSampleMetadata) obj);
                return;
            // Every kind except 1 lands here and passes the object on without a cast.
            default:
                SpannedData.Oo0O(obj);
                return;
        }
    }

    /**
     * The kind code plays no part here, so every instance maps a MediaPeriod through the same
     * MergingMediaPeriod helper.
     */
    @Override
    public Object apply(Object obj) {
        return MergingMediaPeriod.Oo0O((MediaPeriod) obj);
    }
}
