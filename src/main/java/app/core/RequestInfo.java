package app.core;

public final class RequestInfo {

    public final RemoteCallOperation cacheRoot;
    public final int linkCount;
    public final RequestTarget task;

    public RequestInfo(RemoteCallOperation cacheRoot, int linkCount, RequestTarget task) {
        this.cacheRoot = cacheRoot;
        this.linkCount = linkCount;
        this.task = task;
    }
}
