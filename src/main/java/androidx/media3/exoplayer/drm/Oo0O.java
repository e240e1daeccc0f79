/*
 * A stateless Consumer that casts each accepted object to an EventDispatcher and passes it to a
 * static DefaultDrmSession helper.
 */
package androidx.media3.exoplayer.drm;

import androidx.media3.common.util.Consumer;

public final class Oo0O implements Consumer {
    public Oo0O() {
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        DefaultDrmSession.Oo0o((DrmSessionEventListener.EventDispatcher) obj);
    }
}
