/*
 * Checks a secret key held in a KeyStore: it is usable when the base class reports it available,
 * and acceptable when its KeyInfo security level is strong enough.
 */
package app.core;

import android.security.keystore.KeyInfo;

import java.security.KeyStore;

import javax.crypto.SecretKey;

/***
 * Keystore Key Checker
 */
public final class KeystoreKeyChecker extends KeystoreKeyBase {

    public KeystoreKeyChecker(BackDispatcher sdk, KeyStore keyStore) {
        super(sdk, keyStore);
    }

    @Override
    public final boolean isUsable() {
        return isKeyAvailable();
    }

    @Override
    public final boolean isSecurityLevelAcceptable() {
        SecretKey key = getSecretKey();
        KeyInfo info = KeyInfoHelper.getKeyInfo(key);
        checkKeyInfo(key, info);
        int effectiveLevel = info.getSecurityLevel();
        // Accepts the KeyProperties levels unknown-secure (-1), trusted environment (1) and
        // StrongBox (2); software (0) and unknown (-2) are refused.
        return (effectiveLevel == -1 || effectiveLevel == 1 || effectiveLevel == 2);
    }

}
