/*
 * Decodes image data in one of three ways picked by kind, with delegate and context cast per kind.
 * Kind 0 wraps another decoder's result for the given Resources. Kind 1 loads an android.resource
 * Uri as a Drawable and converts it to a pooled bitmap. Any other kind feeds an InputStream
 * through pooled tracking and limiting wrappers into a StreamDownsampler. handles applies the same
 * split: the delegate's answer, a scheme check, or true for every stream.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * 资源解码器
 * kind 0：包装另一个解码器；kind 1：解码 android.resource Uri；其他：解码输入流
 */

public final class ImageLoader implements DataDecoder {
    /**
     * Read by both decode and handles; it decides which casts of delegate and context are valid.
     */
    public final int kind;
    public final Object delegate;
    public final Object context;

    /**
     * @param kind 解码方式
     * @param delegate 实际解码器
     * @param context 附加对象
     */
    public ImageLoader(int kind, Object delegate, Object context) {
        this.kind = kind; this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final DecodedResource decode(Object obj, int width, int height, DecodeOptions options) throws Exception {
        switch (kind) {
            case 0:
                DecodedResource decoded = ((DataDecoder) this.delegate).decode(obj, width, height, options);
                Resources resources = (Resources) this.context;
                // A null result from the wrapped decoder is passed on as null rather than wrapped.
                if (decoded == null) {
                    return null;
                }
                return new PooledBitmapResource(resources, decoded);
            case 1:
                Uri uri = (Uri) obj;
                UriResourceDecoder uriDecoder = (UriResourceDecoder) this.delegate;
                PooledBitmapResource bitmapResource = null;
                // 加载资源
                DecodedResource loaded = uriDecoder.decode(uri, options);
                // 如果加载资源成功
                if (loaded != null) {
                    // 图标对象
                    Drawable drawable = (Drawable) ((FutureResource) loaded).get();
                    // 转换为 Bitmap
                    PooledBitmapResource converted = AppUtils2.drawableToBitmap((BitmapReusePool) this.context, drawable, width, height);
                    bitmapResource = converted;
                }
                return bitmapResource;
            default:
                InputStream inputStream = (InputStream) obj;
                boolean ownsStream;
                RecyclableStream recyclableStream;
                // A stream that is already a RecyclableStream belongs to the caller and is not
                // released here; only a wrapper made here is released afterwards.
                if (inputStream instanceof RecyclableStream) {
                    recyclableStream = (RecyclableStream) inputStream;
                    ownsStream = false;
                } else {
                    recyclableStream = new RecyclableStream(
                            inputStream, (PrimitiveArrayPool) this.context);
                    ownsStream = true;
                }
                // 从池中取出或新建跟踪流
                ArrayDeque pool = TrackingInputStream.pool;
                TrackingInputStream pooled;
                synchronized (pool) {
                    // poll returns null on an empty pool, and a new tracking stream is made then;
                    // access is synchronized because the pool is shared static state.
                    pooled = (TrackingInputStream) pool.poll();
                }
                TrackingInputStream trackingStream = pooled == null ? new TrackingInputStream() : pooled;
                trackingStream.source = recyclableStream;
                LimitedInputStream limitedStream = new LimitedInputStream(
                        trackingStream);
                ArrayStorage callbacks = new ArrayStorage(
                        28, recyclableStream, trackingStream);
                PooledBitmapResource result;
                try {
                    StreamDownsampler downsampler = (StreamDownsampler) this.delegate;
                    result = downsampler.decode(
                            new StreamImageReader(limitedStream, downsampler.parsers, downsampler.arrayPool),
                            width, height, options, callbacks);
                } catch (Throwable th) {
                    trackingStream.error = null;
                    trackingStream.source = null;
                    ArrayDeque pool2 = TrackingInputStream.pool;
                    synchronized (pool2) {
                        pool2.offer(trackingStream);
                    }
                    if (ownsStream) {
                        recyclableStream.release();
                    }
                    throw th;
                }
                // 归还跟踪流
                trackingStream.error = null;
                trackingStream.source = null;
                synchronized (pool) {
                    pool.offer(trackingStream);
                }
                if (ownsStream) {
                    recyclableStream.release();
                }
                return result;
        }
    }

    @Override
    public final boolean handles(Object obj, DecodeOptions options) throws IOException {
        int matches = 0;
        switch (kind) {
            case 0:
                return ((DataDecoder) this.delegate).handles(obj, options);
            case 1:
                // Only Uris whose scheme is exactly android.resource are accepted; a null scheme
                // does not match.
                if ("android.resource".equals(((Uri) obj).getScheme())) {
                    matches = 1;
                }
                return matches != 0;
            default:
                InputStream inputStream = (InputStream) obj;
                StreamDownsampler downsampler = (StreamDownsampler) this.delegate;
                downsampler.getClass();
                // Every stream is accepted; getClass only throws if the delegate is null.
                return true;
        }
    }

    /**
     * Shortcut for kind 0, wrapping the decoder's results for these resources.
     */
    public ImageLoader(Resources resources, DataDecoder decoder) {
        this.kind = 0;
        this.context = resources;
        this.delegate = decoder;
    }
}
