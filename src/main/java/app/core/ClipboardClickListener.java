/*
 * Dialog click handler that copies the stored text to the clipboard as plain text and then tells
 * the user. The type chosen at construction picks one of two paths. Type 0 shows a short Toast and
 * swallows any exception. Every other type uses a different clip label, hands its message to
 * AppUtils3.postToMainThread and lets exceptions propagate. The service name, the labels and the
 * messages all come from AppUtils2.decodeText.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public final class ClipboardClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Context context;
    public final String text;

    public ClipboardClickListener(Context context, int type, String text) {
        this.type = type;
        this.context = context;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button index is never read; only the construction-time type decides the
        // path.
        switch (this.type) {
            case 0: {
                Context context = this.context;
                // If the looked-up service is not a ClipboardManager the cast throws, and the
                // catch below turns that into a silent no-op.
                try {
                    Object service = context.getSystemService(AppUtils2.decodeText(2057782145, ""));
                    ClipboardManager clipboard = (ClipboardManager) service;
                    if (clipboard != null) {
                        String clipText = AppUtils2.decodeText(2084405785, "");
                        String text = this.text;
                        ClipData clip = ClipData.newPlainText(clipText, text);
                        clipboard.setPrimaryClip(clip);
                        String msg = AppUtils2.decodeText(644129003, "");
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Ignore
                }
                return;
            }
            default: {
                String label = AppUtils2.decodeText(2057782145, "");
                Context context = this.context;
                Object systemService = context.getSystemService(label);
                ClipboardManager clipboardManager = (ClipboardManager) systemService;
                String label2 = AppUtils2.decodeText(1902007836, "");
                String text = this.text;
                ClipData clipData = ClipData.newPlainText(label2, text);
                // The clip is already built at this point, so with no clipboard service it is
                // simply dropped and no message is posted.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                    String msg = AppUtils2.decodeText(1938235663, "");
                    AppUtils3.postToMainThread(context, msg);
                }
                return;
            }
        }
    }
}
