package app.core;

/** Turns a byte array model into the data a fetcher hands on (a ByteBuffer or an InputStream). */
public interface ByteModelLoader {
    Class getDataClass();

    Object createFetcher(byte[] bytes);
}
