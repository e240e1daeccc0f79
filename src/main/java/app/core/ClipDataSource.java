/*
 * Exposes a clip's content URI, HTML URI, data and description, plus a release call.
 */
package app.core;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipDataSource {
    Uri getContentUri();

    void release();

    Uri getHtmlUri();

    Object getData();

    ClipDescription getDescription();
}
