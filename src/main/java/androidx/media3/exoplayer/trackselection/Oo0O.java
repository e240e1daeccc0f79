/*
 * A Comparator whose kind code decides both what it compares and how. Kinds 0 to 3 compare two
 * Lists with the compareSelections method of the image, audio, video or text track-info type. Kind
 * 4 and every higher value compare two single VideoTrackInfo objects with one of two static
 * helpers. Because of this, an instance suits only the element type its kind expects, and mixing
 * them throws ClassCastException at the cast.
 */
package androidx.media3.exoplayer.trackselection;

import java.util.Comparator;
import java.util.List;

public final class Oo0O implements Comparator {
    // Selects the comparison made in compare().
    public final int OoO0;

    public Oo0O(int i) {
        this.OoO0 = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object other) {
        switch (this.OoO0) {
            case 0:
                return DefaultTrackSelector.ImageTrackInfo.compareSelections((List) obj, (List) other);
            case 1:
                return DefaultTrackSelector.AudioTrackInfo.compareSelections((List) obj, (List) other);
            case 2:
                return DefaultTrackSelector.VideoTrackInfo.compareSelections((List) obj, (List) other);
            case 3:
                return DefaultTrackSelector.TextTrackInfo.compareSelections((List) obj, (List) other);
            // From this branch on, the arguments are single VideoTrackInfo objects, not Lists.
            case 4:
                DefaultTrackSelector.VideoTrackInfo videoTrackInfo = (DefaultTrackSelector.VideoTrackInfo) obj;
                DefaultTrackSelector.VideoTrackInfo otherVideoTrackInfo = (DefaultTrackSelector.VideoTrackInfo) other;
                return DefaultTrackSelector.VideoTrackInfo.Oo0o(videoTrackInfo, otherVideoTrackInfo);
            // Every kind above 4 lands here.
            default:
                DefaultTrackSelector.VideoTrackInfo videoTrack = (DefaultTrackSelector.VideoTrackInfo) obj;
                DefaultTrackSelector.VideoTrackInfo otherVideoTrack = (DefaultTrackSelector.VideoTrackInfo) other;
                return DefaultTrackSelector.VideoTrackInfo.Oo0O(videoTrack, otherVideoTrack);
        }
    }
}
