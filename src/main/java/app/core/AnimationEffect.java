package app.core;

/**
 * One effect (an animation) that a fragment operation waits for: the operation and the signal that
 * cancels the effect. The operation completes once its last effect has finished.
 */
public class AnimationEffect {
    public final FragmentOperation owner;
    public final CancellationSignal signal;

    public AnimationEffect(FragmentOperation owner, CancellationSignal signal) {
        this.owner = owner;
        this.signal = signal;
        owner.cancellationSignals.add(signal);
    }

    public final void finishAnimation() {
        if (this.owner.cancellationSignals.remove(this.signal) && this.owner.cancellationSignals.isEmpty()) {
            this.owner.complete();
        }
    }
}
