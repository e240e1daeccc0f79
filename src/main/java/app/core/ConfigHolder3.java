/*
 * Holds a shared EMPTY TypeInfo built entirely from Object types with one Object TypeEntry, plus a
 * per-instance lastValue reference and an AnimatorSet2 counter starting at 0.
 */
package app.core;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConfigHolder3 {
    public static final TypeInfo EMPTY = new TypeInfo(Object.class, Object.class, Object.class, Collections.singletonList(new TypeEntry(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new PlatformKind(10), null)), null);
    public final AtomicReference lastValue = new AtomicReference();
    public final AnimatorSet2 counter = new AnimatorSet2(0);
}
