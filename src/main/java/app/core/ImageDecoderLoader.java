/*
 * Decodes images through the platform ImageDecoder. Type 0 takes a ByteBuffer and any other type
 * takes an InputStream. The source built from the input goes to the ImageSourceDecoder together
 * with the requested width, height and options.
 */
package app.core;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageDecoderLoader implements ResourceDecoder {
    public final int type;
    public final ImageSourceDecoder decoder;

    public ImageDecoderLoader(int i) {
        this.type = i;
        switch (i) {
            case 1:
                this.decoder = new ImageSourceDecoder();
                break;
            default:
                this.decoder = new ImageSourceDecoder();
                break;
        }
    }

    @Override
    public final Resource decode(Object obj, int i, int i2, Options options) throws IOException {
        // Stream input is first passed through ByteBufferUtils.fromStream, and the source is
        // created from that result.
        switch (this.type) {
            case 0:
                return this.decoder.decode(ImageDecoder.createSource((ByteBuffer) obj), i, i2, options);
            default:
                return this.decoder.decode(ImageDecoder.createSource(ByteBufferUtils.fromStream((InputStream) obj)), i, i2, options);
        }
    }

    @Override
    public final boolean handles(Object obj, Options options) {
        // Every input is accepted. The cast throws ClassCastException only when the object is not
        // of the class that the type expects.
        switch (this.type) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                return true;
            default:
                InputStream inputStream = (InputStream) obj;
                return true;
        }
    }
}
