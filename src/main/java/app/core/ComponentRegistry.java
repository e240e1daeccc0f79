/*
 * Holds the services passed to its constructor, plus many lazily computed values built in that
 * constructor. Each lazy wraps a ValueTask, ComponentFactory or SettingsLoader, which is given
 * this registry and an integer selector. Because the factory gets the registry, it can reach the
 * registry's services and its other lazies. Each field name ends with the selector of the factory
 * it wraps, so settingsLazy23 wraps new SettingsLoader(this, 23).
 */
package app.core;

public final class ComponentRegistry {

    /**
     * The service fields are set once from the constructor and never replaced.
     */
    public final ClassNames classNames;

    public final ArrayStorage arrayStorage;

    /**
     * This field and windowInsetsHelper1 have the same type, so they differ only by their place in
     * the constructor's parameter list.
     */
    public final WindowInsetsHelper windowInsetsHelper;

    public final MultiHandler multiHandler;

    public final ActivityHelper activityHelper;

    public final PlatformKind platformKind;

    /**
     * The three MultiHandler fields are told apart only by their constructor position, as they
     * share one type.
     */
    public final MultiHandler secondMultiHandler;

    public final ResultCallback2 resultCallback;

    public final AnimationHolder animationHolder;

    public final WindowInsetsHelper windowInsetsHelper1;

    public final Cache cache;

    public final ConfigManager configManager;

    public final MultiHandler thirdMultiHandler;

    /**
     * The lazy fields are listed in a different order from the one in which the constructor
     * assigns them; the constructor sets the order of creation.
     */
    public final LazyValue valueTaskLazy23;

    public final LazyValue valueTaskLazy24;

    public final LazyValue componentLazy5;

    public final LazyValue componentLazy4;

    public final LazyValue settingsLazy23;

    public final LazyValue settingsLazy29;

    public final LazyValue settingsLazy20;

    public final LazyValue settingsLazy7;

    public final LazyValue settingsLazy8;

    public final LazyValue settingsLazy18;

    public final LazyValue valueTaskLazy17;

    public final LazyValue valueTaskLazy19;

    public final LazyValue valueTaskLazy18;

    public final LazyValue valueTaskLazy25;

    public final LazyValue valueTaskLazy22;

    public final LazyValue settingsLazy14;

    public final LazyValue settingsLazy9;

    public final LazyValue valueTaskLazy26;

    public final LazyValue componentLazy0;

    public final LazyValue settingsLazy1;

    public final LazyValue settingsLazy13;

    public final LazyValue componentLazy7;

    public final LazyValue componentLazy8;

    public final LazyValue settingsLazy0;

    public final LazyValue settingsLazy12;

    public final LazyValue componentLazy6;

    public final LazyValue settingsLazy2;

    public final LazyValue settingsLazy11;

    public final LazyValue settingsLazy15;

    public final LazyValue settingsLazy17;

    public final LazyValue settingsLazy28;

    public final LazyValue componentLazy3;

    public final LazyValue settingsLazy22;

    public final LazyValue settingsLazy16;

    public final LazyValue settingsLazy26;

    public final LazyValue settingsLazy4;

    public final LazyValue settingsLazy25;

    public final LazyValue valueTaskLazy20;

    public final LazyValue valueTaskLazy27;

