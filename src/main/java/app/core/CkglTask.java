/*
 * Background job for CkglActivity, selected by mode. Mode 0 reads the first column of a raw query
 * on the activity's database and skips empty values. It puts a formatted year-and-month string for
 * today in front, removes duplicates while keeping order, and posts the list through the
 * RecyclerView so DispatchRunnable2 code 15 handles it on the UI thread. Any other mode calls
 * loadRecords.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.garbetro.android.tools.CkglActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class CkglTask
implements Runnable {
    public final CkglActivity activity;
    public final int mode;

    public CkglTask(CkglActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        CkglActivity activity = this.activity;
        switch (mode) {
            case 0: {
                SQLiteOpenHelper helper = activity.dbHelper;
                List<String> values = new ArrayList<>();
                // try-with-resources closes the cursor even when reading a row throws.
                try (Cursor cursor = helper.getReadableDatabase()
                        .rawQuery(AppUtils2.decodeText(1214938166, ""), null)) {
                    while (cursor.moveToNext()) {
                        String value = cursor.getString(0);
                        if (!TextUtils.isEmpty(value)) {
                            values.add(value);
                        }
                    }
                }
                // LinkedHashSet keeps insertion order, so the current-month entry stays first and
                // an identical value from the database is dropped.
                Set<String> set = new LinkedHashSet<>();
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH counts from zero, so 1 is added; March yields 3.
                set.add(String.format(Locale.ROOT, AppUtils2.decodeText(139084444, ""),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
                set.addAll(values);
                List<String> result = new ArrayList<>(set);
                activity.recyclerView.post(new DispatchRunnable2(15, activity, result));
                return;
            }
            default: {
                int value = CkglActivity.defaultMode;
                activity.loadRecords();
                return;
            }
        }
    }
}
