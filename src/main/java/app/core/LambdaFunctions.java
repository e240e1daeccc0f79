/*
 * A single UnaryFunction class whose mode picks one of three conversions, with one shared instance
 * per mode. Mode 0 reads a list whose first two elements are CornerScale objects, returning the
 * second one's value as an Integer only when both labels pass StringHelper.isValid, otherwise
 * null. Mode 1 turns a stack trace element into its string form, and any other mode returns
 * describe() of a NamedItem.
 */
package app.core;

import java.util.List;

public final class LambdaFunctions extends FunctionBase implements UnaryFunction {
    public static final LambdaFunctions pairValidator = new LambdaFunctions(1, 0);
    public static final LambdaFunctions stackTraceFormatter = new LambdaFunctions(1, 1);
    public static final LambdaFunctions defaultMapper = new LambdaFunctions(1, 2);
    public final int mode;

    public LambdaFunctions(final int n, final int mode) {
        super(n);
        this.mode = mode;
    }

    @Override
    public final Object invoke(final Object o) {
        final int mode = this.mode;
        switch (mode) {
            case 0: {
                final List list = (List) o;
                Preconditions2.checkParameter("it", list);
                final String s = (String) ((CornerScale) list.get(0)).label;
                final CornerScale second = (CornerScale) list.get(1);
                final String s2 = (String) second.label;
                // The value is read as any Number and truncated by intValue, so 2.9 gives 2.
                final int intValue = ((Number) second.value).intValue();
                if (StringHelper.isValid(s) && StringHelper.isValid(s2)) {
                    return Integer.valueOf(intValue);
                }
                return null;
            }
            case 1: {
                final StackTraceElement element = (StackTraceElement) o;
                Preconditions2.checkParameter("it", element);
                final String s = element.toString();
                Preconditions2.checkExpression("toString(...)", s);
                return s;
            }
            default: {
                final NamedItem item = (NamedItem) o;
                Preconditions2.checkParameter("it", item);
                return item.describe();
            }
        }
    }
}
