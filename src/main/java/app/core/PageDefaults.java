package app.core;

/**
 * The transition factory a request starts with: every load shows without a transition.
 */
public final class PageDefaults {
    public static final PageProvider NO_PAGE = position -> Matchers.DEFAULT;
}
