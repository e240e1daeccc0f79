/*
 * One listener type serves both reader screens, chosen by the activity's runtime class; anything
 * that is not a SmartEduReaderActivity is cast to AkxsReaderActivity. On the SmartEdu screen a
 * save click queues this same object on the save executor, whose run call then saves the current
 * page under the document title.
 */
package app.core;

import android.content.ContentValues;
import android.util.TypedValue;
import android.view.View;

import com.garbetro.android.tools.AkxsReaderActivity;
import com.garbetro.android.tools.SmartEduReaderActivity;

/**
 * Clicks of the reader screens. AkxsReader: 0/4 previous chapter, 1/8 next chapter, 2 back, 3 bookmark,
 * 5/6 smaller/larger text, 7 next colour scheme, 9 chapter list. SmartEduReader: 0 back, 1 save the page
 * shown (rendered on the save executor, which runs this listener as a task).
 */
public final class ReaderClickListener implements View.OnClickListener, Runnable {
    public final Object activity;
    public final int action;

    public ReaderClickListener(Object activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (activity instanceof SmartEduReaderActivity) {
            SmartEduReaderActivity a = (SmartEduReaderActivity) activity;
            if (action == 0) a.finish();
            else a.saveExecutor.execute(this);
            return;
        }
        AkxsReaderActivity a = (AkxsReaderActivity) activity;
        switch (action) {
            case 0:
            case 4:
                // No bounds check here; openChapter receives the shifted index as it is.
                a.openChapter(a.currentIndex - 1);
                return;
            case 1:
            case 8:
                a.openChapter(a.currentIndex + 1);
                return;
            case 2:
                a.finish();
                return;
            case 3: {
                // Saves history first, then looks up the page's record; with no record nothing is
                // toggled.
                a.saveHistory();
                ItemInfo3 record = a.database.findRecord(a.pageKey);
                if (record == null) return;
                ContentValues values = new ContentValues();
                // Writes the opposite of the record's bookmarked flag, 1 to set and 0 to clear,
                // for the row matching pageKey.
                values.put(AppUtils2.decodeText(1670560913, ""), record.bookmarked ? 0 : 1);
                a.database.getWritableDatabase().update(AppUtils2.decodeText(1604697277, ""), values,
                        AppUtils2.decodeText(1508277286, "") + "=?", new String[]{a.pageKey});
                a.updateBookmarkLabel();
                return;
            }
            case 5:
            case 6:
                // One sp per click, held to 12 through 32; at 32 a larger click stays at 32.
                a.textSize = Math.max(12f, Math.min(32f, a.textSize + (action == 5 ? -1f : 1f)));
                a.bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, a.textSize);
                return;
            case 7:
                // Cycles three schemes: 0, 1, 2, then back to 0.
                a.themeMode = (a.themeMode + 1) % 3;
                a.applyTheme();
                return;
            default:
                // Any other action, 9 included, opens the chapter list.
                a.showChapterList();
        }
    }

    @Override
    public final void run() {
        // Runs on the executor's thread and reads currentPage and documentTitle when it runs, not
        // when the click happened.
        SmartEduReaderActivity a = (SmartEduReaderActivity) activity;
        SmartEduReaderActivity.savePage(a, a.currentPage, a.documentTitle);
    }
}
