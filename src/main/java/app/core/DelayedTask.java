/*
 * Pairs a time, kept by the DelayedNode base, with a Runnable2 that run simply invokes; toString
 * appends the task to the base's own text.
 */
package app.core;

public final class DelayedTask extends DelayedNode {
    public final Runnable2 task;

    public DelayedTask(long time, Runnable2 task) {
        super(time);
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(this.task);
        return sb.toString();
    }
}
