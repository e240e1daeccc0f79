package app.core;

/** Back on the main thread after the source configuration was read: the holder takes the resolved source code. */
public final class ResetRunnable implements Runnable {
    public final TrueTimeHolder holder;
    public final String code;

    public ResetRunnable(TrueTimeHolder holder, String code) {
        this.holder = holder;
        this.code = code;
    }

    @Override
    public final void run() {
        SourceParser.applyCode(holder, code);
    }
}
