/*
 * A NoSuchElementException subtype that only carries the given message.
 */
package app.core;

import java.util.NoSuchElementException;

public final class EmptyQueueException extends NoSuchElementException {
    public EmptyQueueException(String message) {
        super(message);
    }
}
