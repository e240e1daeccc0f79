package app.core;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

/**
 * The framework media browser service behind a MediaBrowserServiceCompat: it hands the compat
 * service's root to the framework; children can't be passed across, so a load gives none.
 */
public final class ServiceBridge extends MediaBrowserService {
    public final TrueTimeHolder holder;
    public final MediaBrowserServiceCompat compat;

    public ServiceBridge(TrueTimeHolder holder, MediaBrowserServiceCompat compat) {
        this.holder = holder;
        this.compat = compat;
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        MediaBrowserServiceCompat.BrowserRoot root = compat.onGetRoot(clientPackageName, clientUid,
                rootHints == null ? null : new Bundle(rootHints));
        return root == null ? null : new BrowserRoot(root.getRootId(), root.getExtras());
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        result.sendResult(null);
    }
}
