/*
 * Builds a form body by URL-encoding each name and value as UTF-8 and joining the pairs as
 * name=value separated by '&'. The resulting bytes and the form content type go to the
 * HttpRequestBody constructor. Both lists are read at the same index, so values needs at least as
 * many entries as names. size counts the names.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** An application/x-www-form-urlencoded body made of names and values, in order. */
public final class FormEncodedBody extends HttpRequestBody {
    public static final MediaType CONTENT_TYPE = MediaType.get("application/x-www-form-urlencoded");

    public final List encodedNames;
    public final List encodedValues;

    public FormEncodedBody(List names, List values) {
        super(CONTENT_TYPE, encode(names, values));
        // Keeps the lists exactly as they were passed in; only the byte body holds the encoded
        // text.
        this.encodedNames = names;
        this.encodedValues = values;
    }

    public static byte[] encode(List names, List values) {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < names.size(); i++) {
                if (i > 0) {
                    sb.append('&');
                }
                // For example, the name "a b" with the value "x&y" becomes "a+b=x%26y", because
                // URLEncoder turns a space into '+' and '&' into %26.
                sb.append(URLEncoder.encode((String) names.get(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode((String) values.get(i), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new AssertionError(e);
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    public final int size() {
        return encodedNames.size();
    }
}
