package app.core;

import android.graphics.drawable.Drawable;

/** Where a load's resource goes (a view, a notification...), and the request it belongs to. */
public interface Target {
    void getSize(ResourceRequest request);

    void removeCallback(ResourceRequest request);

    void onLoadStarted(Drawable placeholder);

    void onLoadCleared(Drawable placeholder);

    void onLoadFailed(Drawable error);

    void onResourceReady(Object resource, Page transition);

    Controller getRequest();

    void setRequest(Controller request);
}
