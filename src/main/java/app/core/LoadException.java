package app.core;

import java.io.IOException;

public final class LoadException extends IOException {
    public LoadException(String str) {
        super(str);
    }
}
