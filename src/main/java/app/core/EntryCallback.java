/*
 * Receives a StackEntry, marks both shared EntryState objects done, then hands the entry, the
 * stored flag and the options to the ActionQueue. The states are set before handleEntry runs, so
 * they already read done if handling throws.
 */
package app.core;

public final class EntryCallback implements Invokable {
    public final EntryState flagA;
    public final EntryState flagB;
    public final ActionQueue handler;

    public final boolean flag;
    public final EntryOptions options;

    public EntryCallback(EntryState a, EntryState b, ActionQueue queue, boolean flag,EntryOptions options) {
        this.flagA = a;
        this.flagB = b;
        this.handler = queue;
        this.flag = flag;
        this.options=options;
    }
    @Override
    public final Object invoke(Object p1) {
        StackEntry entry = (StackEntry) p1;
        Preconditions2.checkNotNull("entry", entry);
        flagA.done = true;
        flagB.done = true;
        handler.handleEntry(entry, this.flag,options);
        return PlatformKind.kindNine;
    }
}
