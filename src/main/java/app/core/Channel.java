package app.core;

/** One channel of the Zsds channel list, shown by its name. */
public final class Channel {
    public final String name;

    public Channel(String name) {
        this.name = name;
    }
}
