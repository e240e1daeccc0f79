package app.core;

/**
 * The supported languages a device-id service reports.
 */
public final class LanguageList {
    public final String languages;

    public LanguageList(String languages) {
        this.languages = languages;
    }
}
