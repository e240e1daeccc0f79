package app.core;

/** A key with the label shown for it (a channel of the learning hall, for one). */
public final class KeyValue {
    public final String key;
    public final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
