/*
 * On creation, builds a framework media browser service tied to this object and the compat
 * service, stores it as the inherited context, then starts it.
 */
package app.core;

import android.service.media.MediaBrowserService;

import androidx.media.MediaBrowserServiceCompat;

public class MediaBrowserServiceApi26 extends TrueTimeHolder {
    public final MediaBrowserServiceCompat compatService;

    public MediaBrowserServiceApi26(MediaBrowserServiceCompat service) {
        super(service);
        compatService = service;
    }

    @Override
    public final void onCreate() {
        MediaBrowserService frameworkService = new FrameworkBrowserService(this, compatService);
        // Stored before its onCreate runs, so context already refers to it during that call.
        context = frameworkService;
        frameworkService.onCreate();
    }
}
