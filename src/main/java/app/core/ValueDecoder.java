/*
 * Decoder contract: isSupported tests a source, and decode builds a ResourceHolder from it.
 */
package app.core;

public interface ValueDecoder {
    ResourceHolder decode(Object source, int width, int height, DecodeOptions options);
    boolean isSupported(Object source);
}
