/*
 * Static lookup table from one set of small integer codes to another, filled once during class
 * initialisation.
 */
package app.core;

import android.util.SparseIntArray;

public abstract class SparseIntMapping {
    public static final SparseIntArray mapping;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        mapping = sparseIntArray;
        // Keys are appended out of order. SparseIntArray.append falls back to a sorted put when a
        // key is not larger than the last one, so lookups by key still work.
        sparseIntArray.append(0, 1);
        mapping.append(11, 2);
        mapping.append(7, 4);
        mapping.append(8, 5);
        mapping.append(9, 6);
        mapping.append(1, 19);
        mapping.append(2, 20);
        mapping.append(5, 7);
        mapping.append(18, 8);
        mapping.append(17, 9);
        mapping.append(15, 10);
        mapping.append(13, 12);
        mapping.append(12, 13);
        mapping.append(6, 14);
        mapping.append(3, 15);
        mapping.append(4, 16);
        mapping.append(10, 17);
        mapping.append(14, 18);
    }
}
