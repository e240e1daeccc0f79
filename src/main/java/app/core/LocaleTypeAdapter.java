/*
 * Converts a Locale to and from a JSON string of underscore-separated parts such as "en_US" or
 * "en_US_POSIX", with null mapped to JSON null in both directions.
 */
package app.core;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) {
        // 9 对应 JSON null
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        String locale = reader.nextString();
        // At most three tokens are used and any extra ones are ignored. For example, "en_US" gives
        // language en and country US with no variant, so the two-argument constructor is chosen.
        StringTokenizer tokenizer = new StringTokenizer(locale, "_");
        String language = null;
        String country = null;
        String variant = null;
        if (tokenizer.hasMoreElements()) {
            language = tokenizer.nextToken();
        }
        if (tokenizer.hasMoreElements()) {
            country = tokenizer.nextToken();
        }
        if (tokenizer.hasMoreElements()) {
            variant = tokenizer.nextToken();
        }
        if (country == null && variant == null) {
            return new Locale(language);
        } else if (variant == null) {
            return new Locale(language, country);
        } else {
            return new Locale(language, country, variant);
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        Locale locale = (Locale) value;
        // Locale.toString produces the underscore-joined form that read splits back apart.
        writer.value(locale == null ? null : locale.toString());
    }
}
