/*
 * Opens an asset through the AssetManager handed to the superclass, choosing by mode between an
 * AssetFileDescriptor (mode 0) and an InputStream (any other value). decodeAsset, closeResource
 * and getResultType all switch on the same mode, so the opened object, the cast used to close it
 * and the reported type always agree.
 */
package app.core;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Android 资产加载器（文件描述符或输入流）
 */
public final class AssetResourceFetcher extends AsyncLoader {
    /**
     * Fixed at construction; 0 selects file descriptors and every other value selects streams.
     */
    public final int mode;

    /**
     * @param mode 0 打开文件描述符，其他值打开输入流
     */
    public AssetResourceFetcher(AssetManager assetManager, String path, int mode) {
        super(0, path, assetManager);
        this.mode = mode;
    }

    @Override
    public final Object decodeAsset(AssetManager assetManager, String path) throws IOException {
        int mode = this.mode;
        if (mode == 0) {
            return assetManager.openFd(path);
        }
        return assetManager.open(path);
    }

    @Override
    public final void closeResource(Object resource) throws IOException {
        int mode = this.mode;
        if (mode == 0) {
            ((AssetFileDescriptor) resource).close();
        } else {
            ((InputStream) resource).close();
        }
    }

    @Override
    public final Class getResultType() {
        int mode = this.mode;
        if (mode == 0) {
            return AssetFileDescriptor.class;
        }
        return InputStream.class;
    }
}
