package app.core;

import java.util.Arrays;

public abstract class HexTable {
    // Digit value of each ASCII character in base 36 ('0'-'9', 'A'-'Z', 'a'-'z'); -1 for any other character.
    public static final byte[] HEX_VALUES;

    static {
        byte[] table = new byte[128];
        Arrays.fill(table, (byte) -1);
        for (int i = 0; i < 10; i++) {
            table[i + 48] = (byte) i;
        }
        for (int i2 = 0; i2 < 26; i2++) {
            byte value = (byte) (i2 + 10);
            table[i2 + 65] = value;
            table[i2 + 97] = value;
        }
        HEX_VALUES = table;
    }
}
