package app.core;

import android.widget.Toast;

import com.garbetro.android.MineFragment;

/**
 * The account server's answer to a request of the "mine" tab (kind 0 account, 1 and 4 codes, 2 check-in):
 * closes the loading dialog, shows the answer text, and refreshes the user data; a check-in answer also
 * stores today's date. A failure shows its message. An answer that carries the login marker signs out.
 */
public final class FragmentCallback implements ResultCallback {
    public final MineFragment fragment;
    public final int kind;

    public FragmentCallback(MineFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        AppUtils.dismissLoadingDialog();
        if (!fragment.isAdded()) return;
        String text = result == null ? "" : String.valueOf(result);
        if (MineFragment.handleLogin(fragment, text, true)) return;
        if (kind == 2) MineFragment.saveCheckinDate(fragment);
        if (!text.isEmpty()) Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show();
        fragment.refreshUserData(false);
    }

    @Override
    public final void onFailure(Throwable error) {
        onFailure(error.getMessage());
    }

    public final void onFailure(String message) {
        AppUtils.dismissLoadingDialog();
        if (fragment.isAdded() && message != null && !message.isEmpty()) {
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public final void onError(String message) {
        onFailure(message);
    }
}
