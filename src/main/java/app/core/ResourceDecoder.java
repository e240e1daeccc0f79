/*
 * Decoder contract: handles tests whether a source can be decoded with given options, and decode
 * builds a Resource at the requested width and height.
 */
package app.core;

import java.io.IOException;

public interface ResourceDecoder {
    Resource decode(Object model, int width, int height, Options options) throws Exception;

    boolean handles(Object source, Options options) throws IOException;
}
