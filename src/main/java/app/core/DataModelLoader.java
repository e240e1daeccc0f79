/*
 * Turns a model into a ResourceHolder, choosing the model type by kind. Kind 0 takes byte arrays,
 * kind 1 takes strings starting with "data:image", and any other kind takes Files. Each is keyed
 * by an ObjectKey of the model and paired with a fetcher built from the factory.
 */
package app.core;

import java.io.File;

public final class DataModelLoader implements ValueDecoder {

    public final int kind;

    public final Object factory;

    public DataModelLoader(int kind, Object factory) {
        this.kind    = kind;
        this.factory = factory;
    }

    @Override
    public final boolean isSupported(Object model) {
        // For kinds 0 and default, support is decided only by the cast: a model of the wrong type
        // throws ClassCastException instead of returning false.
        byte[] bytes;
        File file;
        switch (kind) {
            case 0:
                bytes = (byte[]) model;
                return true;
            case 1:
                // toString() on a null model throws NullPointerException. Any object whose text
                // begins "data:image" is accepted, not only Strings.
                return model.toString().startsWith("data:image");
            default:
                file = (File) model;
                return true;
        }
    }

    @Override
    public final ResourceHolder decode(Object model, int width, int height, Options options) {
        byte[] bytes;
        File file;
        // factory must match the kind's fetcher. It must be a ByteArrayConverter for 0, a
        // PlatformKind for 1 and a FileCodec otherwise, or the cast throws.
        return switch (kind) {
            case 0 -> {
                bytes = (byte[]) model;
                yield new ResourceHolder(new ObjectKey(bytes), new UriFileFetcher(1, bytes, (ByteArrayConverter) factory));
            }
            case 1 -> new ResourceHolder(new ObjectKey(model), new StreamDataFetcher(0, model.toString(), (PlatformKind) factory));
            default -> {
                file = (File) model;
                yield new ResourceHolder(new ObjectKey(file), new StreamDataFetcher(1, file, (FileCodec) factory));
            }
        };
    }
}
