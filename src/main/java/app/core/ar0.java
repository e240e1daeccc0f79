package app.core;

import java.util.List;

// A parsed URL as HttpUrlBuilder.build() makes it: scheme, user, password, host, port, path segments,
// query names and values (alternating, a null value for a name alone), fragment and the whole text.
public final class ar0 {
    public final String Oo0O;
    public final String username;
    public final String password;
    public final String Ooo0;
    public final int O0oO;
    public final List pathSegments;
    public final List queryNamesAndValues;
    public final String fragment;
    public final String url;

    public ar0(String scheme, String username, String password, String host, int port, List pathSegments,
               List queryNamesAndValues, String fragment, String url) {
        this.Oo0O = scheme;
        this.username = username;
        this.password = password;
        this.Ooo0 = host;
        this.O0oO = port;
        this.pathSegments = pathSegments;
        this.queryNamesAndValues = queryNamesAndValues;
        this.fragment = fragment;
        this.url = url;
    }

    // The user name.
    public String O0oO() {
        return username;
    }

    // The password.
    public String Oo0O() {
        return password;
    }

    // The path segments.
    public List OoO0() {
        return pathSegments;
    }

    // The query as "name=value&name", or null when the URL has none.
    public String Ooo0() {
        if (queryNamesAndValues == null) {
            return null;
        }
        StringBuilder query = new StringBuilder();
        for (int i = 0; i + 1 < queryNamesAndValues.size(); i += 2) {
            if (i > 0) {
                query.append('&');
            }
            query.append(queryNamesAndValues.get(i));
            if (queryNamesAndValues.get(i + 1) != null) {
                query.append('=').append(queryNamesAndValues.get(i + 1));
            }
        }
        return query.toString();
    }

    @Override
    public String toString() {
        return url;
    }
}
