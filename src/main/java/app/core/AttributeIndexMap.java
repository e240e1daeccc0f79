/*
 * Holds one fixed lookup table, filled once when the class loads, that maps the 21 distinct keys 0
 * to 20 onto the values 1 to 21. Callers read it through the public static field.
 */
package app.core;

import android.util.SparseIntArray;

public abstract class AttributeIndexMap {
   public static final SparseIntArray attributeIndexMap = new SparseIntArray();

   static {
      // Keys are appended out of ascending order, so SparseIntArray falls back to a sorted insert
      // and lookups by key still work. A get on a key outside 0 to 20 returns the default 0.
      attributeIndexMap.append(13, 1);
      attributeIndexMap.append(11, 2);
      attributeIndexMap.append(14, 3);
      attributeIndexMap.append(10, 4);
      attributeIndexMap.append(19, 5);
      attributeIndexMap.append(17, 6);
      attributeIndexMap.append(16, 7);
      attributeIndexMap.append(20, 8);
      attributeIndexMap.append(0, 9);
      attributeIndexMap.append(9, 10);
      attributeIndexMap.append(5, 11);
      attributeIndexMap.append(6, 12);
      attributeIndexMap.append(7, 13);
      attributeIndexMap.append(15, 14);
      attributeIndexMap.append(3, 15);
      attributeIndexMap.append(4, 16);
      attributeIndexMap.append(1, 17);
      attributeIndexMap.append(2, 18);
      attributeIndexMap.append(8, 19);
      attributeIndexMap.append(12, 20);
      attributeIndexMap.append(18, 21);
   }
}
