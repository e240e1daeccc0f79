/*
 * Implements three callbacks for a fragment, with mode choosing the behaviour. When a message
 * arrives, mode 0 shows a loading dialog and passes the message to SessionUtils.submitCode. Any
 * other mode rejects messages over eight characters and otherwise posts a signed request. Finished
 * requests and pull-to-refresh both reload the fragment's user data, with different flags.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.garbetro.android.MineFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.TreeMap;

/**
 * Callbacks and refresh listener used by {@link MineFragment}; {@code mode} selects the behaviour.
 */
public final class MineFragmentCallback2 implements MessageCallback2, app.core.ErrorCallback, OnRefreshListener {

  public final MineFragment fragment;

  public final int mode;

  /**
   * A mode of 0 selects the submitCode path in onMessage; any other value selects the length check
   * and signed post.
   */
  public MineFragmentCallback2(MineFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public void onMessage(String message) {
    switch (mode) {
      case 0:
        {
        AppUtils.showLoadingDialog(this.fragment.requireActivity());
        app.core.SessionUtils.submitCode(this.fragment.requireContext(), message, new app.core.FragmentCallback(this.fragment, 4));
        break;
        }
      default:
        {
        // For example, a nine-character message only shows a notice and sends nothing.
        if (message.length() > 8) {
          ViewUtils.showMessage(fragment.requireContext(), "", 1191903551, 0);
        } else {
          AppUtils.showLoadingDialog(this.fragment.requireActivity());
          Context context = this.fragment.requireContext();
          app.core.FragmentCallback callback = new app.core.FragmentCallback(this.fragment, 0);
          SessionConfig config = app.core.SessionUtils.config;
          boolean blocked = true;
          try {
            blocked = NetworkUtil.isBlocked();
          } catch (Throwable e) {
            // a failing check counts as blocked
          }
          // When the check reports blocked, the method ends here without posting.
          if (!blocked) {
            String token = app.core.SessionUtils.getToken(context);
            // A missing token fails the callback at once, so no request is built.
            if (TextUtils.isEmpty(token)) {
              callback.onFailure(StringDecoder.decode(451095100, ""));
            } else {
              String[] settings = app.core.SessionUtils.getSettings(context);
              // TreeMap keeps the parameters ordered by key, whatever order they are put in.
              TreeMap params = new TreeMap<>();
              params.put(StringDecoder.decode(1554655214, ""), token);
              params.put(StringDecoder.decode(1510991004, ""), message);
              // The timestamp is in whole seconds: 12345 ms becomes "12".
              params.put("", String.valueOf(System.currentTimeMillis() / 1000L));
              // Using settings[1] and settings[2] needs the settings array to have at least three
              // elements.
              String body = app.core.SessionUtils.sign(params, settings[1]);
              app.core.SessionUtils.post(StringHelper.appendDecoded(new StringBuilder(), settings[2], "", 787994866), body, callback);
            }
          }
        }
        break;
        }
    }
  }

  @Override
  public void onRequestFinished() {
    // Both branches update the user info, then refresh the data with false.
    switch (mode) {
      case 2:
        {
        this.fragment.updateUserInfo();
        this.fragment.refreshUserData(false);
        break;
        }
      default:
        {
        this.fragment.updateUserInfo();
        this.fragment.refreshUserData(false);
        break;
        }
    }
  }

  @Override
  public void onRefresh(RefreshLayout layout) {
    // Pull-to-refresh passes true, unlike onRequestFinished, which passes false.
    fragment.refreshUserData(true);
  }
}
