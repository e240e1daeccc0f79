/*
 * Wraps three native routines from a library loaded when the class initializes: byte decryption
 * returned as UTF-8 text, encryption of UTF-8 bytes, and a three-argument gate check. Each public
 * wrapper rejects empty input and catches every Throwable, answering "" instead.
 */
package com.garbetro.android.mk;

import java.nio.charset.StandardCharsets;

import app.core.AppUtils2;

public class Go {

    static {
        System.loadLibrary(AppUtils2.decodeText(1985440079, ""));
    }

    private native static byte[] nativeDecrypt(String k);

    public static String decrypt(String k) {
        try {
            if (k == null || k.isEmpty()) return "";
            byte[] raw = nativeDecrypt(k);
            if (raw == null || raw.length == 0) return "";
            return new String(raw, StandardCharsets.UTF_8);
        } catch (Throwable t) {
            return "";
        }
    }

    private native static String nativeEncrypt(byte[] raw);

    public static String encrypt(String plain) {
        try {
            if (plain == null || plain.isEmpty()) return "";
            byte[] raw = plain.getBytes(StandardCharsets.UTF_8);
            return nativeEncrypt(raw);
        } catch (Throwable t) {
            return "";
        }
    }

    private native static String nativeVerifyGate(String p1, String p2, String p3);

    public static String verifyGate(String p1, String p2, String p3) {
        try {
            // p3 needs at least 8 characters; anything shorter, or an empty p1 or p2, returns ""
            // without entering native code.
            if (p1 == null || p1.isEmpty() ||
                p2 == null || p2.isEmpty() ||
                p3 == null || p3.length() < 8) return "";
            String r = nativeVerifyGate(p1, p2, p3);
            // A null native answer becomes "", unlike encrypt, which returns the nativeEncrypt
            // result unchanged.
            return (r != null) ? r : "";
        } catch (Throwable t) {
            return "";
        }
    }
}
