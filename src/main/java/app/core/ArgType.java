/*
 * Abstract argument kind that reads and writes Bundle values, parses strings and formats values,
 * with a boolean nullable flag fixed at construction. The static block builds 16 shared instances:
 * 6 ArgType2 and 10 NullableArgType, each from a boolean and an int. toString always returns
 * currTypeName.
 */
package app.core;

import android.os.Bundle;

public abstract class ArgType {

    public static final NullableArgType nullableType6;
    public static final ArgType2 nullableType0;
    public static final ArgType2 nullableType1;
    public static final NullableArgType nonNullType7;
    public static final NullableArgType nonNullType8;
    public static final ArgType2 nonNullType2;
    public static final NullableArgType nonNullType9;
    public static final NullableArgType nonNullType0;
    public static final NullableArgType nonNullType3;
    public static final ArgType2 nonNullType5;
    public static final ArgType2 nonNullType4;
    public static final NullableArgType nullableType5;
    public static final NullableArgType nullableType2;
    public static final ArgType2 nullableType3;
    public static final NullableArgType nullableType4;
    public static final NullableArgType nullableType7;

    static {
        nonNullType2 = new ArgType2(false, 2);
        nonNullType4 = new ArgType2(false, 4);
        nullableType4 = new NullableArgType(true, 4);
        nullableType5 = new NullableArgType(true, 5);
        nullableType3 = new ArgType2(false, 3);
        nullableType6 = new NullableArgType(true, 6);
        nonNullType7 = new NullableArgType(true, 7);
        nullableType1 = new ArgType2(false, 1);
        nullableType2 = new NullableArgType(true, 2);
        nonNullType3 = new NullableArgType(true, 3);
        nullableType0 = new ArgType2(false, 0);
        nonNullType0 = new NullableArgType(true, 0);
        nullableType7 = new NullableArgType(true, 1);
        nonNullType5 = new ArgType2(true, 5);
        nonNullType8 = new NullableArgType(true, 8);
        nonNullType9 = new NullableArgType(true, 9);
    }

    /**
     * Set only by the constructor and never changed afterwards.
     */
    public final boolean nullable;

    public ArgType(boolean nullable) {
        this.nullable = nullable;
    }

    public abstract Object get(String str, Bundle bundle);

    public abstract void put(Bundle bundle, String str, Object obj);

    public abstract Object parse(String value);

    /**
     * The base version ignores defaultValue and returns parse(value), so any failure from parse
     * propagates unless a subclass overrides this.
     */
    public Object parseOrDefault(String value, Object defaultValue) {
        return parse(value);
    }

    /**
     * String.valueOf turns null into the text "null" instead of throwing.
     */
    public String valueToString(Object value) {
        return String.valueOf(value);
    }

    public abstract String currTypeName();

    @Override
    public final String toString() {
        return currTypeName();
    }
}
