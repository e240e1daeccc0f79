/*
 * Answers one of two device security questions, chosen by mode, using system services held on the
 * owner. Mode 0 returns the storage encryption status as a name, and any other mode returns
 * whether the keyguard is secured, boxed as a Boolean.
 */
package app.core;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;

import java.util.Objects;

public final class DeviceSecurityCheck extends FunctionBase implements ValueProvider {
    public final int mode;
    public final AnimationHolder owner;

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Object systemService = this.owner.devicePolicyService;
                // If the owner holds no service, this throws NullPointerException before any cast.
                Objects.requireNonNull(systemService);
                // Codes 0, 1, 2, 3 and 5 each have a name; any other code, such as 4, yields an
                // empty string.
                int status = ((DevicePolicyManager) systemService).getStorageEncryptionStatus();
                // Maps the storage encryption status code to its name
                return status != 0 ? status != 1 ? status != 2 ? status != 3 ? status != 5 ? "" : "active_per_user" : "active" : "activating" : "inactive" : "unsupported";
            default:
                Object systemService2 = this.owner.keyguardService;
                Objects.requireNonNull(systemService2);
                return Boolean.valueOf(((KeyguardManager) systemService2).isKeyguardSecure());
        }
    }

    public DeviceSecurityCheck(AnimationHolder animationHolder, int i) {
        super(0);
        this.mode = i;
        this.owner = animationHolder;
    }
}
