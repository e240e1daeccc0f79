/*
 * Wraps an Android LocaleList built from a comma-separated string of language tags. A null or
 * empty string returns the shared EMPTY instance; otherwise each tag is parsed with
 * Locale.forLanguageTag. Equality delegates to the wrapper, while hashCode and toString use the
 * wrapper's locales field.
 */
package app.core;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {

    public final LocaleListWrapper localeList;

    public LocaleListCompat(LocaleListWrapper localeList) {
        this.localeList = localeList;
    }

    public static final LocaleListCompat EMPTY = new LocaleListCompat(
            new LocaleListWrapper(new LocaleList()));


    public static LocaleListCompat forTags(String tags) {
        if (tags == null || tags.isEmpty()) {
            return EMPTY;
        }
        // The -1 limit keeps trailing empty entries, so "en,fr," yields three tags and the last
        // one is empty.
        final String[] splittedTags = tags.split(Character.toString(','), -1);
        final int size = splittedTags.length;
        final Locale[] localeArray = new Locale[size];
        for (int index = 0; index < size; index++) {
            localeArray[index] = Locale.forLanguageTag(splittedTags[index]);
        }
        return new LocaleListCompat(new LocaleListWrapper(new LocaleList(localeArray)));
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LocaleListCompat) {
            return this.localeList.equals(((LocaleListCompat) obj).localeList);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.localeList.locales.hashCode();
    }

    @Override
    public String toString() {
        return this.localeList.locales.toString();
    }
}
