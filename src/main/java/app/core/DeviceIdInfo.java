package app.core;

/**
 * The device id a device-id service reports, with the action it was made for.
 */
public final class DeviceIdInfo {
    public final String actionType;

    public DeviceIdInfo(String actionType) {
        this.actionType = actionType;
    }
}
