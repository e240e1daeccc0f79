/*
 * Stops the owning service when its MediaProjection stops; serviceType decides which class the
 * service is cast to, 0 for BilliardsLineService and any other value for MinimapRadarService.
 */
package app.core;

import android.app.Service;
import android.media.projection.MediaProjection;

import com.garbetro.android.tools.BilliardsLineService;
import com.garbetro.android.tools.MinimapRadarService;

public final class ServiceStopCallback extends MediaProjection.Callback {
    public final int serviceType;

    public final Service service;

    public ServiceStopCallback(Service service, int i) {
        super();
        this.serviceType = i;
        this.service = service;
    }

    @Override
    public final void onStop() {

        switch (this.serviceType) {

            // A service of the other class for the given type makes the cast throw
            // ClassCastException.
            case 0:
                ((BilliardsLineService) this.service).stopSelf();
                return;
            default:
                super.onStop();
                ((MinimapRadarService) this.service).stopSelf();
                return;
        }
    }
}
