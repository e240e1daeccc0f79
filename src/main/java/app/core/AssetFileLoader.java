/*
 * Holds the inputs of an asset-backed load: an executor, a result handler, a file name and a file,
 * plus a byte array picked once from the running API level. openAssetStream opens an asset through
 * a file descriptor. dispatchAsync hands a type code and a payload to the executor, wrapped in a
 * UiTask2 that also carries this loader.
 */
package app.core;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {
    public final Executor executor;
    public final ResultListener2 resultHandler;
    public final String fileName;
    public final File file;
    public boolean closed;
    public byte[] cachedBytes;
    public ResourceInfo2[] entries;
    public final byte[] platformKey;

    /**
     * The AssetManager argument is not kept; openAssetStream takes one again on each call.
     */
    public AssetFileLoader(AssetManager ignored, Executor executor, ResultListener2 resultHandler, String fileName, File file) {
        closed = false;
        this.executor = executor;
        this.resultHandler = resultHandler;
        this.fileName = fileName;
        this.file = file;
        // The byte set depends on the running API level; levels below 24 get none.
        platformKey = Build.VERSION.SDK_INT >= 31 ? AppUtils.EMPTY_BYTES_2 : switch (Build.VERSION.SDK_INT) {
            case 24, 25 -> AppUtils.EMPTY_BYTES_6;
            case 26 -> AppUtils.EMPTY_BYTES_5;
            case 27 -> AppUtils.EMPTY_BYTES_4;
            case 28, 29, 30 -> AppUtils.EMPTY_BYTES_3;
            default -> null;
        };
    }

    /**
     * AssetManager.openFd succeeds only for assets stored uncompressed in the APK, so a compressed
     * or missing asset gives null instead of an exception, and callers must check for null. Other
     * IOExceptions propagate.
     */
    public final FileInputStream openAssetStream(AssetManager assetManager, String assetPath) throws IOException {
        FileInputStream inputStream;

        try {
            AssetFileDescriptor afd = assetManager.openFd(assetPath);
            inputStream = afd.createInputStream();
        } catch (FileNotFoundException e) {
            String errorMsg = e.getMessage();
            if (errorMsg != null) {
                errorMsg.contains("compressed");
            }
            return null;
        }
        return inputStream;
    }

    /**
     * Returns at once. The UiTask2 runs on whatever thread the executor uses, carrying this
     * loader, the type and the payload.
     */
    public final void dispatchAsync(int type, Serializable object) {
        UiTask2 underlying = new UiTask2(this, type, object, 3);
        executor.execute(underlying);
    }
}
