/*
 * Looks up child views in the root view of the wrapped BaseFragment. findViewById throws
 * IllegalStateException, naming the fragment through its toString, when rootView is null, so
 * callers that can run before the view exists should call hasView() first.
 */
package app.core;

import android.view.View;

public final class FragmentViewFinder extends BitOps {
    public final BaseFragment baseFragment;

    public FragmentViewFinder(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public final View findViewById(int i) {
        View view = this.baseFragment.rootView;
        if (view != null) {
            return view.findViewById(i);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Fragment ");
        sb.append(this.baseFragment);
        sb.append(" does not have a view");
        throw new IllegalStateException(sb.toString());
    }

    @Override
    public final boolean hasView() {
        return this.baseFragment.rootView != null;
    }
}
