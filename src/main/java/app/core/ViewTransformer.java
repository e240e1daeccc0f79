package app.core;

/** The view calls of a transition (BaseViewTransformer) under the name its platform implementation extends. */
public abstract class ViewTransformer extends BaseViewTransformer {
}
