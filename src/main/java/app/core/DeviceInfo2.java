/*
 * Holds five strings, set once by the constructor and never changed; nulls are stored as given
 * because nothing is checked.
 */
package app.core;

public final class DeviceInfo2 {
    public final String appId;
    public final String appKey;
    public final String channel;
    public final String deviceId;
    public final String extra;

    public DeviceInfo2(String appId2, String appKey2, String channel2, String deviceId2, String extra2) {
        this.appId = appId2;
        this.appKey = appKey2;
        this.channel = channel2;
        this.deviceId = deviceId2;
        this.extra = extra2;
    }
}
