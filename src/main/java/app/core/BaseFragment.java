package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The base of the app's tab pages: an AndroidX Fragment (the activity's FragmentManager hands them back),
 * under the host-side names that the pages and their tasks call.
 */
public class BaseFragment extends Fragment {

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