    /**
     * Several parameters share a type (two WindowInsetsHelper, three MultiHandler), so swapping
     * them at a call site still compiles and quietly changes which field gets which instance.
     */
    public ComponentRegistry(ClassNames classNames, ArrayStorage arrayStorage, WindowInsetsHelper windowsInsetsHelper, MultiHandler multiHandler, ActivityHelper activityHelper, PlatformKind platformKind, MultiHandler secondMultiHandler, Logger2 logger2, ResultCallback2 resultCallback, AnimationHolder animationHolder, WindowInsetsHelper windowInsetsHelper1, Cache cache, ConfigManager configManager, MultiHandler thirdMultiHandler) {
        this.classNames = classNames;
        this.arrayStorage = arrayStorage;
        this.windowInsetsHelper = windowsInsetsHelper;
        this.multiHandler = multiHandler;
        this.activityHelper = activityHelper;
        this.platformKind = platformKind;
        this.secondMultiHandler = secondMultiHandler;
        this.resultCallback = resultCallback;
        this.animationHolder = animationHolder;
        this.windowInsetsHelper1 = windowInsetsHelper1;
        this.cache = cache;
        this.configManager = configManager;
        // The services are assigned before any lazy is built, so a factory that reads them through
        // this finds them set; a lazy field, though, stays null until its own line below has run.
        this.thirdMultiHandler = thirdMultiHandler;
        // Some lazies are created without being kept in a field.
        this.valueTaskLazy23 = AppUtils2.createSynchronizedLazy(new ValueTask(23, this));
        this.valueTaskLazy24 = AppUtils2.createSynchronizedLazy(new ValueTask(24, this));
        this.componentLazy5 = AppUtils2.createSynchronizedLazy(new ComponentFactory(this, 5));
        this.componentLazy4 = AppUtils2.createSynchronizedLazy(new ComponentFactory(this, 4));
        this.settingsLazy23 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 23));
        AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 24));
        this.settingsLazy29 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 29));
        this.settingsLazy20 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 20));
        AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 21));
        this.settingsLazy7 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 7));
        AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 5));
        AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 6));
        this.settingsLazy8 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 8));
        this.settingsLazy18 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 18));
        this.valueTaskLazy17 = AppUtils2.createSynchronizedLazy(new ValueTask(17, this));
        this.valueTaskLazy19 = AppUtils2.createSynchronizedLazy(new ValueTask(19, this));
        AppUtils2.createSynchronizedLazy(new ValueTask(21, this));
        this.valueTaskLazy18 = AppUtils2.createSynchronizedLazy(new ValueTask(18, this));
        this.valueTaskLazy25 = AppUtils2.createSynchronizedLazy(new ValueTask(25, this));
        this.valueTaskLazy22 = AppUtils2.createSynchronizedLazy(new ValueTask(22, this));
        this.settingsLazy14 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 14));
        this.settingsLazy9 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 9));
        this.valueTaskLazy26 = AppUtils2.createSynchronizedLazy(new ValueTask(26, this));
        AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 3));
        this.componentLazy0 = AppUtils2.createSynchronizedLazy(new ComponentFactory(this, 0));
        this.settingsLazy1 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 1));
        this.settingsLazy13 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 13));
        AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 19));
        this.componentLazy7 = AppUtils2.createSynchronizedLazy(new ComponentFactory(this, 7));
        this.componentLazy8 = AppUtils2.createSynchronizedLazy(new ComponentFactory(this, 8));
        AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 10));
        this.settingsLazy0 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 0));
        this.settingsLazy12 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 12));
        AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 27));
        this.componentLazy6 = AppUtils2.createSynchronizedLazy(new ComponentFactory(this, 6));
        this.settingsLazy2 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 2));
        this.settingsLazy11 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 11));
        this.settingsLazy15 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 15));
        this.settingsLazy17 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 17));
        this.settingsLazy28 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 28));
        AppUtils2.createSynchronizedLazy(new ComponentFactory(this, 2));
        AppUtils2.createSynchronizedLazy(new ComponentFactory(this, 1));
        this.componentLazy3 = AppUtils2.createSynchronizedLazy(new ComponentFactory(this, 3));
        this.settingsLazy22 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 22));
        this.settingsLazy16 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 16));
        this.settingsLazy26 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 26));
        this.settingsLazy4 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 4));
        this.settingsLazy25 = AppUtils2.createSynchronizedLazy(new SettingsLoader(this, 25));
        this.valueTaskLazy20 = AppUtils2.createSynchronizedLazy(new ValueTask(20, this));
        this.valueTaskLazy27 = AppUtils2.createSynchronizedLazy(new ValueTask(27, this));
    }
}
