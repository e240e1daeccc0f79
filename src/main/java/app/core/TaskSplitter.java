/*
 * Declares a test for whether a Task is accepted and a split into Continuations.
 */
package app.core;

public abstract class TaskSplitter {
    public abstract boolean accepts(Task task);

    public abstract Continuation[] split(Task task);
}
