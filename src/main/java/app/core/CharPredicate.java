/*
 * Adapts a char test to the object predicate by casting each argument to Character and unboxing
 * it.
 */
package app.core;

public abstract class CharPredicate implements ObjectPredicate {
    @Override
    public final boolean apply(Object obj) {
        Character ch = (Character) obj;
        return matchesChar(ch.charValue());
    }

    public abstract boolean matchesChar(char c);
}
