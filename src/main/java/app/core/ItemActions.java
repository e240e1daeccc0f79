package app.core;

import android.content.Context;

/**
 * The actions of an entry/record sheet (ClickDispatcher2 kinds 3 to 5). No screen of the app builds that sheet
 * and the entries carry no data, so there is nothing for the actions to act on.
 */
public final class ItemActions {

    private ItemActions() {
    }

    public static void handleEntry(Context context, EntryItem entry) {
    }

    public static void handleEntryAlt(Context context, EntryItem entry) {
    }

    public static void handleRecord(Context context, RecordItem record) {
    }
}
