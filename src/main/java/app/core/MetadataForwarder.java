/*
 * Hands each metadata update to one of two static handlers chosen by kind: 0 goes to
 * DefaultRendererCapabilitiesList.Factory.Oo0O, and any other value goes to DownloadHelper.O0Oo.
 */
package app.core;

import androidx.media3.common.Metadata;
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.offline.DownloadHelper;

public final class MetadataForwarder implements MetadataOutput {
    public final int kind;

    @Override
    public final void onMetadata(Metadata metadata) {
        switch (this.kind) {
            case 0:
                DefaultRendererCapabilitiesList.Factory.Oo0O(metadata);
                return;
            default:
                DownloadHelper.O0Oo(metadata);
                return;
        }
    }

    /**
     * kind is fixed here, so an instance always forwards to the same handler.
     */
    public MetadataForwarder(int i) {
        this.kind = i;
    }
}
