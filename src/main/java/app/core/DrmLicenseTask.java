/*
 * Runnable that passes a DRM session, an offline license helper and a future setter to one of
 * three static OfflineLicenseHelper routines. The mode field picks the routine: 0, 1, or any other
 * value.
 */
package app.core;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

public final class DrmLicenseTask implements Runnable {
    public final DrmSession session;
    public final int mode;
    public final OfflineLicenseHelper helper;
    public final FutureSetter future;

    public DrmLicenseTask(DrmSession drmSession, OfflineLicenseHelper drmLicenseManager, FutureSetter settableFuture) {
        // The three-argument constructor always sets mode to 1, so run() always calls Oo0O for
        // tasks built this way.
        mode = 1;
        helper = drmLicenseManager;
        session = drmSession;
        future = settableFuture;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                OfflineLicenseHelper.O0oO(session, helper, future);
                return;
            case 1:
                OfflineLicenseHelper.Oo0O(session, helper, future);
                return;
            // Any mode other than 0 or 1 falls through to this routine.
            default:
                OfflineLicenseHelper.OoO0(session, helper, future);
        }
    }

    public DrmLicenseTask(OfflineLicenseHelper drmLicenseManager, FutureSetter settableFuture, DrmSession drmSession, int mode) {
        this.mode = mode;
        helper = drmLicenseManager;
        future = settableFuture;
        session = drmSession;
    }
}
