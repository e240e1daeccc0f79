/*
 * Writes one record to the activity's SQLite database, then posts a follow-up task to the
 * activity's handler. With no PingStats it inserts a new row with count clamped to at least 0.
 * When that insert succeeds and the count is positive, it also inserts a linked row into a second
 * table in the same transaction. With a PingStats it instead updates the existing row matched by
 * its sentAtNanos, leaving count and the second table alone. The constructor only captures values,
 * and all the work happens in run on whichever thread executes it.
 */
package app.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garbetro.android.tools.CkglActivity;

public final class DatabaseWriteTask implements Runnable
{
    public final CkglActivity activity;
    public final String category;
    /**
     * Clamped to 0 or more in run and written only on the insert path.
     */
    public final int count;
    /**
     * Stored only in the linked row of the second table.
     */
    public final long duration;
    public final long endTime;
    public final String extra;
    public final String label;
    /**
     * Null selects the insert path; otherwise its sentAtNanos is the where argument of the update.
     */
    public final PingStats pingStats;
    public final String path;
    public final int sortOrder;
    public final long startTime;
    public final String tag;
    
    public DatabaseWriteTask(final CkglActivity activity, final PingStats pingStats, final String label, final String path, final String tag, final String category, final int count, final int sortOrder, final long startTime, final long endTime, final String extra, final long duration) {
        this.activity = activity;
        this.pingStats = pingStats;
        this.label = label;
        this.path = path;
        this.tag = tag;
        this.category = category;
        this.count = count;
        this.sortOrder = sortOrder;
        this.startTime = startTime;
        this.endTime = endTime;
        this.extra = extra;
        this.duration = duration;
    }
    
    @Override
    public final void run() {
        final long duration = this.duration;
        final CkglActivity activity = this.activity;
        final PingStats pingStats = this.pingStats;
        final String label = this.label;
        final String path = this.path;
        final String tag = this.tag;
        final String category = this.category;
        final int sortOrder = this.sortOrder;
        final long startTime = this.startTime;
        final long endTime = this.endTime;
        final String extra = this.extra;
        if (pingStats == null) {
            final SQLiteOpenHelper dbHelper = activity.dbHelper;
            // A negative count becomes 0, which also turns off the second insert.
            final int max = Math.max(0, this.count);
            // Zero, written to two columns of the linked row.
            final Long value = 0L;
            final SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            // Both inserts share this transaction: an exception before setTransactionSuccessful
            // makes endTransaction in the finally block roll them back together.
            sqLiteDatabase.beginTransaction();
            try {
                final ContentValues contentValues = new ContentValues();
                contentValues.put(AppUtils2.decodeText(1510991004, ""), label);
                contentValues.put(AppUtils2.decodeText(1513956106, ""), path);
                contentValues.put(AppUtils2.decodeText(1497244393, ""), tag);
                contentValues.put(AppUtils2.decodeText(1510623123, ""), category);
                contentValues.put(AppUtils2.decodeText(1555458305, ""), max);
                contentValues.put(AppUtils2.decodeText(2049959166, ""), sortOrder);
                contentValues.put(AppUtils2.decodeText(1062635591, ""), startTime);
                contentValues.put(AppUtils2.decodeText(1386545163, ""), endTime);
                contentValues.put(AppUtils2.decodeText(309747095, ""), extra);
                // The time of this write, separate from the startTime and endTime the caller
                // supplied.
                contentValues.put(AppUtils2.decodeText(878644256, ""), System.currentTimeMillis());
                // insert returns the new row id, or -1 on failure; a positive id is required
                // before the linked row is written.
                final long n2 = sqLiteDatabase.insert(AppUtils2.decodeText(1608714561, ""), (String)null, contentValues);
                if (n2 > 0L && max > 0) {
                    final ContentValues contentValues2 = new ContentValues();
                    // The first row's id, linking the second row to it.
                    contentValues2.put(AppUtils2.decodeText(615582899, ""), n2);
                    contentValues2.put(AppUtils2.decodeText(1263099843, ""), label);
                    contentValues2.put(AppUtils2.decodeText(1510623123, ""), category);
                    contentValues2.put(AppUtils2.decodeText(1510609197, ""), 1);
                    // count fills two columns here and startTime two more below, so each pair
                    // starts out equal.
                    contentValues2.put(AppUtils2.decodeText(1603020207, ""), max);
                    contentValues2.put(AppUtils2.decodeText(2077037796, ""), max);
                    contentValues2.put(AppUtils2.decodeText(1293821145, ""), startTime);
                    contentValues2.put(AppUtils2.decodeText(1463052352, ""), startTime);
                    contentValues2.put(AppUtils2.decodeText(464706059, ""), value);
                    contentValues2.put(AppUtils2.decodeText(530948179, ""), value);
                    contentValues2.put(AppUtils2.decodeText(176177887, ""), AppUtils2.decodeText(1780220637, ""));
                    contentValues2.put(AppUtils2.decodeText(1510945253, ""), AppUtils2.decodeText(1625309900, ""));
                    contentValues2.put(AppUtils2.decodeText(194983677, ""), duration);
                    sqLiteDatabase.insert(AppUtils2.decodeText(2106792751, ""), (String)null, contentValues2);
                }
                sqLiteDatabase.setTransactionSuccessful();
            }
            finally {
                sqLiteDatabase.endTransaction();
            }
        }
        else {
            // The update runs outside any explicit transaction and touches only the first table.
            final SQLiteDatabase sqLiteDatabase2 = activity.dbHelper.getWritableDatabase();
            final ContentValues contentValues3 = new ContentValues();
            contentValues3.put(AppUtils2.decodeText(1510991004, ""), label);
            contentValues3.put(AppUtils2.decodeText(1513956106, ""), path);
            contentValues3.put(AppUtils2.decodeText(1497244393, ""), tag);
            contentValues3.put(AppUtils2.decodeText(1510623123, ""), category);
            contentValues3.put(AppUtils2.decodeText(2049959166, ""), sortOrder);
            contentValues3.put(AppUtils2.decodeText(1062635591, ""), startTime);
            contentValues3.put(AppUtils2.decodeText(1386545163, ""), endTime);
            contentValues3.put(AppUtils2.decodeText(309747095, ""), extra);
            contentValues3.put(AppUtils2.decodeText(878644256, ""), System.currentTimeMillis());
            // Same columns as the first insert minus count, applied to the rows the where clause
            // matches.
            sqLiteDatabase2.update(AppUtils2.decodeText(1608714561, ""), contentValues3, AppUtils2.decodeText(1510844394, ""), new String[] { String.valueOf(pingStats.sentAtNanos) });
        }
        // Posted after either path completes normally; an exception from the database skips it.
        activity.handler.post(new CkglTask(activity, 1));
    }
}
