package app.core;

import java.util.ArrayList;

/**
 * The relative calculator's chain of relation codes: entry 0 is the comma-separated chain the user typed,
 * the later entries the relations worked out from it.
 */
public final class TokenList extends ArrayList<String> {

    public TokenList(int capacity) {
        super(capacity);
    }

    /** A copy, kept on the undo stack before each step. */
    public TokenList(TokenList other) {
        super(other);
    }

    /** Adds one relation code to the typed chain (entry 0). */
    public final void append(String token) {
        if (isEmpty()) {
            add(token);
            return;
        }
        String chain = get(0);
        set(0, chain == null || chain.isEmpty() ? token : chain + "," + token);
    }

    /** Adds one worked-out relation. */
    public final void addValue(String value) {
        add(value);
    }
}
