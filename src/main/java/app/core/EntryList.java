/*
 * Holds one mutable ArrayList of entries, created empty with each instance.
 */
package app.core;

import java.util.ArrayList;

public final class EntryList {

    public final ArrayList entries = new ArrayList();
}
