/*
 * Runnable that, inside one database transaction, reads a stock row, applies an add, remove or set
 * change to its quantity, updates the row and appends a change-log row. Any rule violation leaves
 * `errorMsg` set and skips the commit. The outcome is always posted back to the activity's handler
 * as a FileSaveTask, with a null message on success.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garbetro.android.tools.CkglActivity;

public final class ChangeRecordWriter implements Runnable {
    public final CkglActivity activity;
    public final PingStats stats;
    public final int changeType; public final int amount; public final long limit;
    public final String category; public final String label; public final long timestamp;




    public ChangeRecordWriter(CkglActivity activity, PingStats stats, int changeType, int amount, long limit, String category, String label, long timestamp) {
        this.activity = activity;
        this.stats = stats;
        this.changeType = changeType;
        this.amount = amount;
        this.limit = limit;
        this.category = category;
        this.label = label;
        this.timestamp = timestamp;
    }




    @Override
    public final void run() {
        String category = this.category;
        String label = this.label;
        long timestamp = this.timestamp;
        String errorMsg = null;
        CkglActivity activity = this.activity;
        SQLiteOpenHelper db = activity.dbHelper;
        // The row to change is identified by `stats.sentAtNanos`, bound as the query and update
        // argument.
        long rowId = stats.sentAtNanos;
        SQLiteDatabase database = db.getWritableDatabase();
        database.beginTransaction();
        try {
            // Every `break write` skips setTransactionSuccessful, so endTransaction in the finally
            // block rolls the transaction back and `errorMsg` carries the reason to the result
            // task.
            write: {
                String purchaseDate;
                String foodName;
                int qty;
                long expirySec;
                // The four columns are read by position, so their order must match the query; the
                // cursor is closed before any write.
                try (Cursor cursor = database.rawQuery(AppUtils2.decodeText(1725206176, ""), new String[]{String.valueOf(rowId)})) {
                    if (!cursor.moveToFirst()) {
                        errorMsg = AppUtils2.decodeText(594970786, "");
                        break write;
                    }
                    purchaseDate = cursor.getString(0);
                    foodName = cursor.getString(1);
                    qty = cursor.getInt(2);
                    expirySec = cursor.getLong(3);
                }
                int changeType = this.changeType;
                int amount = this.amount;
                long limit = this.limit;
                int newQty;
                int changeAmount;
                long secondsUntilExpiry;
                long daysUntilExpiry;
                // Type 1 adds stock: qty 5 plus amount 3 gives 8 and a logged change of +3. A
                // positive limit replaces the stored expiry value.
                if (changeType == 1) {
                    newQty = qty + amount;
                    changeAmount = amount;
                    secondsUntilExpiry = 0L;
                    daysUntilExpiry = 0L;
                    if (limit > 0L) expirySec = limit;
                } else if (changeType == 2) {
                    if (amount > qty) {
                        errorMsg = AppUtils2.decodeText(244619771, "") + qty + " " + foodName;
                        break write;
                    }
                    changeAmount = -amount;
                    newQty = qty - amount;
                    daysUntilExpiry = 0L;
                    secondsUntilExpiry = 0L;
                    if (limit > 0L) {
                        daysUntilExpiry = limit * (long) amount;
                        secondsUntilExpiry = (long) amount * (limit - expirySec);
                    }
                } else {
                    changeAmount = amount - qty;
                    newQty = amount;
                    daysUntilExpiry = 0L;
                    secondsUntilExpiry = 0L;
                    if (changeAmount == 0) {
                        errorMsg = AppUtils2.decodeText(1157433926, "");
                        break write;
                    }
                    limit = 0L;
                }
                ContentValues update = new ContentValues();
                update.put(AppUtils2.decodeText(1555458305, ""), Integer.valueOf(newQty));
                // The update also stamps the current wall-clock time in milliseconds onto the row.
                update.put(AppUtils2.decodeText(878644256, ""), Long.valueOf(System.currentTimeMillis()));
                database.update(AppUtils2.decodeText(1608714561, ""), update, AppUtils2.decodeText(1510844394, ""), new String[]{String.valueOf(rowId)});
                // The log row keeps the values read from the row and the computed values, together
                // with the category, label and timestamp passed in.
                ContentValues log = new ContentValues();
                log.put(AppUtils2.decodeText(615582899, ""), Long.valueOf(rowId));
                log.put(AppUtils2.decodeText(1263099843, ""), purchaseDate);
                log.put(AppUtils2.decodeText(1510623123, ""), foodName);
                log.put(AppUtils2.decodeText(1510609197, ""), Integer.valueOf(changeType));
                log.put(AppUtils2.decodeText(1603020207, ""), Integer.valueOf(changeAmount));
                log.put(AppUtils2.decodeText(2077037796, ""), Integer.valueOf(newQty));
                log.put(AppUtils2.decodeText(1293821145, ""), Long.valueOf(limit));
                log.put(AppUtils2.decodeText(1463052352, ""), Long.valueOf(expirySec));
                log.put(AppUtils2.decodeText(464706059, ""), Long.valueOf(daysUntilExpiry));
                log.put(AppUtils2.decodeText(530948179, ""), Long.valueOf(secondsUntilExpiry));
                log.put(AppUtils2.decodeText(176177887, ""), category);
                log.put(AppUtils2.decodeText(1510945253, ""), label);
                log.put(AppUtils2.decodeText(194983677, ""), Long.valueOf(timestamp));
                database.insert(AppUtils2.decodeText(2106792751, ""), null, log);
                database.setTransactionSuccessful();
            }
        } finally {
            database.endTransaction();
        }
        // The result is posted whether or not the write committed, so the activity's side always
        // learns the outcome.
        activity.handler.post(new FileSaveTask(activity, errorMsg, 3));
    }
}
