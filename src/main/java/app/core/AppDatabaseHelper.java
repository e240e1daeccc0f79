package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The tools' local database: the reading history of the book screens (one row per book key, with its
 * chapter position and bookmark flag) and, opened under its own name, the account book of the Ckgl
 * screen. Table and column names are the app's hidden strings, the same ids its callers write with.
 */
public final class AppDatabaseHelper extends SQLiteOpenHelper {

    public AppDatabaseHelper(Context context) {
        this(context, AppUtils2.decodeText(1604697277, ""), null, 1);
    }

    public AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static String q(int id) {
        return "\"" + AppUtils2.decodeText(id, "") + "\"";
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + q(1604697277) + " (" + q(1508277286) + " TEXT PRIMARY KEY, "
                + q(1554562127) + " TEXT, " + q(1980874652) + " TEXT, " + q(1513955725) + " TEXT, "
                + q(1606940795) + " TEXT, " + q(741935856) + " TEXT, " + q(767364366) + " TEXT, "
                + q(1670560913) + " INTEGER DEFAULT 0, " + q(1395278967) + " INTEGER DEFAULT 0, "
                + q(1402162673) + " TEXT, " + q(1206131818) + " TEXT, " + q(842788240) + " INTEGER DEFAULT 0, "
                + q(548706170) + " INTEGER DEFAULT 0)");
        // the Ckgl stock book: items, and the log of their changes
        StringBuilder items = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(1608714561)).append(" (");
        for (int i = 0; i < ITEM_COLUMNS.length; i++) {
            items.append(i == 0 ? "" : ", ").append(q(ITEM_COLUMNS[i])).append(i >= 4 && i <= 7 || i == 9 ? " INTEGER DEFAULT 0" : " TEXT");
        }
        db.execSQL(items.append(")").toString());
        StringBuilder log = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(2106792751)).append(" (");
        for (int i = 0; i < LOG_COLUMNS.length; i++) {
            log.append(i == 0 ? "" : ", ").append(q(LOG_COLUMNS[i])).append(i == 1 || i == 2 || i == 10 || i == 11 ? " TEXT" : " INTEGER DEFAULT 0");
        }
        db.execSQL(log.append(")").toString());
    }

    /** Ckgl item columns, as DatabaseWriteTask writes them: label, path, tag, name, quantity, warning level, buy price, sell price, note, updated. */
    public static final int[] ITEM_COLUMNS = {1510991004, 1513956106, 1497244393, 1510623123, 1555458305, 2049959166, 1062635591, 1386545163, 309747095, 878644256};
    /** Ckgl log columns, as ChangeRecordWriter writes them: item, label, name, type, change, new quantity, price, old price, days, seconds, category, note, time. */
    public static final int[] LOG_COLUMNS = {615582899, 1263099843, 1510623123, 1510609197, 1603020207, 2077037796, 1293821145, 1463052352, 464706059, 530948179, 176177887, 1510945253, 194983677};

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static ItemInfo3 readRecord(Cursor c) {
        ItemInfo3 r = new ItemInfo3();
        r.key = c.getString(0);
        r.id = r.key;
        r.title = c.getString(1);
        r.group = c.getString(2);
        r.author = c.getString(3);
        r.source = c.getString(4);
        r.chapterName = c.getString(5);
        r.detailKey = c.getString(6);
        r.bookmarked = c.getInt(7) != 0;
        r.favorite = r.bookmarked;
        r.chapterIndex = c.getInt(8);
        r.chapterTitle = c.getString(9);
        r.chapterUrl = c.getString(10);
        r.scrollY = c.getInt(11);
        return r;
    }

    public final String columns() {
        return q(1508277286) + "," + q(1554562127) + "," + q(1980874652) + "," + q(1513955725) + "," + q(1606940795)
                + "," + q(741935856) + "," + q(767364366) + "," + q(1670560913) + "," + q(1395278967) + ","
                + q(1402162673) + "," + q(1206131818) + "," + q(842788240);
    }

    /** The stored row of one book key, or null. */
    public final ItemInfo3 findRecord(String key) {
        if (key == null) return null;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + columns() + " FROM " + q(1604697277)
                + " WHERE " + q(1508277286) + "=?", new String[]{key})) {
            return c.moveToFirst() ? readRecord(c) : null;
        }
    }

    public final ItemInfo3 findById(String id) {
        return findRecord(id);
    }

    public final ItemInfo3 findItem(String id) {
        return findRecord(id);
    }

    /** Rows matching a where clause (null: all), the most recently read first. */
    public final ArrayList queryRecords(String where) {
        ArrayList list = new ArrayList();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + columns() + " FROM " + q(1604697277)
                + (where == null || where.isEmpty() ? "" : " WHERE " + where) + " ORDER BY " + q(548706170) + " DESC", null)) {
            while (c.moveToNext()) list.add(readRecord(c));
        }
        return list;
    }

    public final ArrayList queryBySql(String where) {
        return queryRecords(where);
    }

    public final ArrayList getAllRecords() {
        return queryRecords(null);
    }

    public final ArrayList getFavorites() {
        return queryRecords(q(1670560913) + "=1");
    }

    /** Writes an item's row, keeping its reading position; its bookmark flag is the item's favourite flag. */
    public final void saveRecord(ItemInfo3 item) {
        ItemInfo3 old = findRecord(item.id);
        ContentValues v = new ContentValues();
        v.put(q(1508277286), item.id);
        v.put(q(1554562127), item.title == null ? "" : item.title);
        v.put(q(1513955725), item.author == null ? "" : item.author);
        v.put(q(1670560913), item.favorite ? 1 : 0);
        v.put(q(548706170), System.currentTimeMillis());
        SQLiteDatabase db = getWritableDatabase();
        if (old == null) db.insert(q(1604697277), null, v);
        else db.update(q(1604697277), v, q(1508277286) + "=?", new String[]{item.id});
    }

    /** Flips an item's favourite flag, stores it and returns the new state. */
    public final boolean toggleFavorite(ItemInfo3 item) {
        ItemInfo3 old = findRecord(item.id);
        item.favorite = old == null || !old.favorite;
        saveRecord(item);
        return item.favorite;
    }

    public static String joined(int[] columns) {
        StringBuilder sb = new StringBuilder("rowid");
        for (int c : columns) sb.append(',').append(q(c));
        return sb.toString();
    }

    /** Stock items whose name contains the filter (all when empty), only those at or below their warning level when lowOnly. */
    public final ArrayList queryRecords(String filter, boolean lowOnly, long from, long to) {
        ArrayList list = new ArrayList();
        String where = q(1510623123) + " LIKE ?" + (lowOnly ? " AND " + q(1555458305) + "<=" + q(2049959166) : "");
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + joined(ITEM_COLUMNS) + " FROM " + q(1608714561) + " WHERE " + where
                + " ORDER BY " + q(878644256) + " DESC", new String[]{"%" + (filter == null ? "" : filter) + "%"})) {
            while (c.moveToNext()) {
                PingStats p = new PingStats();
                p.sentAtNanos = c.getLong(0);
                p.sessionName = c.getString(1);
                p.protocolVersion = c.getString(2);
                p.clientId = c.getString(3);
                p.remoteAddress = c.getString(4);
                p.sequenceNumber = c.getInt(5);
                p.retryCount = c.getInt(6);
                p.lastRttNanos = c.getLong(7);
                p.lastPongNanos = c.getLong(8);
                p.label = c.getString(9);
                list.add(p);
            }
        }
        return list;
    }

    /** Log entries of the time range whose item name contains the filter, newest first, at most limit. */
    public final ArrayList queryGroupedRecords(String filter, long from, long to, int limit) {
        ArrayList list = new ArrayList();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + joined(LOG_COLUMNS) + " FROM " + q(2106792751) + " WHERE "
                + q(1510623123) + " LIKE ? AND " + q(194983677) + ">=? AND " + q(194983677) + "<? ORDER BY " + q(194983677)
                + " DESC LIMIT " + limit, new String[]{"%" + (filter == null ? "" : filter) + "%", String.valueOf(from), String.valueOf(to)})) {
            while (c.moveToNext()) {
                RecordInfo r = new RecordInfo();
                r.startOffset = c.getLong(0);
                r.endOffset = c.getLong(1);
                r.title = c.getString(2);
                r.name = c.getString(3);
                r.pageIndex = c.getInt(4);
                r.pageSize = c.getInt(5);
                r.retryCount = c.getInt(6);
                r.expiresAt = c.getLong(7);
                r.updatedAt = c.getLong(8);
                r.createdAt = c.getLong(9);
                r.duration = c.getLong(10);
                r.author = c.getString(11);
                r.description = c.getString(12);
                r.size = c.getLong(13);
                list.add(r);
            }
        }
        return list;
    }

    /** The stock log of a time range as CSV, one line a change. */
    public final String exportCsv(SQLiteDatabase db, String filter, long from, long to) {
        StringBuilder csv = new StringBuilder();
        for (Object o : queryGroupedRecords(filter, from, to, Integer.MAX_VALUE)) {
            RecordInfo r = (RecordInfo) o;
            csv.append(r.size).append(',').append(csvField(r.name)).append(',').append(r.pageIndex).append(',').append(r.pageSize)
                    .append(',').append(r.retryCount).append(',').append(com.garbetro.android.tools.CkglActivity.formatCents(r.expiresAt)).append(',')
                    .append(csvField(r.author)).append(',').append(csvField(r.description)).append('\n');
        }
        return csv.toString();
    }

    public static String csvField(String value) {
        return value == null ? "" : "\"" + value.replace("\"", "\"\"") + "\"";
    }

    /** All stock items as a JSON array (the backup file). */
    public final String exportJson() throws org.json.JSONException {
        org.json.JSONArray array = new org.json.JSONArray();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + joined(ITEM_COLUMNS) + " FROM " + q(1608714561), null)) {
            while (c.moveToNext()) {
                org.json.JSONObject row = new org.json.JSONObject();
                for (int i = 0; i < ITEM_COLUMNS.length; i++) row.put(String.valueOf(ITEM_COLUMNS[i]), c.getString(i + 1));
                array.put(row);
            }
        }
        return array.toString();
    }

    /** Adds the items of a backup file; returns null when done, else the reason it was refused. */
    public final String importJson(String json) {
        org.json.JSONArray array;
        try {
            array = new org.json.JSONArray(json);
        } catch (org.json.JSONException e) {
            return e.getMessage();
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject row = array.optJSONObject(i);
                if (row == null) continue;
                ContentValues v = new ContentValues();
                for (int column : ITEM_COLUMNS) {
                    if (row.has(String.valueOf(column))) v.put(q(column), row.optString(String.valueOf(column)));
                }
                db.insert(q(1608714561), null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return null;
    }
}
