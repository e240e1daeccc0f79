/*
 * Holds a header list with two version numbers. The block's name is taken from the first header
 * alone, and only when that header is called "Name", case ignored.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NamedHeaders {
    public final int majorVersion;
    public final int minorVersion;
    public final String name;
    public final List headers;

    public NamedHeaders(ArrayList headerList, int majorVersion, int minorVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        String firstName;
        if(!headerList.isEmpty()) {
            HeaderEntry first = (HeaderEntry)headerList.get(0);
            if("Name".equalsIgnoreCase(first.name)) {
                firstName = first.value;
            } else {
                firstName = null;
            }
        } else {
            firstName = null;
        }

        this.name = firstName;
        // The list is copied before wrapping, so later changes to the caller's list do not show
        // here, and this list cannot be modified.
        this.headers = Collections.unmodifiableList(new ArrayList(headerList));
    }

    /**
     * Scans in order and returns the first case-insensitive match, so with duplicate names the
     * earliest wins; returns null when none match.
     */
    public final String getValue(String headerName) {
        for (HeaderEntry entry : (List<HeaderEntry>) this.headers) {
            if(entry.name.equalsIgnoreCase(headerName)) {
                return entry.value;
            }
        }

        return null;
    }
}
