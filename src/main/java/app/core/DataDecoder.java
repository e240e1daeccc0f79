package app.core;

import java.io.IOException;

/** Decodes a resource from one kind of data, when it can. */
public interface DataDecoder {
    boolean handles(Object data, DecodeOptions options) throws IOException;

    DecodedResource decode(Object data, int width, int height, DecodeOptions options) throws IOException;
}
