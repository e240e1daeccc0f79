/*
 * Validates float literal syntax without converting anything. The single method walks the text
 * with two indices: start moves forward and end moves backward. It works in stages: trimming,
 * sign, a hexadecimal or decimal mantissa, then an optional exponent and suffix. start also serves
 * as a status value: -1 means the mantissa was rejected, and a value past end means all the text
 * was consumed and is accepted.
 */
package app.core;

public abstract class FloatLiterals extends ExtensionBase {
    // Tells whether the string, ignoring surrounding whitespace and control characters, is a
    // Java float literal: decimal or hexadecimal, with optional exponent and f/d suffix, or NaN/Infinity.
    public static final boolean isFloatLiteral(String s) {
        int end = s.length() - 1;
        int start;
        // Skips leading characters up to and including the space code, which covers ASCII control
        // characters; text that is entirely such characters fails at the final return false.
        for (start = 0; start <= end && s.charAt(start) <= ' '; start++) {}
        if (start <= end) {
            // Trims from the right, but stops at start so at least one character remains.
            for (; end > start && s.charAt(end) <= ' '; end--) {}
            if (s.charAt(start) == '+' || s.charAt(start) == '-') {
                start++;
            }
            // A bare sign such as "+" leaves nothing to check and is rejected.
            if (start <= end) {
                int hex;
                if (s.charAt(start) == '0') {
                    int next = start + 1;
                    // A lone "0" (or "-0") is complete and accepted immediately.
                    if (next > end) {
                        return true;
                    }
                    // "| 0x20" folds ASCII letters to lower case; 120 is 'x'
                    if ((s.charAt(next) | 0x20) == 120) {
                        start += 2;
                        int pos;
                        for (pos = start; pos <= end; pos++) {
                            char c = s.charAt(pos);
                            // The unsigned 16-bit mask makes characters below '0' wrap to large
                            // values, so each test is a single range check. The loop stops at the
                            // first character that is neither 0-9 nor a-f/A-F.
                            if ((c - 48 & 0xffff) >= 10 && ((c | 0x20) - 97 & 0xffff) >= 6) {
                                break;
                            }
                        }
                        int hasIntegerDigits = start != pos ? 1 : 0;
                        // Hex text that ends right after its digits, such as "0x1", is rejected,
                        // because a hex float must go on to a binary exponent.
                        if (pos <= end) {
                            int hasFractionDigits;
                            if (s.charAt(pos) == '.') {
                                pos++;
                                int fractionEnd;
                                for (fractionEnd = pos; fractionEnd <= end; fractionEnd++) {
                                    char c = s.charAt(fractionEnd);
                                    if ((c - 48 & 0xffff) >= 10 && ((c | 0x20) - 97 & 0xffff) >= 6) {
                                        break;
                                    }
                                }
                                hasFractionDigits = pos != fractionEnd ? 1 : 0;
                                pos = fractionEnd;
                            } else {
                                hasFractionDigits = 0;
                            }
                            // "0x.p1" has digits on neither side of the point and is rejected,
                            // whereas "0x1.p1" and "0x.8p1" keep going.
                            if (hasIntegerDigits != 0 || hasFractionDigits != 0) {
                                start = pos;
                            } else {
                                start = -1;
                            }
                        } else {
                            start = -1;
                        }
                        if (start == -1 || start > end) {
                            return false;
                        }
                        // Hex mantissa accepted, and start now points at what must be the 'p'
                        // exponent marker.
                        hex = 1;
                    } else {
                        hex = 0;
                    }
                } else {
                    hex = 0;
                }
                if (hex == 0) {
                    int pos;
                    for (pos = start; pos <= end && (s.charAt(pos) - 48 & 0xffff) < 10; pos++) {}
                    int hasIntegerDigits = start != pos ? 1 : 0;
                    // Only digits remain, as in "123", so start goes past end and the text is
                    // accepted below.
                    if (pos > end) {
                        start = pos;
                    } else {
                        int hasFractionDigits;
                        if (s.charAt(pos) == '.') {
                            pos++;
                            // start ends just past the fraction digits. For "1.5", that is one
                            // beyond the last index, so the literal is accepted at the start > end
                            // check.
                            for (start = pos; start <= end && (s.charAt(start) - 48 & 0xffff) < 10; start++) {}
                            if (pos != start) {
                                hasFractionDigits = 1;
                            } else {
                                hasFractionDigits = 0;
                            }
                        } else {
                            start = pos;
                            hasFractionDigits = 0;
                        }
                        // With no digits at all, only the special words are allowed. The remaining
                        // length chooses which one: in "-Infinity" the sign leaves start at 1 and
                        // end at 8, so end equals start + 7 and "Infinity" must be found exactly
                        // at start.
                        if (hasIntegerDigits == 0 && hasFractionDigits == 0) {
                            String word;
                            if (end == start + 2) {
                                word = "NaN";
                            } else if (end == start + 7) {
                                word = "Infinity";
                            } else {
                                word = null;
                            }
                            if (word == null || StringSearch.indexOf(s, word, start, false) != start) {
                                start = -1;
                            } else {
                                // Moving start past end makes the check below accept the word as a
                                // complete literal.
                                start = end + 1;
                            }
                        }
                    }
                    if (start == -1) {
                        return false;
                    }
                    if (start > end) {
                        return true;
                    }
                }
                // exponent marker: 112 is 'p' for hex, 101 is 'e' for decimal; 102/100 are the f/d suffixes
                int after = start + 1;
                int marker = s.charAt(start) | 0x20;
                if (marker != (hex != 0 ? 112 : 101)) {
                    // When the character is not an exponent marker, only a decimal mantissa
                    // followed by a single f or d as the very last character is accepted. So
                    // "1.5f" passes, but "1.5x", "1.5fd" and "0x1f" fail.
                    if (hex != 0 || marker != 102 && marker != 100 || after <= end) {
                        return false;
                    }
                } else {
                    // An exponent marker with nothing after it, as in "1e", is rejected.
                    if (after > end) {
                        return false;
                    }
                    if (s.charAt(after) == '+' || s.charAt(after) == '-') {
                        after = start + 2;
                        // A sign needs at least one more character after it, so "1e+" fails.
                        if (after > end) {
                            return false;
                        }
                    }
                    for (; after <= end && (s.charAt(after) - 48 & 0xffff) < 10; after++) {}
                    if (after <= end) {
                        // After the exponent digits, at most one trailing character may remain,
                        // and it must be an f or d suffix.
                        if (after != end) {
                            return false;
                        }
                        int suffix = s.charAt(after) | 0x20;
                        if (suffix != 102 && suffix != 100) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }
}
