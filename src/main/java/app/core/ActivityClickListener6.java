/*
 * One click listener type serves the buttons of QqfcsjhActivity, chosen by the action number given
 * at construction. The query path checks the typed number and hides the old result card. It then
 * shows the loading dialog and hands a CardTask to the shared background executor, with a
 * CmsResult that carries the activity. The copy path takes whatever text the result view holds.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.QqfcsjhActivity;

// QQ lookup screen: 0 query the typed number (CardTask mode 3 does the request), 1 copy the result, 2 back.
public final class ActivityClickListener6 implements View.OnClickListener {
    public final QqfcsjhActivity activity;
    public final int action;

    public ActivityClickListener6(QqfcsjhActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // The input is trimmed, so a field that holds only spaces counts as empty and
                // shows the error.
                String input = activity.inputEditText.getText() != null ? activity.inputEditText.getText().toString().trim() : "";
                if (TextUtils.isEmpty(input)) {
                    activity.inputLayout.setError(AppUtils2.decodeText(753401066, ""));
                    activity.inputLayout.setErrorEnabled(true);
                    return;
                }
                activity.inputLayout.setErrorEnabled(false);
                activity.card.setVisibility(View.GONE);
                AppUtils.showLoadingDialog(activity);
                // The activity is set as both activity and owner of the request, so the task can
                // reach the screen through either field.
                CmsResult request = new CmsResult(0);
                request.activity = activity;
                request.owner = activity;
                // The lookup server's address is a hidden string.
                NetworkHelper.backgroundExecutor.execute(new CardTask(request, AppUtils2.decodeText(396581063, "") + input,
                        AppUtils2.decodeText(1629008067, ""), input, "", 3));
                return;
            }
            case 1: {
                String text = activity.textView.getText().toString();
                // An empty result view makes the copy do nothing at all, with no message.
                if (!TextUtils.isEmpty(text)) {
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(AppUtils2.decodeText(2057782145, ""));
                    cm.setPrimaryClip(ClipData.newPlainText(AppUtils2.decodeText(1818955019, ""), text));
                    Toast.makeText(activity, AppUtils2.decodeText(502905562, ""), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Action 2 and every value other than 0 and 1 close the screen.
            default:
                activity.finish();
        }
    }
}
