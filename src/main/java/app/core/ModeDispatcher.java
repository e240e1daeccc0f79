/*
 * Implements several unrelated callback interfaces in one class and picks behaviour from an int
 * mode fixed at construction. apply converts its input according to the mode: it handles an
 * extractor, turns a cue into a bundle, or turns a bundle into a cue. onApplyWindowInsets gives
 * the view bottom padding from the insets. The remaining interface methods forward straight to
 * static helpers. The static methods read or write Configuration and window layout fields directly
 * and return the downloads content URI.
 */
package app.core;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import androidx.media3.common.FlagSet;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.C;
import androidx.media3.datasource.BitmapUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.exoplayer.image.ImageDecoderException;
import androidx.media3.extractor.Extractor;

import com.garbetro.android.tools.AesjjmActivity;
import com.garbetro.android.tools.Base64Activity;
import com.garbetro.android.tools.BilliardsLineActivity;
import com.google.common.base.Function;

import java.io.IOException;

public final class ModeDispatcher implements Function<Object, Object>, OnApplyWindowInsetsListener, ListenerSet.IterationFinishedEvent, BitmapFactoryImageDecoder.BitmapDecoder, ViewVisitor, CacheKeyFactory {
    /**
     * Selects the branch in apply and onApplyWindowInsets; any value not listed falls to the
     * default branch, so mode 0 makes apply turn a Bundle into a Cue.
     */
    public final int mode;

    public ModeDispatcher(int mode) {
        this.mode = mode;
    }

    public static int getFontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static ImageDecoder.Source asImageSource(Object source) {
        // A plain cast, so any argument that is not an ImageDecoder.Source throws
        // ClassCastException.
        return (ImageDecoder.Source)source;
    }

    public static Uri getDownloadsContentUri() {
        return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
    }

    @Override
    public Object apply(Object input) {
        // The input's type must match the mode: 25 expects an Extractor, 28 a Cue, and every other
        // mode a Bundle; a mismatch throws ClassCastException.
        switch(this.mode) {
        case 25 -> {
            return ((Extractor)input).getUnderlyingImplementation().getClass().getSimpleName();
        }
        case 28 -> {
            return ((Cue)input).toSerializableBundle();
        }
        default -> {
            return Cue.fromBundle((Bundle)input);
        }
        }
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        // Delegates to the default key factory, so the mode has no effect on the key.
        return CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec);
    }

    @Override
    public Bitmap decode(byte[] data, int length) throws ImageDecoderException {
        try {
            return BitmapUtil.decode(data, length, null, C.LENGTH_UNSET);
        } catch (IOException e) {
            throw new ImageDecoderException(e);
        }
    }

    @Override
    public void invoke(Object listener, FlagSet flags) {
        // Nothing to do once an iteration of the preload listeners finishes.
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {


        // Every branch sets the same padding: left, top and right become zero, which replaces any
        // padding set earlier, and bottom comes from the insets.
        switch (mode) {
            case 13:
                int zero = AesjjmActivity.ZERO;
                view.setPadding(0,0,0,insets.impl.getInsets(519).bottom);
                break;
            case 19:
                int defaultFlag = Base64Activity.defaultFlag;
                view.setPadding(0,0,0,insets.impl.getInsets(519).bottom);
                break;

            default:
                int DEFAULT_STATE = BilliardsLineActivity.DEFAULT_STATE;
                view.setPadding(0,0,0,insets.impl.getInsets(519).bottom);
                break;
        }

        // The insets are returned unchanged, so the view only pads itself and does not mark them
        // consumed.
        return insets;
    }
}
