/*
 * Registers Defaults2 through ClassRegistry once, when this class loads, and exposes
 * ClassNames.DEFAULT as defaultSettings.
 */
package app.core;

public final class Registry {

  /**
   * Static initializers run in source order, so this instance exists before the static block below
   * registers Defaults2.
   */
  public static final Registry instance = new Registry();

  static {
    ClassRegistry.forClass(Defaults2.class).register();
    defaultSettings = ClassNames.DEFAULT;
  }

  public static final ClassNames defaultSettings;
}
