/*
 * Tests an int against a fixed rule selected by the type given at construction.
 */
package app.core;

// matching rules for int values
public final class ValueFilter {
    // matches value 2
    public static final ValueFilter EQUALS_TWO = new ValueFilter(0);
    // always false
    public static final ValueFilter ALWAYS_FALSE = new ValueFilter(1);
    // matches any except 3 or 5
    public static final ValueFilter NOT_THREE_OR_FIVE = new ValueFilter(2);
    // always false
    public static final ValueFilter NEVER_MATCH = new ValueFilter(3);
    // matches value 2, like EQUALS_TWO
    public static final ValueFilter EQUALS_TWO_ALT = new ValueFilter(4);
    public final int type;

    public ValueFilter(int type) {
        this.type = type;
    }

    /**
     * Types 1 and 3 reject every value, type 0 accepts only 2, and type 2 accepts all values
     * except 3 and 5. Type 4 and any unknown type fall through to the n == 2 test. For example,
     * NOT_THREE_OR_FIVE.matches(4) is true and matches(5) is false.
     */
    public final boolean matches(int n) {
        boolean bl;
        switch (this.type) {
            case 1: {
                bl = false;
                return bl;
            }
            case 3: {
                bl = false;
                return bl;
            }
            case 0: {
                bl = n == 2;
                return bl;
            }
            case 2: {
                bl = n == 3 || n == 5 ? false : true;
                return bl;
            }
        }
        bl = n == 2;
        return bl;
    }
}
