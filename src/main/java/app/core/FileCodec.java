/*
 * Contract for a codec that names its handled type, reads it from a file, and writes it.
 */
package app.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileCodec {

    Class getHandledType();

    Object read(File file) throws FileNotFoundException;

    void write(Object obj) throws IOException;
}
