/*
 * Click handler for the buttons of RC4Activity, chosen by the action code. Code 0 closes the
 * activity, code 1 decrypts hex input with the key, and code 2 encrypts text input with the key
 * and shows the result as hex. Any other code copies the result text to the clipboard and shows a
 * toast. Both crypt paths first require both fields to be filled, then hide the keyboard and
 * reveal the result card. Failures in parsing, charset handling or Rc4Util are caught and ignored,
 * leaving the earlier result text in place.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garbetro.android.tools.RC4Activity;

public final class RC4ClickListener
implements View.OnClickListener {
    public final int action;
    public final RC4Activity activity;

    public RC4ClickListener(RC4Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        String result = null;
        RC4Activity activity = this.activity;
        switch (action) {
            case 0: {
                int value = RC4Activity.defaultValue;
                activity.finish();
                return;
            }
            case 1:
                // An empty first field sets an error on its layout and stops there. The second
                // field is checked only when the first is filled, so a click raises at most one
                // error.
                if (TextUtils.isEmpty(activity.firstInput.getText().toString())) {
                    activity.firstInputLayout.setError(AppUtils2.decodeText(1826667541, ""));
                    activity.firstInputLayout.setErrorEnabled(true);
                } else if (TextUtils.isEmpty(activity.secondInput.getText().toString())) {
                    activity.secondInputLayout.setError(AppUtils2.decodeText(752895967, ""));
                    activity.secondInputLayout.setErrorEnabled(true);
                } else {
                    AppUtils.hideKeyboard(activity.rootLayout, false);
                    activity.resultCard.setVisibility(View.VISIBLE);
                    try {
                        TextView resultView = activity.resultView;
                        String input = activity.firstInput.getText().toString();
                        String key = activity.secondInput.getText().toString();
                        String charset = AppUtils2.decodeText(1513983175, "");
                        if (input != null && key != null) {
                            // the input is hex; an odd length gets a leading zero
                            int length = input.length();
                            byte[] data;
                            // Example: "abc" becomes "0abc" with length 4, which gives the bytes
                            // 0x0a and 0xbc.
                            if (length % 2 == 1) {
                                length++;
                                data = new byte[length / 2];
                                input = "0".concat(input);
                            } else {
                                data = new byte[length / 2];
                            }
                            int pos = 0;
                            for (int i = 0; i < length; i += 2) {
                                // Each pair of characters is parsed as base 16. A non-hex pair
                                // throws NumberFormatException, which the surrounding catch
                                // absorbs before the result view is updated.
                                data[pos] = (byte) Integer.parseInt(input.substring(i, i + 2), 16);
                                pos++;
                            }
                            // The same Rc4Util.crypt call serves both directions here and in case
                            // 2. The output bytes are then decoded with the charset name from
                            // decodeText.
                            byte[] decrypted = Rc4Util.crypt(key, data);
                            result = new String(decrypted, charset);
                        }
                        resultView.setText(result);
                    } catch (Exception exception) {
                    }
                }
                return;
            case 2:
                if (TextUtils.isEmpty(activity.firstInput.getText().toString())) {
                    activity.firstInputLayout.setError(AppUtils2.decodeText(1826667541, ""));
                    activity.firstInputLayout.setErrorEnabled(true);
                } else if (TextUtils.isEmpty(activity.secondInput.getText().toString())) {
                    activity.secondInputLayout.setError(AppUtils2.decodeText(752895967, ""));
                    activity.secondInputLayout.setErrorEnabled(true);
                } else {
                    AppUtils.hideKeyboard(activity.rootLayout, false);
                    activity.resultCard.setVisibility(View.VISIBLE);
                    try {
                        TextView resultView = activity.resultView;
                        String input = activity.firstInput.getText().toString();
                        String key = activity.secondInput.getText().toString();
                        String charset = AppUtils2.decodeText(1513983175, "");
                        if (input != null && key != null) {
                            byte[] encrypted;
                            // When the decoded charset name is empty, the platform default
                            // encoding is used. Otherwise the named charset is used, and an
                            // unknown name throws into the catch.
                            if (charset.isEmpty()) {
                                encrypted = Rc4Util.crypt(key, input.getBytes());
                            } else {
                                encrypted = Rc4Util.crypt(key, input.getBytes(charset));
                            }
                            // hex-encode the cipher text, two digits per byte
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < encrypted.length; i++) {
                                // Masking with 0xff maps negative bytes into 0 to 255, and values
                                // below 16 get a leading 0. So byte 5 becomes "05" and byte -1
                                // becomes "ff".
                                String hex = Integer.toHexString(encrypted[i] & 0xff);
                                if (hex.length() < 2) {
                                    buffer.append(0);
                                }
                                buffer.append(hex);
                            }
                            result = buffer.toString();
                        }
                        resultView.setText(result);
                    } catch (Exception exception) {
                    }
                }
                return;
            default: {
                int value = RC4Activity.defaultValue;
                ((ClipboardManager) activity.getSystemService(AppUtils2.decodeText(2057782145, "")))
                        .setPrimaryClip(ClipData.newPlainText(AppUtils2.decodeText(2057782145, ""),
                        activity.resultView.getText().toString()));
                Toast.makeText(activity, AppUtils2.decodeText(1014089027, ""), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
