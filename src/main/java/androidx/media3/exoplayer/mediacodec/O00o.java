/*
 * A stateless ScoreProvider that scores each MediaCodecInfo by passing it to a static
 * MediaCodecUtil helper.
 */
package androidx.media3.exoplayer.mediacodec;

public final class O00o implements MediaCodecUtil.ScoreProvider {
    public O00o() {
    }

    @Override // androidx.media3.exoplayer.mediacodec.MediaCodecUtil.ScoreProvider
    public final int getScore(Object obj) {
        return MediaCodecUtil.OoO0((MediaCodecInfo) obj);
    }
}
