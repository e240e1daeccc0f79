package app.core;

/** A call that does nothing but mark its completion holder done once it runs. */
public class NoOpApiCall extends ApiCall {
    public final TaskCompletionHolder holder;

    public NoOpApiCall(TaskCompletionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void execute(ApiClientManager manager) {
        state = 2;
    }
}
