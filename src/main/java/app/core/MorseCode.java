/*
 * Two-way text codec built on two static tables filled once by the static block: code maps a code
 * point to a pattern of 0s and 1s, and text maps the pattern back. encode upper-cases its input
 * and writes one dot-dash pattern per code point, each followed by a slash; decode splits on
 * slashes, turns dots and dashes back into 0s and 1s, and looks each token up. A code point with
 * no table entry falls back to its plain binary digits, and decode parses unknown tokens as
 * binary.
 */
package app.core;

import java.util.HashMap;
import java.util.StringTokenizer;

public final class MorseCode {
    /**
     * Keyed by Integer code point; values store a dot as '0' and a dash as '1'.
     */
    public static final HashMap code = new HashMap();
    /**
     * Inverse of code, keyed by the stored pattern.
     */
    public static final HashMap text = new HashMap();

    public static String encode(String str) {
        if (str == null) {
            // Null input throws IllegalArgumentException; empty input returns an empty string.
            throw new IllegalArgumentException(AppUtils2.decodeText(855731206, ""));
        }
        StringBuilder sb = new StringBuilder();
        String strUpperCase = str.toUpperCase();
        int i = 0;
        // Counts and indexes by code point rather than char, so a surrogate pair becomes one
        // pattern.
        while (i < strUpperCase.codePointCount(0, strUpperCase.length())) {
            int iCodePointAt = strUpperCase.codePointAt(strUpperCase.offsetByCodePoints(0, i));
            String str2 = (String) code.get(Integer.valueOf(iCodePointAt));
            if (str2 == null) {
                // Fallback: if '#' (35) has no entry it is written as binary 100011, which becomes
                // -...-- below.
                str2 = Integer.toBinaryString(iCodePointAt);
            }
            // Every pattern is followed by '/', including the last, so "ET" encodes as ./-/ given
            // the fixed entries E → 0 and T → 1.
            sb.append(str2.replace('0', '.').replace('1', '-'));
            sb.append('/');
            i++;
        }
        return sb.toString();
    }

    public static String decode(String str) {
        if (str == null) {
            throw new IllegalArgumentException(AppUtils2.decodeText(2094822289, ""));
        }
        StringBuilder sb = new StringBuilder();
        // StringTokenizer skips empty tokens, so the trailing slash and any doubled slashes
        // produce nothing.
        StringTokenizer stringTokenizer = new StringTokenizer(str, String.valueOf('/'));
        while (stringTokenizer.hasMoreTokens()) {
            // Restores the stored form, e.g. "-" becomes "1", which the table maps back to 'T'.
            String token = stringTokenizer.nextToken().replace('.', '0').replace('-', '1');
            Integer num = (Integer) text.get(token);
            if (num == null) {
                // Unregistered tokens are parsed as base 2; a token with any other character
                // throws NumberFormatException.
                num = Integer.valueOf(token, 2);
            }
            // A parsed value beyond the Unicode range makes appendCodePoint throw
            // IllegalArgumentException.
            sb.appendCodePoint(num);
        }
        return sb.toString();
    }

    public static void register(Character ch, String str) {
        // Keys come from a single char, so only BMP characters can be registered; re-registering a
        // character or pattern overwrites the earlier entry in that table.
        code.put(Integer.valueOf(ch.charValue()), str);
        text.put(str, Integer.valueOf(ch.charValue()));
    }

    // Fills both lookup tables; characters and codes are resolved at runtime
    static {
        // This block makes five register calls; only 'E' → "0" and 'T' → "1" are fixed here, while
        // the other three characters and their patterns are resolved by the calls they contain.
        register(MathUtils.selectChar("", 1512808041,
                MathUtils.selectChar("", 1512808008, MathUtils.selectChar("", 1513920534, 'A', 'B'), 'C'), 'D'),
                AppUtils2.decodeText(1513890790, ""));
        register('E', "0");
        register(MathUtils.selectChar("", 1513890904,
                MathUtils.selectChar("", 1512806966,
                MathUtils.selectChar("", 1512706551,
                MathUtils.selectChar("", 1513889798,
                MathUtils.selectChar("", 1513920520,
                MathUtils.selectChar("", 1513920567,
                MathUtils.selectChar("", 1512706518,
                MathUtils.selectChar("", 1513890789,
                MathUtils.selectChar("", 1512706550,
                MathUtils.selectChar("", 1513920535,
                MathUtils.selectChar("", 1512706583,
                MathUtils.selectChar("", 1513889799, MathUtils.selectChar("", 1512706568, 'F', 'G'), 'H'), 'I'), 'J'), 'K'), 'L'),
                'M'), 'N'), 'O'), 'P'), 'Q'), 'R'), 'S'), AppUtils2.decodeText(1513890855, ""));
        register('T', "1");
        register(MathUtils.selectChar("", 1710472327,
                MathUtils.selectChar("", 244135863,
                MathUtils.selectChar("", 244880438,
                MathUtils.selectChar("", 207942839,
                MathUtils.selectChar("", 1485305529,
                MathUtils.selectChar("", 1492489637,
                MathUtils.selectChar("", 207896842,
                MathUtils.selectChar("", 207251560,
                MathUtils.selectChar("", 1485305496,
                MathUtils.selectChar("", 207912151,
                MathUtils.selectChar("", 1492488582,
                MathUtils.selectChar("", 1492489671,
                MathUtils.selectChar("", 207896841,
                MathUtils.selectChar("", 244236247,
                MathUtils.selectChar("", 244880439,
                MathUtils.selectChar("", 207232087,
                MathUtils.selectChar("", 244134740,
                MathUtils.selectChar("", 1492458983,
                MathUtils.selectChar("", 1492458950,
                MathUtils.selectChar("", 1492459015,
                MathUtils.selectChar("", 1492489638,
                MathUtils.selectChar("", 1485204007,
                MathUtils.selectChar("", 1485204006,
                MathUtils.selectChar("", 1485204039,
                MathUtils.selectChar("", 1485202950,
                MathUtils.selectChar("", 1485304423,
                MathUtils.selectChar("", 1492458982,
                MathUtils.selectChar("", 1512806967,
                MathUtils.selectChar("", 1512808040,
                MathUtils.selectChar("", 1512808055,
                MathUtils.selectChar("", 1513890887, MathUtils.selectChar("", 1512706582, MathUtils.selectChar("", 1513890854, 'U', 'V'), 'W'),
                'X'), 'Y'), 'Z'), '0'), '1'), '2'), '3'), '4'), '5'), '6'), '7'), '8'), '9'), '.'), ','), '?'), '\''),
                '!'), '/'), '('), ')'), '&'), ':'), ';'), '='), '+'), '-'), '_'), '"'), '$'), '@'),
                AppUtils2.decodeText(244220904, ""));
    }
}
