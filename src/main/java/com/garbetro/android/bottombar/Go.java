package com.garbetro.android.bottombar;

/**
 * The app's calls into the native cipher (com.garbetro.android.mk.Go). When the native library cannot
 * be loaded, mk.Go's class fails to initialise; the calls then answer "" like mk.Go does for its own
 * failures, so the start goes on and the callers take their "nothing decoded" path.
 */
public final class Go {

    private Go() {
    }

    public static String decode(String text) {
        try {
            return com.garbetro.android.mk.Go.decrypt(text);
        } catch (LinkageError e) {
            return "";
        }
    }

    public static String Oo0O(String text) {
        return decode(text);
    }

    public static String Oo0o(String plain) {
        try {
            return com.garbetro.android.mk.Go.encrypt(plain);
        } catch (LinkageError e) {
            return "";
        }
    }

    public static String decrypt(String text) {
        return decode(text);
    }

    public static String encrypt(String plain) {
        return Oo0o(plain);
    }
}
