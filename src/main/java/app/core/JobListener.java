package app.core;

/** Told when a load job finishes or is cancelled. */
public interface JobListener {
    void onJobCancelled(EngineJob job, Object key);
}
