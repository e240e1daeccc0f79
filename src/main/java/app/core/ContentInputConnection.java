/*
 * Input-connection wrapper that offers committed rich content to a dispatcher first, and passes it
 * to the wrapped connection only if the dispatcher returns false.
 */
package app.core;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final CallbackDispatcher listener;

    public ContentInputConnection(InputConnection connection, CallbackDispatcher dispatcher) {
        super(connection, false);
        listener = dispatcher;
    }

    @Override
    public final boolean commitContent(InputContentInfo info, int flags, Bundle bundle) {
        // The request is built only for non-null content on API 25 or later; otherwise the
        // dispatcher receives null.
        ContentRequest request = info != null && Build.VERSION.SDK_INT >= 25 ? new ContentRequest(12, new InputContentInfoWrapper(info)) : null;
        if (listener.commitContent(request, flags, bundle)) {
            return true;
        }
        return super.commitContent(info, flags, bundle);
    }
}
