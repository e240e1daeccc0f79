/*
 * Collects content-info parts in plain fields on API levels that lack the platform ContentInfo;
 * the setters fill the builder, build wraps it in a ResultWrapper, and the same object then
 * answers as the payload.
 */
package app.core;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** The content-info builder below API 31: it keeps the clip, source, flags, link and extras itself. */
public final class LegacyBuilder implements ContentBuilder, ContentPayload {
    public ClipData clip;
    public int source;
    public int flags;
    public Uri uri;
    public Bundle extras;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * The wrapper receives this builder itself, so a setter called after build also changes what
     * the built result reports.
     */
    public ResultWrapper build() {
        return new ResultWrapper(this);
    }

    @Override
    public ClipData getClip() {
        return clip;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    /**
     * Returns null because below API 31 there is no platform ContentInfo behind this payload.
     */
    @Override
    public ContentInfo getPlatformInfo() {
        return null;
    }

    @Override
    public int getSource() {
        return source;
    }
}
