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
    }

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
}
