package app.core;

/** One saved network of the Wifi list: its name (first) and its password (second). */
public final class WifiRecord {
    public final String first;
    public final String second;

    public WifiRecord(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
