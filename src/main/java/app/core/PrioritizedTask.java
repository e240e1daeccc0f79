/*
 * DelayedRunnable that runs a wrapped Runnable and describes itself in toString.
 */
package app.core;

// Task wrapping a Runnable
public final class PrioritizedTask extends DelayedRunnable {
  public final Runnable task;

  public PrioritizedTask(Runnable task, long delayMillis, boolean repeating) {
    super(delayMillis, repeating);
    this.task = task;
  }

  @Override
  public final void run() {
    task.run();
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Task[");
    Runnable task = this.task;
    // Both run and toString dereference task, so task must be non-null.
    Class clz = task.getClass();
    sb.append(clz.getSimpleName());
    sb.append('@');
    sb.append(BitOps.addressOf(task));
    sb.append(", ");
    long delay = delayMillis;
    sb.append(delay);
    sb.append(", ");
    // The repeating flag prints as "Blocking" when true and "Non-blocking" when false. For
    // example, a repeating wrapper of Foo with a 500 delay gives Task[Foo@<address>, 500,
    // Blocking].
    String state = repeating ? "Blocking" : "Non-blocking";
    sb.append(state);
    sb.append(']');
    return sb.toString();
  }

}
