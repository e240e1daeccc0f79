/*
 * Declares a callback that handles an object together with a target file and Options, and returns
 * a boolean.
 */
package app.core;

import java.io.File;

public interface FileCallback {
    boolean handle(Object obj, File file, Options options);
}
