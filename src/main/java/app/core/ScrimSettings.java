package app.core;

/** The drawer's scrim: its colour's full alpha (the default scrim colour is 0x99000000). */
public final class ScrimSettings {
    public static final int maxAlpha = 0x99;

    private ScrimSettings() {
    }
}
