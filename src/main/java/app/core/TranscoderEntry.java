package app.core;

/** A registered transcoder: from which resource class to which result class. */
public final class TranscoderEntry {
    public final Class fromClass;
    public final Class toClass;
    public final Transcoder transcoder;

    public TranscoderEntry(Class fromClass, Class toClass, Transcoder transcoder) {
        this.fromClass = fromClass;
        this.toClass = toClass;
        this.transcoder = transcoder;
    }
}
