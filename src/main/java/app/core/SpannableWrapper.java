/*
 * Wraps a Spannable and passes every read straight through to it. The two mutating calls, setSpan
 * and removeSpan, first call ensureCopied, which may once swap in a SpannableString copy. After
 * that, every mutation goes to whichever spannable is then held. The no-argument constructor
 * leaves spannable null, so spannable must be set before any method is called.
 */
package app.core;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.stream.IntStream;

public final class SpannableWrapper implements Spannable {
    /**
     * Set by the first ensureCopied call whether or not a copy was made, and never reset.
     */
    public boolean copied;
    public Spannable spannable;

    public SpannableWrapper() {
        this.copied = false;
    }

    public SpannableWrapper(Spannable spannable) {
        this.copied = false;
        this.spannable = spannable;
    }

    // Before the first modification, replaces the wrapped text with a plain copy when needed.
    public final void ensureCopied() {
        if (!this.copied) {
            int sdkInt = Build.VERSION.SDK_INT;
            // The provider is chosen at API 28. Only when it reports that the text needs copying
            // is a SpannableString made from it, which keeps the text and its spans.
            if ((sdkInt < 28 ? new DeviceInfoProvider(5) : new DeviceInfoProviderV28(5)).needsCopy(this.spannable)) {
                this.spannable = new SpannableString(this.spannable);
            }
        }

        // Set outside the check, so at most one copy is ever made, even if a later check would
        // have asked for one.
        this.copied = true;
    }

    @Override
    public char charAt(int index) {
        return this.spannable.charAt(index);
    }

    @Override
    public IntStream chars() {
        return this.spannable.chars();
    }

    @Override
    public IntStream codePoints() {
        return this.spannable.codePoints();
    }

    @Override
    public int getSpanEnd(Object spans) {
        return this.spannable.getSpanEnd(spans);
    }

    @Override
    public int getSpanFlags(Object spans) {
        return this.spannable.getSpanFlags(spans);
    }

    @Override
    public int getSpanStart(Object spans) {
        return this.spannable.getSpanStart(spans);
    }

    @Override
    public Object[] getSpans(int queryStart, int queryEnd, Class kind) {
        return this.spannable.getSpans(queryStart, queryEnd, kind);
    }

    @Override
    public int length() {
        return this.spannable.length();
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class kind) {
        return this.spannable.nextSpanTransition(start, limit, kind);
    }

    @Override
    public void removeSpan(Object what) {
        ensureCopied();
        this.spannable.removeSpan(what);
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        ensureCopied();
        this.spannable.setSpan(what, start, end, flags);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return this.spannable.subSequence(start, end);
    }

    @Override
    public String toString() {
        return this.spannable.toString();
    }
}
