/*
 * Holds a zero constant; loading the class also reads the insets of WindowInsetsHolder.EMPTY.
 */
package app.core;

public abstract class SettingsDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        WindowInsetsHolder.EMPTY.getWindowInsets();
    }

}
