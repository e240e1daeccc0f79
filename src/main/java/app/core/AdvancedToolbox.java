package app.core;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Text crypto of the AES tool: the reverse of its encrypt step (key = digest of the pass phrase, text in Base64). */
public final class AdvancedToolbox {

    public static String decryptString(String cipherText, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decodeText(101841637, ""));
        MessageDigest digest = MessageDigest.getInstance(StringDecoder.decodeText(2132266885, ""));
        SecretKeySpec secretKey = new SecretKeySpec(
                digest.digest(key.getBytes(StringDecoder.decodeText(1592366949, ""))),
                StringDecoder.decodeText(1513906872, ""));
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] plain = cipher.doFinal(Base64.decode(cipherText.trim(), Base64.DEFAULT));
        return new String(plain, StringDecoder.decodeText(1592366949, ""));
    }
}
