/*
 * Immutable holder for four device identifiers with value equality. The constructor rejects a
 * missing deviceId or androidId through Preconditions2, while gsfId and mediaDrmId are stored as
 * given. equals compares all four fields through Preconditions2.areEqual, and hashCode mixes them
 * in a fixed order.
 */
package app.core;

public final class DeviceIdResult {
    public final String deviceId;
    public final String gsfId;
    public final String androidId;
    public final String mediaDrmId;

    public DeviceIdResult(String deviceId, String gsfId, String androidId, String mediaDrmId) {
        Preconditions2.checkNotNull("deviceId", deviceId);
        Preconditions2.checkNotNull("androidId", androidId);
        this.deviceId = deviceId;
        this.gsfId = gsfId;
        this.androidId = androidId;
        this.mediaDrmId = mediaDrmId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DeviceIdResult)) return false;
        DeviceIdResult other = (DeviceIdResult) obj;
        if (!Preconditions2.areEqual(this.deviceId, other.deviceId)) return false;
        if (!Preconditions2.areEqual(this.gsfId, other.gsfId)) return false;
        if (!Preconditions2.areEqual(this.androidId, other.androidId)) return false;
        if (!Preconditions2.areEqual(this.mediaDrmId, other.mediaDrmId)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashing chains fields in the order deviceId, gsfId, androidId through
        // MathUtils.combineHash with 31, then adds mediaDrmId's hash at the end.
        int hash = MathUtils.combineHash(MathUtils.combineHash(this.deviceId.hashCode() * 31, 31, this.gsfId),
                31, this.androidId);
        return this.mediaDrmId.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "DeviceIdResult(deviceId=" + this.deviceId + ", gsfId=" + this.gsfId
                + ", androidId=" + this.androidId + ", mediaDrmId=" + this.mediaDrmId + ")";
    }
}
