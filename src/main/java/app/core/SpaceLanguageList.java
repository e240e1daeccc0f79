package app.core;

/**
 * The space (region) languages a device-id service reports.
 */
public final class SpaceLanguageList {
    public final String languages;

    public SpaceLanguageList(String languages) {
        this.languages = languages;
    }
}
