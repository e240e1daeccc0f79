/*
 * Declares how one input object is applied to a MediaExtractor, which may throw IOException, or to
 * a MediaMetadataRetriever.
 */
package app.core;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public interface MediaVisitor {

    void applyToExtractor(MediaExtractor extractor, Object iAttr) throws IOException;

    void applyToRetriever(MediaMetadataRetriever retriever, Object iAttr);
}
