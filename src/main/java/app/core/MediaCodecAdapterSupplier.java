/*
 * On each get, returns AsynchronousMediaCodecAdapter.Factory.Oo0o(index) when type is 0 and
 * Oo0O(index) otherwise, so one class covers both choices through a stored switch.
 */
package app.core;

import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter;

public final class MediaCodecAdapterSupplier implements ValueProvider3 {
    public final int index;
    public final int type;

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return AsynchronousMediaCodecAdapter.Factory.Oo0o(index);
            default:
                return AsynchronousMediaCodecAdapter.Factory.Oo0O(index);
        }
    }

    public MediaCodecAdapterSupplier(int index, int type) {
        this.type = type;
        this.index = index;
    }
}
