/*
 * Wraps a Runnable as a FutureBase task, so running it runs the wrapped code. Any throwable is
 * recorded on the future with setException and then rethrown to the running thread.
 */
package app.core;

public final class RunnableTask extends FutureBase implements Runnable {
    public final Runnable task;
    
    public RunnableTask(Runnable runnable) {
        final Runnable doJob;
        doJob = runnable;
        // throws NullPointerException for a null runnable
        doJob.getClass();
        this.task = doJob;
    }
    
    @Override
    public final String pendingToString() {
        return "task=[" + this.task + "]";
    }
    
    @Override
    public final void run() {
        try{
            this.task.run();
        }catch (Throwable e){
            setException(e);
            throw e;
        }
    }
}
