/*
 * Adapts the platform InputContentInfo to ClipDataSource, and each method forwards to the wrapped
 * instance. One constructor casts a supplied object to InputContentInfo, and the other builds a
 * new one from a content URI, a description and a link URI.
 */
package app.core;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements ClipDataSource {
    public final InputContentInfo info;

    public InputContentInfoWrapper(Object obj) {
        // Any object that is not an InputContentInfo fails here with ClassCastException.
        this.info = (InputContentInfo) obj;
    }

    @Override // app.core.ClipDataSource
    public final Uri getContentUri() {
        return this.info.getContentUri();
    }

    @Override // app.core.ClipDataSource
    public final void release() {
        this.info.requestPermission();
    }

    @Override // app.core.ClipDataSource
    public final Uri getHtmlUri() {
        // The ClipDataSource HTML URI is served by the link URI, which InputContentInfo allows to
        // be null.
        return this.info.getLinkUri();
    }

    @Override // app.core.ClipDataSource
    public final Object getData() {
        return this.info;
    }

    @Override // app.core.ClipDataSource
    public final ClipDescription getDescription() {
        return this.info.getDescription();
    }

    public InputContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
