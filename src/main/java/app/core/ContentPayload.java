/*
 * Accessors for one content transfer: its clip data, flags, source value and platform ContentInfo.
 */
package app.core;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentPayload {
    ClipData getClip();

    int getFlags();

    ContentInfo getPlatformInfo();

    int getSource();
}
