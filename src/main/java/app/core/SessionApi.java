package app.core;

/**
 * The lookups of a device-id service session: the version, and lazily the languages and the
 * device id.
 */
public final class SessionApi {
    /** A service version. */
    public static final class Version {
        public final String version;

        public Version(String version) {
            this.version = version;
        }
    }

    public final Version version;
    public final LazyValue supportedLanguages;
    public final LazyValue spaceLanguages;
    public final LazyValue deviceId;

    public SessionApi(Version version, LazyValue supportedLanguages, LazyValue spaceLanguages, LazyValue deviceId) {
        this.version = version;
        this.supportedLanguages = supportedLanguages;
        this.spaceLanguages = spaceLanguages;
        this.deviceId = deviceId;
    }

    public Version getVersion() {
        return version;
    }
}
