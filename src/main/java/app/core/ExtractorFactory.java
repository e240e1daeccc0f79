/*
 * Media3 ExtractorsFactory that selects one container family by its type code: 0 is fragmented
 * MP4, 1 is Matroska, 2 is MP4 and any other value is MPEG-TS. Each call passes the stored
 * subtitle parser factory to a static method of that extractor class and returns the resulting
 * array. Because the type is fixed at construction, one instance always produces extractors of the
 * same family.
 */
package app.core;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

public final class ExtractorFactory implements ExtractorsFactory {
    public final int type;
    public final SubtitleParser.Factory subtitleParserFactory;

    public ExtractorFactory(SubtitleParser.Factory factory, int type) {
        this.type = type;
        this.subtitleParserFactory = factory;
    }

    @Override
    public final Extractor[] createExtractors() {
        switch (type) {
            case 0:
                return FragmentedMp4Extractor.Oo0o(subtitleParserFactory);
            case 1:
                return MatroskaExtractor.Oo0O(subtitleParserFactory);
            case 2:
                return Mp4Extractor.Oo0o(subtitleParserFactory);
            default:
                return TsExtractor.Oo0o(subtitleParserFactory);
        }
    }
}
