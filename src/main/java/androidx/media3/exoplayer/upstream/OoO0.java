/*
 * A Comparator over SlidingPercentile.Sample objects that returns the result of one of two static
 * SlidingPercentile helpers, picked by a kind code.
 */
package androidx.media3.exoplayer.upstream;

import java.util.Comparator;

public final class OoO0 implements Comparator {
    // Selects the comparison made in compare().
    public final int OoO0;

    public OoO0(int i) {
        this.OoO0 = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object other) {
        // Both arguments are cast before the switch, so every kind needs Sample inputs.
        SlidingPercentile.Sample sample = (SlidingPercentile.Sample) obj;
        SlidingPercentile.Sample otherSample = (SlidingPercentile.Sample) other;
        switch (this.OoO0) {
            case 0:
                return SlidingPercentile.Oo0o(sample, otherSample);
            // Every kind other than 0 lands here.
            default:
                return SlidingPercentile.Oo0O(sample, otherSample);
        }
    }
}
