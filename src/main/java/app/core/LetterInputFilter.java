/*
 * Text-field input filter that drops every character except ASCII letters and whitespace from
 * newly inserted text. Both mode branches apply the same character test, so the filtering result
 * does not depend on mode.
 */
package app.core;

import android.text.InputFilter;
import android.text.Spanned;

import com.garbetro.android.tools.KxywActivity;
import com.garbetro.android.tools.MnywActivity;

import java.util.HashMap;

// Keeps only ASCII letters and whitespace from the typed text.
public final class LetterInputFilter implements InputFilter {
    /**
     * Selects the switch branch in filter: 0 takes the first case and any other value takes the
     * default.
     */
    public final int mode;

    public LetterInputFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        switch (this.mode) {
            case 0: {
                HashMap map = KxywActivity.CHAR_MAP;
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                            || Character.isWhitespace(c)) {
                        sb.append(c);
                    }
                }
                // Null tells the framework to accept the source unchanged. A new string is
                // returned only when something was dropped: "ab1 c" (5 chars) becomes "ab c" (4
                // chars), while "abc" returns null.
                return sb.length() != end - start ? sb.toString() : null;
            }
            default: {
                HashMap map = MnywActivity.SMALL_CAPS_MAP;
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                            || Character.isWhitespace(c)) {
                        sb.append(c);
                    }
                }
                return sb.length() != end - start ? sb.toString() : null;
            }
        }
    }
}
