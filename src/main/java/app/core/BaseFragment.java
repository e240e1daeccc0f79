package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.UUID;

/**
 * The base of the app's tab pages: an AndroidX Fragment (the activity's FragmentManager hands them back),
 * under the host-side names that the pages and their tasks call.
 */
public class BaseFragment extends Fragment {
    /** The container of the page's view, its animation state and its id, as app.core's fragment-manager code reads them. */
    public ViewGroup rootView;
    public ItemInfo2 animationInfo;
    public ItemInfo2 transitionInfo;
    public final String who = UUID.randomUUID().toString();

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        View view = getView();
        rootView = view != null && view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
    }

    public final ItemInfo2 ensureAnimationInfo() {
        if (animationInfo == null) {
            animationInfo = new ItemInfo2();
            transitionInfo = animationInfo;
        }
        return animationInfo;
    }

    /** Enter, exit, pop-enter and pop-exit animation resources. */
    public final void setAnimations(int enter, int exit, int popEnter, int popExit) {
        if (animationInfo == null && enter == 0 && exit == 0 && popEnter == 0 && popExit == 0) {
            return;
        }
        ItemInfo2 info = ensureAnimationInfo();
        info.flags = enter;
        info.type = exit;
        info.count = popEnter;
        info.slot = popExit;
    }

    public final FragmentActivity getHostActivity() {
        return getActivity();
    }

    public final Context getHostContext() {
        return getContext();
    }

    public final Context requireHostContext() {
        return requireContext();
    }

    public final Resources getHostResources() {
        return getResources();
    }

    public final View getHostView() {
        return getView();
    }

    /** True while the page is attached to its activity. */
    public final boolean isFragmentReady() {
        return isAdded();
    }

    public final boolean isUiReady() {
        return isAdded();
    }

    public final boolean isFragmentActive() {
        return isAdded();
    }

    /** Short names of isAdded, requireContext, getContext and getResources. */
    public final boolean ooO0() {
        return isAdded();
    }

    public final Context O0OOo() {
        return requireContext();
    }

    public final Context oO0o() {
        return getContext();
    }

    public final Resources o0Oo() {
        return getResources();
    }
}
