/*
 * Handles two kinds of click on the reader screen. Mode 0 closes the activity; any other mode,
 * when the reader has at least one page, opens a confirmation dialog whose texts include the page
 * count.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.SmartEduReaderActivity;

public final class ReaderClickListener2 implements View.OnClickListener {
    public final int mode;
    public final SmartEduReaderActivity readerActivity;

    public ReaderClickListener2(SmartEduReaderActivity readerActivity, int mode) {
        this.mode = mode;
        this.readerActivity = readerActivity;
    }

    @Override
    public final void onClick(View view) {
        int clickMode = this.mode;
        SmartEduReaderActivity activity = this.readerActivity;
        switch(clickMode) {
            case 0:
                int defaultValue = SmartEduReaderActivity.defaultValue;
                activity.finish();
                break;
            default:
                // With a pageCount of 0 or less the click is ignored. With 12 pages, both message
                // parts wrap the number 12, and confirming runs ActivityDispatcher mode 3 on this
                // activity.
                if(activity.pageCount > 0) {
                    Preconditions2.showConfirmDialog(activity, AppUtils2.decodeText(411600338, ""),
                            AppUtils2.decodeText(1991202238, "") + activity.pageCount
                            + AppUtils2.decodeText(1209297668, ""),
                            AppUtils2.decodeText(93761838, "") + activity.pageCount
                            + AppUtils2.decodeText(300143600, ""), new ActivityDispatcher(3, activity));
                }
        }

    }
}
