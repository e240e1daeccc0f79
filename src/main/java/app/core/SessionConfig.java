package app.core;

/** Where the session keeps its values: the app's preference file and the names of its entries. */
public final class SessionConfig {
    public final String prefsName;
    public final String keyName;
    public final String tokenName;
    public final String lockedName;

    public SessionConfig(String prefsName, String keyName, String tokenName, String lockedName) {
        this.prefsName = prefsName;
        this.keyName = keyName;
        this.tokenName = tokenName;
        this.lockedName = lockedName;
    }
}
