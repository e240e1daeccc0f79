/*
 * Applies a fixed state by calling setVisibility on the session with a null first argument and the
 * value 8.
 */
package app.core;

public final class VisibilityGone extends VisibilityBase {
    public VisibilityGone() {
    }

    @Override
    public final void apply(ConnectionSession connectionSession) {
        connectionSession.setVisibility(null, 8);
    }
}
