/*
 * An ObjectMapper that maps a CuesWithTiming through one of two static MergingCuesResolver
 * helpers, picked by a kind code.
 */
package androidx.media3.exoplayer.text;

import androidx.media3.extractor.text.CuesWithTiming;

import app.core.ObjectMapper;

public final class Oo0O implements ObjectMapper {
    // Selects the branch taken in apply().
    public final int OoO0;

    public Oo0O(int i) {
        this.OoO0 = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.OoO0) {
            case 0:
                return MergingCuesResolver.Oo0o((CuesWithTiming) obj);
            // Every kind other than 0 lands here.
            default:
                return MergingCuesResolver.Oo0O((CuesWithTiming) obj);
        }
    }
}
