/*
 * NamedItem holding one immutable long, described as its decimal text; for example, -42 gives
 * "-42".
 */
package app.core;

public final class LongValue extends NamedItem
{
    public final long value;

    static
    {
        // Forces the static initialization of these classes.
        Logger2 debug = Constants.DEFAULT;
        ValueKind[] kinds = ValueKind.$VALUES;
    }

    public LongValue(final long value) {
        this.value = value;
    }

    @Override
    public final String describe() {
        return String.valueOf(this.value);
    }
}
