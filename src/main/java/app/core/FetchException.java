package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A failed load, with every cause that made it fail. */
public final class FetchException extends Exception {
    public final List causes;

    public FetchException(String message) {
        this(message, Collections.emptyList());
    }

    public FetchException(String message, List causes) {
        super(message);
        this.causes = causes;
        setStackTrace(new StackTraceElement[0]);
    }

    /** The causes at the bottom of the tree of failures. */
    public static void collectRootCauses(Throwable t, ArrayList out) {
        if (t instanceof FetchException) {
            for (Object cause : ((FetchException) t).causes) {
                collectRootCauses((Throwable) cause, out);
            }
        } else if (t != null) {
            out.add(t);
        }
    }
}
