package app.core;

/** Brings a bar up to date (TaskRunnable3 kind 11): runs the update its owner set. */
public final class BarUpdater {
    public Runnable onUpdate;

    public static void update(BarUpdater updater) {
        if (updater.onUpdate != null) {
            updater.onUpdate.run();
        }
    }
}
