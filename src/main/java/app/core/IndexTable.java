/*
 * Fixed static mapping from the keys 0 to 12 onto distinct values between 1 and 14, filled once
 * when the class is loaded.
 */
package app.core;

import android.util.SparseIntArray;

public abstract class IndexTable {
    public static final SparseIntArray table = new SparseIntArray();
    static {
        table.append(0, 8);
        table.append(4, 4);
        table.append(5, 1);
        table.append(6, 2);
        table.append(1, 7);
        table.append(7, 6);
        table.append(9, 5);
        table.append(3, 9);
        table.append(2, 10);
        table.append(8, 11);
        table.append(10, 12);
        table.append(11, 13);
        table.append(12, 14);
    }
}
