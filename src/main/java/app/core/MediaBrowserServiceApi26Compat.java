/*
 * Subclass of MediaBrowserServiceApi26 that adds nothing and passes the owning
 * MediaBrowserServiceCompat straight to the parent constructor.
 */
package app.core;

import androidx.media.MediaBrowserServiceCompat;

public final class MediaBrowserServiceApi26Compat extends MediaBrowserServiceApi26 {
    public MediaBrowserServiceApi26Compat(final MediaBrowserServiceCompat owner) {
        super(owner);
    }
}
