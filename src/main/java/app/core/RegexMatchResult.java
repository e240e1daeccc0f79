/*
 * Wraps one successful Matcher together with its input, giving the match range and a lazily built
 * group list. next finds the following match by running the same pattern again from where this one
 * ended.
 */
package app.core;

import java.util.List;
import java.util.regex.Matcher;

import app.core.fu0;

public final class RegexMatchResult {
    public m41 groupCollection;
    public final Matcher matcher;
    public final CharSequence input;
    public final n41 groups;

    public RegexMatchResult(Matcher matcher, CharSequence charSequence) {
        Preconditions2.checkNotNullParam("input", charSequence);
        this.matcher = matcher;
        this.input = charSequence;
        this.groups = new n41(this);
    }

    public final List getGroupCollection() {
        // Built on the first call and reused afterwards.
        if (this.groupCollection == null) {
            this.groupCollection = new m41(0, this);
        }
        m41 collection = this.groupCollection;
        Preconditions2.checkNotNull(collection);
        return collection;
    }

    public final fu0 getRange() {
        Matcher matcher = this.matcher;
        return AppUtils.rangeTo(matcher.start(), matcher.end());
    }

    public final RegexMatchResult next() {
        Matcher matcher = this.matcher;
        // An empty match advances by one character so the search makes progress.
        int start = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        CharSequence charSequence = this.input;
        // Past the end there is nothing left to search: for input "ab" with an empty match at 2,
        // start is 3 and null is returned.
        if (start <= charSequence.length()) {
            Matcher newMatcher = matcher.pattern().matcher(charSequence);
            Preconditions2.checkNotNullExpressionValue("matcher(...)", newMatcher);
            return AnimatorUtils.findMatchFrom(newMatcher, start, charSequence);
        }
        return null;
    }
}
