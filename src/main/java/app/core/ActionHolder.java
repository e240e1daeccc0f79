package app.core;

/** A view animation's listener: told when the animation starts, ends or is cancelled. */
public interface ActionHolder {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel();
}
