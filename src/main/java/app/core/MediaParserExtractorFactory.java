/*
 * HLS extractor factory that hands each chunk's parameters unchanged to the static
 * MediaParserHlsMediaChunkExtractor.Oo0O and returns whatever extractor it builds. Which extractor
 * is used therefore rests entirely with that method, and this class keeps no state of its own.
 */
package app.core;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.hls.HlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor;
import androidx.media3.exoplayer.hls.MediaParserHlsMediaChunkExtractor;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class MediaParserExtractorFactory implements HlsExtractorFactory {

    @Override
    public final HlsMediaChunkExtractor createExtractor(
            Uri uri,
            Format format,
            List<Format> muxedCaptionFormats,
            TimestampAdjuster timestampAdjuster,
            Map<String, List<String>> responseHeaders,
            ExtractorInput sniffingExtractorInput,
            PlayerId playerId)
            throws IOException {
      // An IOException from this call, for example one raised while reading the sniffing input,
      // propagates to the caller as declared.
      return MediaParserHlsMediaChunkExtractor.Oo0O(
          uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, sniffingExtractorInput, playerId);
    }

  }
