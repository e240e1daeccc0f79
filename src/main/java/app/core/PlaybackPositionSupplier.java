/*
 * Wraps one fixed long and passes it to two media3 static helpers. It serves both as a player
 * position supplier and as the sample-eviction function of the sliding bandwidth statistic.
 */
package app.core;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

public final class PlaybackPositionSupplier implements SimpleBasePlayer.PositionSupplier, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    /**
     * Set once in the constructor and used for both roles.
     */
    public final long positionUs;

    public PlaybackPositionSupplier(long j) {
     this.positionUs = j;
    }

    @Override
    public long get() {
        return SimpleBasePlayer.PositionSupplier.Oo0O(this.positionUs);
    }

    @Override
    public boolean shouldEvictSample(Deque deque) {
        return SlidingWeightedAverageBandwidthStatistic.Oo0o(this.positionUs, deque);
    }
}
