package app.core;

import java.util.ArrayList;
import java.util.List;

/** What every image request starts from: the default request listeners and the default options. */
public final class GlideSettings {
    public final List defaultRequestListeners = new ArrayList();
    public ImageRequestBuilder defaultRequestOptions;
}
