package app.core;

/** A piece of work handed on to run later (TaskRunnable3 kind 3). */
public interface ResultLambda {
    void invoke();
}
