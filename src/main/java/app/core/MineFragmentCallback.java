package app.core;

import com.garbetro.android.MineFragment;

/**
 * A row of the "mine" tab that opens a feature once SessionUtils allows it: the feature is dispatched by its name
 * as ToolRegistry dispatches a tool (ActionDispatcher kind 0). {@code mode} selects the feature.
 */
public final class MineFragmentCallback implements Runnable {
    public final MineFragment fragment;
    public final int mode;

    public MineFragmentCallback(MineFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    /** The feature name of each mode, as MineClickListener asks SessionUtils for it. */
    public final String featureName() {
        switch (mode) {
            case 0: return AppUtils2.decodeText(1613560399, "");
            case 1: return AppUtils2.decodeText(1895362284, "");
            case 2: return AppUtils2.decodeText(1938946883, "");
            case 4: return AppUtils2.decodeText(1513549627, "");
            case 5: return AppUtils2.decodeText(2001041633, "");
            case 6: return AppUtils2.decodeText(1513603501, "");
            default: return AppUtils2.decodeText(1513118030, "");
        }
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        new ActionDispatcher(fragment.requireActivity(), 0, featureName()).run();
    }
}
