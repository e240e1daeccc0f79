/*
 * Adapts the platform ContentInfo and its Builder to the ContentBuilder and ContentPayload
 * interfaces, with one class serving both roles. A builder-mode instance (mode 0) takes the
 * setters and build(), which wraps the finished ContentInfo in a new mode-1 instance inside a
 * ResultWrapper; the getters then read from that instance.
 */
package app.core;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import java.util.Objects;

/**
 * 平台 ContentInfo 的包装：mode 为 0 时 wrapped 是 ContentInfo.Builder，为 1 时是已构建的 ContentInfo
 */
public final class ApiThirtyOneBuilder implements ContentBuilder, ContentPayload {
    public final int mode;
    public final Object wrapped;

    public ApiThirtyOneBuilder(ContentInfo ci) {
        mode = 1;
        wrapped = Objects.requireNonNull(ci);
    }

    /**
     * Getters cast wrapped to ContentInfo and so work only in mode 1; in mode 0 they throw
     * ClassCastException, and the setters below do the same in mode 1.
     */
    @Override public int getSource() { return ((ContentInfo) wrapped).getSource(); }

    @Override public ContentInfo getPlatformInfo() { return (ContentInfo) wrapped; }

    @Override public ClipData getClip() { return ((ContentInfo) wrapped).getClip(); }

    @Override public void setUri(Uri uri) { ((ContentInfo.Builder) wrapped).setLinkUri(uri); }

    @Override public void setFlags(int flags) {
        ((ContentInfo.Builder) wrapped).setFlags(flags);
    }

    @Override public int getFlags() { return ((ContentInfo) wrapped).getFlags(); }

    @Override public ResultWrapper build() { return new ResultWrapper(new ApiThirtyOneBuilder(((ContentInfo.Builder) wrapped).build())); }

    @Override public void setExtras(Bundle e) { ((ContentInfo.Builder) wrapped).setExtras(e); }

    @Override public String toString() {
        switch (mode) {
            case 1:
                return "ContentInfoCompat{" + (ContentInfo) wrapped + "}";
            default:
                return super.toString();
        }
    }

    public ApiThirtyOneBuilder(ClipData clip, int src) {
        mode = 0;
        wrapped = BuilderFactory.newContentBuilder(clip, src);
    }
}
