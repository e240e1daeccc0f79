/*
 * Handles the button clicks of AesjjmActivity, one listener instance per button, with the mode
 * fixed at construction choosing the action. Mode 0 closes the activity, 1 decrypts and 2 encrypts
 * the first input field using the second field as the key, and any other mode copies the shown
 * result to the clipboard. The crypto modes read the activity's edit fields and write into its
 * resultView, which the copy mode later reads back.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garbetro.android.tools.AesjjmActivity;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls through to the
     * clipboard copy.
     */
    public final int mode;
    public final AesjjmActivity activity;

    public AesActionListener(AesjjmActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                int zm = AesjjmActivity.ZERO;
                activity.finish();
                break;
            case 1:
                int zd = AesjjmActivity.ZERO;
                // When the activity rejects the inputs nothing else happens, not even hiding the
                // keyboard.
                if (!activity.validateInputs()) break;
                View focus = activity.getCurrentFocus();
                // getCurrentFocus returns null when no view has focus, and the keyboard is then
                // left alone because there is no window token to pass.
                if (focus != null) {
                    ((InputMethodManager) activity.getSystemService(StringDecoder.decodeText(1660641505, "")))
                            .hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                ViewUtils.resetLayout(activity.rootLayout);
                // The card is made visible before the work starts, so the failure text set in the
                // catch is shown as well.
                activity.resultCard.setVisibility(View.VISIBLE);
                try {
                    // Decryption is delegated to AdvancedToolbox with the first field's text as
                    // the ciphertext and the second as the key; any exception replaces the result
                    // with a fixed message.
                    String origin = AdvancedToolbox.decryptString(activity.firstInputEdit.getText().toString(),
                            activity.secondInputEdit.getText().toString());
                    activity.resultView.setText(origin);
                } catch (Exception e) {
                    activity.resultView.setText(StringDecoder.decodeText(682454916, ""));
                }
                break;
            case 2:
                int zj = AesjjmActivity.ZERO;
                if (!activity.validateInputs()) break;
                View v2 = activity.getCurrentFocus();
                if (v2 != null) {
                    ((InputMethodManager) activity.getSystemService(StringDecoder.decodeText(1660641505, "")))
                            .hideSoftInputFromWindow(v2.getWindowToken(), 0);
                }
                ViewUtils.resetLayout(activity.rootLayout);
                activity.resultCard.setVisibility(View.VISIBLE);
                try {
                    String origin2 = activity.firstInputEdit.getText().toString();
                    String key = activity.secondInputEdit.getText().toString();
                    Cipher encryptCipher = Cipher.getInstance(StringDecoder.decodeText(101841637, ""));
                    MessageDigest digest = MessageDigest.getInstance(StringDecoder.decodeText(2132266885, ""));
                    // The key string is hashed, and the digest bytes rather than the raw text
                    // become the key material, so a password of any length yields a key of the
                    // digest's fixed size.
                    final java.security.Key secretKey = new SecretKeySpec(
                            digest.digest(key.getBytes(StringDecoder.decodeText(1592366949, ""))),
                            StringDecoder.decodeText(1513906872, ""));
                    encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
                    // The same charset name is used here as for the key bytes.
                    byte[] encrypted = encryptCipher.doFinal(origin2.getBytes(StringDecoder.decodeText(1592366949, "")));
                    // Flags 0 is Base64.DEFAULT, which inserts line breaks, so long ciphertexts
                    // appear wrapped in resultView.
                    String result = Base64.encodeToString(encrypted, 0);
                    activity.resultView.setText(result);
                } catch (Exception e) {
                    // Unlike the decrypt branch, the error text here appends the exception
                    // message.
                    activity.resultView.setText(StringDecoder.decodeText(1834102455, "") + e.getMessage());
                }
                break;
            default:
                // A null getText result is treated as empty, so the else branch shows its toast
                // instead of copying.
                String text = activity.resultView.getText() != null ? activity.resultView.getText().toString() : "";
                final boolean flag = !TextUtils.isEmpty(text);
                if (flag) {
                    ClipboardManager clip = (ClipboardManager) activity.getSystemService(StringDecoder.decodeText(2057782145, ""));
                    ClipData clipData = ClipData.newPlainText(
                            StringDecoder.decodeText(67600346, ""), text);
                    clip.setPrimaryClip(clipData);
                    Toast.makeText(activity, StringDecoder.decodeText(1014089027, ""), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, StringDecoder.decodeText(1135208703, ""), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
