/*
 * Unchecked exception that carries the BaseFragment it concerns along with the message.
 */
package app.core;

/**
 * Fragment 异常，包含对 Fragment 的引用
 */
public final class FragmentException extends RuntimeException {

    public final BaseFragment fragment;

    public FragmentException(BaseFragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
