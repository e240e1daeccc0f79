package app.core;

import java.util.List;

/** A batch of telemetry records with its code. */
public class IdListParcelable {
    public final int code;
    public List items;

    public IdListParcelable(int code, List items) {
        this.code = code;
        this.items = items;
    }
}
