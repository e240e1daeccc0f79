/*
 * Carries one connection outcome as an immutable value. Each constructor stores the code in both
 * code and errorCode and the intent in both pendingIntent and resolution, so either name reads the
 * same value. errorString maps a code to its constant name, and equals, hashCode and toString are
 * built on the code, intent and message alone.
 */
package app.core;

import android.app.PendingIntent;

/** The outcome of connecting to a Play services client: a status code, a resolution intent and a message. */
public final class ConnectionResult {
    /**
     * Code 0 with no intent and no message; the short constructor gives it version 1 and a null
     * clientId.
     */
    public static final ConnectionResult SUCCESS = new ConnectionResult(0, null, null);

    public final int version;
    public final int code;
    public final int errorCode;
    public final PendingIntent pendingIntent;
    public final PendingIntent resolution;
    public final String errorMessage;
    public final Integer clientId;

    public ConnectionResult(int code, PendingIntent pendingIntent, String errorMessage) {
        // The short form fixes version at 1 and leaves clientId null.
        this(1, code, pendingIntent, errorMessage, null);
    }

    public ConnectionResult(int version, int code, PendingIntent pendingIntent, String errorMessage, Integer clientId) {
        this.version = version;
        this.code = code;
        this.errorCode = code;
        this.pendingIntent = pendingIntent;
        this.resolution = pendingIntent;
        this.errorMessage = errorMessage;
        this.clientId = clientId;
    }

    /**
     * Code 12 has no case, so errorString(12) falls to the default and gives
     * "UNKNOWN_ERROR_CODE(12)", as does any code outside -1..25.
     */
    public static String errorString(int code) {
        switch (code) {
            case -1: return "UNKNOWN";
            case 0: return "SUCCESS";
            case 1: return "SERVICE_MISSING";
            case 2: return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3: return "SERVICE_DISABLED";
            case 4: return "SIGN_IN_REQUIRED";
            case 5: return "INVALID_ACCOUNT";
            case 6: return "RESOLUTION_REQUIRED";
            case 7: return "NETWORK_ERROR";
            case 8: return "INTERNAL_ERROR";
            case 9: return "SERVICE_INVALID";
            case 10: return "DEVELOPER_ERROR";
            case 11: return "LICENSE_CHECK_FAILED";
            case 13: return "CANCELED";
            case 14: return "TIMEOUT";
            case 15: return "INTERRUPTED";
            case 16: return "API_UNAVAILABLE";
            case 17: return "SIGN_IN_FAILED";
            case 18: return "SERVICE_UPDATING";
            case 19: return "SERVICE_MISSING_PERMISSION";
            case 20: return "RESTRICTED_PROFILE";
            case 21: return "API_VERSION_UPDATE_REQUIRED";
            case 22: return "RESOLUTION_ACTIVITY_NOT_FOUND";
            case 23: return "API_DISABLED";
            case 24: return "API_DISABLED_FOR_CONNECTION";
            case 25: return "API_INSTALL_REQUIRED";
            default: return "UNKNOWN_ERROR_CODE(" + code + ")";
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ConnectionResult)) return false;
        ConnectionResult r = (ConnectionResult) other;
        // Version and clientId are left out, so two results that differ only there are equal.
        return code == r.code && java.util.Objects.equals(pendingIntent, r.pendingIntent) && java.util.Objects.equals(errorMessage, r.errorMessage);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, which keeps equal results at equal
        // hashes.
        return java.util.Objects.hash(code, pendingIntent, errorMessage);
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + errorString(code) + ", resolution=" + pendingIntent + ", message=" + errorMessage + "}";
    }
}
