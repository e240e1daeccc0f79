/*
 * Decodes an image resource in one of three ways, chosen by variant. A ByteBuffer or a
 * ParcelFileDescriptor goes through a Downsampler held as delegate. Otherwise, an already decoded
 * bitmap wrapper becomes a BitmapResource backed by a BitmapPool delegate. The delegate and source
 * are cast without checks, so both must match the variant.
 */
package app.core;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ModelLoaderAdapter implements ResourceDecoder {
    /**
     * 0 means a ByteBuffer source, 1 a file descriptor, and any other value a bitmap wrapper.
     */
    public final int variant;
    public final Object delegate;

    public ModelLoaderAdapter(int variant, Object delegate) {
        this.variant = variant;
        this.delegate = delegate;
    }

    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        switch (this.variant) {
            case 0: {
                ByteBuffer buffer = (ByteBuffer) source;
                Downsampler downsampler = (Downsampler) this.delegate;
                ImageSource imageSource = new ImageSource(buffer, downsampler.arrayPool, downsampler.bitmapPool, 20, false);
                // Both Downsampler paths reuse the delegate's array and bitmap pools and use
                // DEFAULT_STRATEGY.
                return downsampler.decode(imageSource, width, height, options, Downsampler.DEFAULT_STRATEGY);
            }
            case 1: {
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor) source;
                Downsampler downsampler = (Downsampler) this.delegate;
                ImageSource imageSource = new ImageSource(descriptor, downsampler.arrayPool, downsampler.bitmapPool);
                return downsampler.decode(imageSource, width, height, options, Downsampler.DEFAULT_STRATEGY);
            }
            default:
                // The wrapped bitmap is handed to BitmapResource.obtain together with the pool
                // delegate.
                return BitmapResource.obtain(((BitmapWrapper) source).get(), (BitmapPool) this.delegate);
        }
    }

    public final boolean handles(Object source, Options options) {
        // Only variant 1 can reject a source; every other variant accepts anything.
        switch (this.variant) {
            case 1: {
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor) source;
                String manufacturer = Build.MANUFACTURER;
                // On HUAWEI and HONOR devices only descriptors up to 512 MB are accepted; never under Robolectric.
                return (!"HUAWEI".equalsIgnoreCase(manufacturer) && !"HONOR".equalsIgnoreCase(manufacturer)
                        || descriptor.getStatSize() <= 536870912L) && !"robolectric".equals(Build.FINGERPRINT);
            }
            default:
                return true;
        }
    }
}
