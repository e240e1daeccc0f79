package app.core;

import java.util.ArrayList;

/** The recycle pool's record for one view type: how many views it keeps, and the kept views. */
public final class RecycledViewPoolConfig {
    public int maxSize = 5;
    public final ArrayList pool = new ArrayList();
}
