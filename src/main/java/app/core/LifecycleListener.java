/*
 * Lets subclasses override only the ItemCallback methods they need; every method here does
 * nothing.
 */
package app.core;

/**
 * 空实现的回调适配器
 */
public abstract class LifecycleListener implements ItemCallback {
    @Override
    public void onClear() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onItemRemoved(AnimatorHolder item) {
    }

    @Override
    public void onItemChanged(AnimatorHolder item) {
    }
}
