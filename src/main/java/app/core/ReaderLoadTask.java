/*
 * A two-phase loader for the reader screen. Task 0 fetches a description through ItemRepository,
 * using the activity's book, its pageKey and the given text. It then posts a new ReaderLoadTask
 * with id 1 that carries the result along with the same position and alt-text settings. If the
 * lookup throws, it posts TaskRunnable3(1, activity) instead. Any other id dismisses the loading
 * dialog and, if the activity is still alive, shows the content.
 */
package app.core;

import android.os.Handler;
import android.text.TextUtils;

import com.garbetro.android.tools.AkxsReaderActivity;

public final class ReaderLoadTask implements Runnable {
    public final AkxsReaderActivity activity;
    public final String text;
    public final int taskId;
    public final String altText;
    public final boolean withAltText;
    public final int position;

    public ReaderLoadTask(AkxsReaderActivity akxsReaderActivity, String str, int i, boolean z, String str2, int i2) {
        this.taskId = i2;
        this.activity = akxsReaderActivity;
        this.text = str;
        this.position = i;
        this.withAltText = z;
        this.altText = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskId;
        String str = this.text;
        switch (i) {
            case 0:
                int i2 = this.position;
                boolean z = this.withAltText;
                String str2 = this.altText;
                AkxsReaderActivity akxsReaderActivity = this.activity;
                Handler handler = akxsReaderActivity.mainHandler;
                try {
                    ItemRepository itemRepository = akxsReaderActivity.repository;
                    ConfigManager configManager = akxsReaderActivity.book;
                    String str3 = akxsReaderActivity.pageKey;
                    // getClass() only forces a null check on the repository field; the lookup that
                    // follows is a static call.
                    itemRepository.getClass();
                    String description = ItemRepository.getDescription(configManager, str3, str);
                    // The follow-up task's text field holds the looked-up description, not the
                    // original query string.
                    handler.post(new ReaderLoadTask(akxsReaderActivity, description, i2, z, str2, 1));
                    return;
                } catch (Exception unused) {
                    handler.post(new TaskRunnable3(1, akxsReaderActivity));
                    return;
                }
            default:
                int i3 = AkxsReaderActivity.DEFAULT_MODE;
                AppUtils.dismissLoadingDialog();
                AkxsReaderActivity akxsReaderActivity2 = this.activity;
                // The loading dialog is dismissed first in every case, but content is only shown
                // while the activity is neither finishing nor destroyed.
                if (!akxsReaderActivity2.isFinishing() && !akxsReaderActivity2.isDestroyed()) {
                    if (TextUtils.isEmpty(str)) {
                        // An empty or null result is replaced with fallback text from
                        // AppUtils2.decodeText.
                        str = AppUtils2.decodeText(1751865107, "");
                    }
                    String str4 = null;
                    // The alt text is passed only when withAltText is true; otherwise showContent
                    // receives null.
                    if (this.withAltText) {
                        str4 = this.altText;
                    }
                    akxsReaderActivity2.showContent(this.position, str, str4);
                    return;
                }
                return;
        }
    }
}
