/*
 * Holds up to five values for one bottom-sheet click and picks its action by kind. Kind 2 confirms
 * the wheel's labels: it replaces the activity's segment labels, redraws the wheel, hides the
 * keyboard and closes the sheet. Kind 7 closes the voice sheet and hands the sound's address to
 * the system DownloadManager. Any other kind ignores the click.
 */
package app.core;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garbetro.android.R;
import com.garbetro.android.tools.DzpActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/** A click in a bottom sheet whose handling needs four values; the kind tells which sheet. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * The slots' types depend on kind: for 2 they are activity, input, layout and sheet; for 7
     * they are activity, sheet, title, unused and audio address.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int kind;

    /**
     * The four-value form leaves fifth null, so it suits only kinds that don't read it, such as 2.
     */
    public ClickDispatcher(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = null;
        this.kind = kind;
    }

    public ClickDispatcher(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts the slots to the types it expects, so a mismatched kind and slot layout
        // fails with ClassCastException.
        switch (kind) {
            case 2: {
                // Confirm in the wheel's label sheet: the labels are the words typed, split at spaces.
                DzpActivity activity = (DzpActivity) first;
                TextInputEditText input = (TextInputEditText) second;
                TextInputLayout layout = (TextInputLayout) third;
                SheetDialog dialog = (SheetDialog) fourth;
                // A null text is treated as empty, which then yields no labels and shows the
                // error.
                String text = input.getText() == null ? "" : input.getText().toString().trim();
                ArrayList<String> labels = new ArrayList<>();
                // Splitting at whitespace runs means "red   blue" gives the labels red and blue;
                // the empty check drops the lone "" that splitting an empty string gives.
                for (String label : text.split("\\s+")) {
                    if (!label.isEmpty()) {
                        labels.add(label);
                    }
                }
                // Fewer than two labels, e.g. just "red", shows the error and leaves the sheet
                // open with the old labels kept.
                if (labels.size() < 2) {
                    layout.setError(activity.getString(R.string.ah_dzp_labels_error));
                    return;
                }
                // The list is cleared and refilled rather than replaced, so any code holding this
                // list sees the new labels.
                activity.segmentLabels.clear();
                activity.segmentLabels.addAll(labels);
                activity.drawWheel();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                        AppUtils2.decodeText(1660641505, ""));
                // The keyboard is hidden only when the service is available; the sheet closes
                // either way.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                }
                // The sheet closes only on this success path.
                dialog.dismiss();
                return;
            }
            case 7: {
                // Save in the voice sheet: the sound is fetched into Downloads under its title.
                android.app.Activity activity = (android.app.Activity) first;
                String title = (String) third;
                String audioUrl = (String) fifth;
                ((SheetDialog) second).dismiss();
                try {
                    android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(android.net.Uri.parse(audioUrl));
                    request.setTitle(title);
                    request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The file goes into the public Downloads folder as the title plus ".mp3",
                    // e.g. "Rain" becomes Rain.mp3.
                    request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, title + ".mp3");
                    ((android.app.DownloadManager) activity.getSystemService(android.content.Context.DOWNLOAD_SERVICE)).enqueue(request);
                } catch (Exception e) {
                    // Any failure, from parsing the address to queueing the request, ends here
                    // with a short toast.
                    android.widget.Toast.makeText(activity, AppUtils2.decodeText(897318834, ""), android.widget.Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                return;
        }
    }
}
