/*
 * Holds one HTTP cookie as nine final fields set only by the constructor. equals and hashCode both
 * use all nine fields, so cookies that compare equal also hash equally. toString renders the
 * cookie in Set-Cookie attribute style: name=value, then expiry, domain, path and flags.
 */
package app.core;

import java.text.DateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public final class Cookie {
    public static final Pattern DATE_PATTERN_1 = Pattern.compile("");
    public static final Pattern DATE_PATTERN_2 = Pattern.compile("");
    public static final Pattern DATE_PATTERN_3 = Pattern.compile("");
    public static final Pattern DATE_PATTERN_4 = Pattern.compile("");
    public final String domain;
    public final long expiresAt;
    public final boolean hostOnly;
    public final boolean httpOnly;
    public final String name;
    public final String path;
    public final boolean persistent;
    public final boolean secure;
    public final String value;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Cookie)) {
            return false;
        }
        Cookie cookie = (Cookie) obj;
        // Primitive fields are compared with ==, and string fields through
        // Preconditions2.areEqual. There is no identity shortcut, so comparing a cookie with
        // itself still walks every field.
        return Preconditions2.areEqual(cookie.name, this.name) && Preconditions2.areEqual(cookie.value, this.value) && cookie.expiresAt == this.expiresAt && Preconditions2.areEqual(cookie.domain, this.domain) && Preconditions2.areEqual(cookie.path, this.path) && cookie.secure == this.secure && cookie.httpOnly == this.httpOnly && cookie.persistent == this.persistent && cookie.hostOnly == this.hostOnly;
    }

    @Override
    public final int hashCode() {
        // Starts from 527 and folds the fields in the same order equals compares them. The
        // multiplier 31 is passed to combineHash for the string fields and applied directly for
        // the long and boolean fields.
        int i = MathUtils.combineHash(MathUtils.combineHash(527, 31, this.name), 31, this.value);
        int i1 = MathUtils.combineHash(MathUtils.combineHash((Long.hashCode(this.expiresAt) + i) * 31, 31, this.domain), 31, this.path);
        int i2 = (Boolean.hashCode(this.secure) + i1) * 31;
        int i3 = (Boolean.hashCode(this.httpOnly) + i2) * 31;
        int i4 = (Boolean.hashCode(this.persistent) + i3) * 31;
        return Boolean.hashCode(this.hostOnly) + i4;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.name);
        sb.append('=');
        sb.append(this.value);
        if (this.persistent) {
            // Long.MIN_VALUE prints as max-age=0 instead of a date. Any other value is read as
            // epoch milliseconds and formatted by the DateFormat that
            // DateFormatHolder.STANDARD_DATE_FORMAT.get() returns.
            if (this.expiresAt == Long.MIN_VALUE) {
                sb.append("; max-age=0");
            } else {
                sb.append("; expires=");
                long j = this.expiresAt;
                Date date = new Date(j);
                String str4 = ((DateFormat) DateFormatHolder.STANDARD_DATE_FORMAT.get()).format(date);
                Preconditions2.checkExpressionValue("STANDARD_DATE_FORMAT.get().format(this)", str4);
                sb.append(str4);
            }
        }
        // Host-only cookies omit the domain. For example, name a, value b, not persistent,
        // host-only, path / and secure gives a=b; path=/; secure.
        if (!this.hostOnly) {
            sb.append("; domain=");
            sb.append(this.domain);
        }
        sb.append("; path=");
        sb.append(this.path);
        if (this.secure) {
            sb.append("; secure");
        }
        if (this.httpOnly) {
            sb.append("; httponly");
        }
        String string = sb.toString();
        Preconditions2.checkExpressionValue("toString()", string);
        return string;
    }

    /**
     * Arguments map by position to name, value, expiresAt, domain, path, secure, httpOnly,
     * persistent and hostOnly, and none of them is validated.
     */
    public Cookie(String str, String str2, long j, String str3, String str4, boolean z, boolean z2, boolean z3, boolean z4) {
        this.name = str;
        this.value = str2;
        this.expiresAt = j;
        this.domain = str3;
        this.path = str4;
        this.secure = z;
        this.httpOnly = z2;
        this.persistent = z3;
        this.hostOnly = z4;
    }
}
