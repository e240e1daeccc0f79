/*
 * Matcher that delegates to the owner's applyFilter with its query and mode. The exception is a
 * negative mode with no query, which first tries the fragment manager's applyImmediate(-1, 0) and
 * reports no match when that returns true.
 */
package app.core;

import java.util.ArrayList;

public final class ListFilter implements Matcher3
{
    public final DebugLog owner;
    public final String query;
    public final int mode;

    public ListFilter(final DebugLog owner, final String query, final int mode) {
        this.owner = owner;
        this.query = query;
        this.mode = mode;
    }

    @Override
    public final boolean matches(final ArrayList list, final ArrayList list2) {
        final BaseFragment fragment = this.owner.fragment;
        // Short-circuit evaluation means applyImmediate runs only when the fragment exists, mode
        // is negative and query is null.
        if (fragment != null && this.mode < 0 && this.query == null && fragment.getFragmentManager().applyImmediate(-1, 0)) {
            return false;
        }
        return this.owner.applyFilter(list, list2, this.query, this.mode, 1);
    }
}
