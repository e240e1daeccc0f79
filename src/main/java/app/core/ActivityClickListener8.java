/*
 * Sends clicks on a HycdActivity to one of three actions, chosen by a mode fixed at construction.
 * Mode 0 runs the activity's query. Mode 1 copies the result text to the clipboard. Any other mode
 * finishes the activity.
 */
package app.core;

public final class ActivityClickListener8 implements android.view.View.OnClickListener {
    /**
     * Set once by the constructor; onClick reads it on each click to pick the action.
     */
    public final int mode;
    public final com.garbetro.android.tools.HycdActivity activity;

    public ActivityClickListener8(com.garbetro.android.tools.HycdActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        int i2 = this.mode;
        com.garbetro.android.tools.HycdActivity hycdActivity = this.activity;
        switch (i2) {
            case 0:
                int i3 = com.garbetro.android.tools.HycdActivity.zero;
                hycdActivity.runQuery();
                return;
            case 1:
                // A null text becomes an empty string, so the emptiness check below rejects it
                // instead of throwing.
                String charSequence = hycdActivity.resultText.getText() != null ? hycdActivity.resultText.getText().toString() : "";
                // Copying is refused with a toast when the text is empty or contains either of two
                // decoded markers, so those results never reach the clipboard.
                if (android.text.TextUtils.isEmpty(charSequence)
                        || charSequence.contains(EncodedStrings.decode(1513154652, ""))
                        || charSequence.contains(EncodedStrings.decode(614607037, ""))) {
                    // Duration 0 is Toast.LENGTH_SHORT; the same short toast is used after a
                    // successful copy.
                    android.widget.Toast.makeText(hycdActivity, EncodedStrings.decode(1135208703, ""), 0).show();
                    return;
                } else {
                    ((android.content.ClipboardManager) hycdActivity.getSystemService
                            (EncodedStrings.decode(2057782145, "")))
                            .setPrimaryClip(android.content.ClipData.newPlainText
                                    (EncodedStrings.decode(1768642840, ""), charSequence));
                    android.widget.Toast.makeText(hycdActivity, EncodedStrings.decode(502321495, ""), 0).show();
                    return;
                }
            default:
                int i4 = com.garbetro.android.tools.HycdActivity.zero;
                hycdActivity.finish();
                return;
        }
    }
}
