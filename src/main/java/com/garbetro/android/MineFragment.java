/*
 * Shows the account page: user name, status line, check-in button, cache size, and rows that open
 * other features. onViewCreated and onResume first call NetworkUtil.isBlocked and finish the
 * activity when it returns true or throws. Otherwise they render from a preferences file, and
 * onViewCreated also sends a signed request through SessionUtils to refresh the account.
 * handleLogin wipes stored data and shows the logged-out view when SessionUtils flags the marker
 * passed to it. The date written by saveCheckinDate is what updateUserInfo compares with today to
 * hide the check-in button.
 */
package com.garbetro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.AppUtils2;
import app.core.BaseFragment;
import app.core.MineClickListener;
import app.core.MineFragmentCallback2;
import app.core.MultiCallback;
import app.core.NetworkUtil;
import app.core.Preconditions2;
import app.core.SessionUtils;
import app.core.ViewUtils;

public class MineFragment extends BaseFragment {


    /**
     * These view fields are set in onViewCreated and stay null before it runs.
     */
    public TextView usernameView;
    public TextView statusView;
    public SmartRefreshLayout refreshLayout;

    public ImageView checkinButton;
    public TextView cacheSizeView;
    public LinearLayout passwordButton;
    public View passwordDivider;



    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // A check that fails with an error counts as blocked.
        boolean isBlocked = true;
        try {
            isBlocked = NetworkUtil.isBlocked();
        } catch (Throwable ignored) {
        }
        if (isBlocked) {
            requireActivity().finish();
            return;
        }

        LinearLayout profileBtn = view.findViewById(R.id.btn_user_profile);
        ShapeableImageView avatarView = view.findViewById(R.id.iv_avatar);
        usernameView = view.findViewById(R.id.tv_username);
        statusView = view.findViewById(R.id.tv_user_status);
        checkinButton = view.findViewById(R.id.btn_checkin);
        passwordButton = view.findViewById(R.id.btn_password);
        passwordDivider = view.findViewById(R.id.div_password);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        cacheSizeView = view.findViewById(R.id.tv_cache_size);
        if (cacheSizeView == null) {
            // Fall back to the second text of the clear-cache row.
            LinearLayout cacheBtn = view.findViewById(R.id.btn_clear_cache);
            // The fallback needs the row's second child to be a LinearLayout whose own second
            // child is a TextView; otherwise cacheSizeView stays null and updateCacheSize returns
            // early.
            if (cacheBtn != null && cacheBtn.getChildCount() > 1 && cacheBtn.getChildAt(1) instanceof LinearLayout) {
                LinearLayout textLayout = (LinearLayout) cacheBtn.getChildAt(1);
                if (textLayout.getChildCount() > 1 && textLayout.getChildAt(1) instanceof TextView) {
                    cacheSizeView = (TextView) textLayout.getChildAt(1);
                }
            }
        }

        // profileBtn, usernameView, checkinButton, statusView, passwordButton and the other rows
        // set here without checks are dereferenced directly, so the layout must contain those ids;
        // only backupBtn and refreshLayout are optional.
        profileBtn.setOnClickListener(new MineClickListener(this, 5));
        usernameView.setOnClickListener(new MineClickListener(this, 9));

        checkinButton.setOnClickListener(new MineClickListener(this, 10));
        statusView.setOnClickListener(new MineClickListener(this, 11));
        view.findViewById(R.id.btn_collection).setOnClickListener(new MineClickListener(this, 12));

        view.findViewById(R.id.btn_history).setOnClickListener(new MineClickListener(this, 0));
        view.findViewById(R.id.btn_study).setOnClickListener(new MineClickListener(this, 1));
        view.findViewById(R.id.btn_player_config).setOnClickListener(new MineClickListener(this, 2));
        view.findViewById(R.id.btn_cms_config).setOnClickListener(new MineClickListener(this, 3));
        view.findViewById(R.id.btn_learning_config).setOnClickListener(new MineClickListener(this, 4));

        View backupBtn = view.findViewById(R.id.btn_backup_data);
        if (backupBtn != null) {
            backupBtn.setOnClickListener(new MineClickListener(this, 6));
        }

        passwordButton.setOnClickListener(new MineClickListener(this, 7));
        view.findViewById(R.id.btn_clear_cache).setOnClickListener(new MineClickListener(this, 8));

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new MineFragmentCallback2(this, 5));
        }

        // The screen renders from stored preferences first, then refreshes from the network with
        // showLoading false, because no pull-to-refresh is in progress.
        updateUserInfo();
        updateCacheSize();
        refreshUserData(false);
    }

    @Override
    public final void onResume() {
        // The page is rendered again on every resume so changes made on other screens show up; no
        // network refresh runs here.
        boolean isBlocked = true;
        super.onResume();
        try {
            isBlocked = NetworkUtil.isBlocked();
        } catch (Throwable ignored) {
        }
        if (isBlocked) {
            requireActivity().finish();
            return;
        }
        updateUserInfo();
        updateCacheSize();
    }

    public final void updateCacheSize() {
        if (getContext() == null || cacheSizeView == null)
            return;

        // Internal and external cache directories are summed recursively; the external one may be
        // absent.
        long size = getDirectorySize(requireContext().getCacheDir());
        if (requireContext().getExternalCacheDir() != null) {
            size += getDirectorySize(requireContext().getExternalCacheDir());
        }

        String sizeText;
        // A zero size, such as empty or missing directories, gets its own text, because log10(0)
        // would be negative infinity.
        if (size <= 0) {
            sizeText = AppUtils2.decodeText(1513920517, "");
        } else {
            String[] units = { "", AppUtils2.decodeText(1513920320, ""),
                    AppUtils2.decodeText(1513920386, ""), AppUtils2.decodeText(1513920204, "") };
            // Picks the power of 1024: 1536 bytes gives log10(1536)/log10(1024) ≈ 1.06, so 1, and
            // prints 1536/1024 = 1.5 with units[1]; under 1024 uses index 0; sizes of 1024^4 and
            // up are clamped to index 3.
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            if (digitGroups >= units.length)
                digitGroups = units.length - 1;
            sizeText = String.format(Locale.getDefault(), AppUtils2.decodeText(747139334, ""),
                    size / Math.pow(1024, digitGroups), units[digitGroups]);
        }

        cacheSizeView.setText(AppUtils2.decodeText(920178418, "") +
                sizeText +
                AppUtils2.decodeText(602677886, ""));
    }

    /**
     * Adds the lengths of all files below the given directory, recursing into subdirectories; a
     * missing path or a null listFiles result counts as 0.
     */
    public static long getDirectorySize(File file) {
        long size = 0;
        if (file != null && file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    size += f.isDirectory() ? getDirectorySize(f) : f.length();
                }
            }
        }
        return size;
    }

    /**
     * Deletes contents depth-first, so each subdirectory is already empty when its own delete
     * runs; the given directory itself is kept, and failed deletes are ignored.
     */
    public static void clearDirectory(File file) {
        if (file == null || !file.exists() || !file.isDirectory())
            return;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    clearDirectory(f);
                    f.delete();
                } else {
                    f.delete();
                }
            }
        }
    }

    public final void updateUserInfo() {
        if (getContext() == null)
            return;

        SharedPreferences loginPrefs = requireContext().getSharedPreferences(AppUtils2.decodeText(1791693111, ""),
                Context.MODE_PRIVATE);
        String subscriptionKey = loginPrefs.getString(AppUtils2.decodeText(694311570, ""), "");
        String username = loginPrefs.getString(AppUtils2.decodeText(1308979304, ""), "");

        long expireTimestamp = loginPrefs.getLong(AppUtils2.decodeText(706631436, ""), 0);
        long checkinTimestamp = loginPrefs.getLong(AppUtils2.decodeText(32553396, ""), 0);

        // Logged in means a stored key and a stored username are both non-empty.
        boolean isLoggedIn = !TextUtils.isEmpty(subscriptionKey) && !TextUtils.isEmpty(username);

        if (isLoggedIn) {
            usernameView.setText(username);

            boolean isActive = SessionUtils.isActive(requireContext());
            String vipDesc = AppUtils2.decodeText(1787281516, "");
            // vipDesc keeps its default text unless SessionUtils reports the session active; the
            // stored long is then treated as seconds and multiplied by 1000 for Date.
            if (isActive) {
                // 999999999 is a special value with its own label.
                if (checkinTimestamp == 999999999L) {
                    vipDesc = AppUtils2.decodeText(1512972183, "");
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            AppUtils2.decodeText(742824983, ""), Locale.getDefault());
                    vipDesc = sdf.format(new Date(checkinTimestamp * 1000));
                }
            }

            // expireTimestamp is printed as the raw number, not formatted as a date.
            statusView.setText(AppUtils2.decodeText(1542403892, "") +
                    expireTimestamp + AppUtils2.decodeText(1695261148, "") + vipDesc);

            if (passwordButton != null)
                passwordButton.setVisibility(View.VISIBLE);
            if (passwordDivider != null)
                passwordDivider.setVisibility(View.VISIBLE);

            if (checkinButton != null) {
                // Today is formatted with the same pattern and default locale as saveCheckinDate,
                // so the string comparison hides the button only after a check-in saved today.
                SharedPreferences prefs = requireContext().getSharedPreferences(AppUtils2.decodeText(1791693111, ""),
                        Context.MODE_PRIVATE);
                String lastCheckinDate = prefs.getString(AppUtils2.decodeText(527022494, ""), "");
                String today = new SimpleDateFormat(AppUtils2.decodeText(742824983, ""),
                        Locale.getDefault()).format(new Date());

                checkinButton.setVisibility(today.equals(lastCheckinDate)
                        ? View.GONE
                        : View.VISIBLE);
            }

        } else {
            // When logged out, the password row, its divider and the check-in button are all
            // hidden.
            usernameView.setText(AppUtils2.decodeText(1669283148, ""));
            statusView.setText(AppUtils2.decodeText(1663314555, ""));

            if (passwordButton != null)
                passwordButton.setVisibility(View.GONE);
            if (passwordDivider != null)
                passwordDivider.setVisibility(View.GONE);
            if (checkinButton != null)
                checkinButton.setVisibility(View.GONE);
        }
    }

    /**
     * When blocked, a pull-started refresh is ended as failed. With no stored key, the refresh
     * ends normally and no request is sent. Otherwise the signed request carries showLoading on to
     * its callback.
     */
    public final void refreshUserData(boolean showLoading) {
        boolean isBlocked = true;
        try {
            isBlocked = NetworkUtil.isBlocked();
        } catch (Throwable ignored) {
        }
        if (isBlocked) {
            if (showLoading && refreshLayout != null) {
                refreshLayout.finishRefresh(false);
            }
            return;
        }
        if (getContext() == null)
            return;

        String subscriptionKey = SessionUtils
                .getStoredKey(requireContext());
        if (TextUtils.isEmpty(subscriptionKey)) {
            if (showLoading && refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            return;
        }

        SessionUtils.sendSignedRequest(requireContext(),
                new MultiCallback(4, this, showLoading));
    }

    public static boolean handleLogin(MineFragment mineFragment, String loginMarker, boolean showLoading) {
        // Acts only while the fragment is attached, since requireContext would throw otherwise. It
        // returns true when it has cleared the session, and false so the caller carries on.
        if (mineFragment.isAdded() && SessionUtils.containsSuspiciousMarker(loginMarker)) {
            SessionUtils.clearStoredData(mineFragment.requireContext());
            mineFragment.updateUserInfo();
            ViewUtils.showMessage(mineFragment.requireContext(),
                    "", 1698749627, 0);

            // The confirm sheet is shown only for a user-started refresh and only while the
            // activity is still running.
            if (showLoading && mineFragment.getActivity() != null && !mineFragment.getActivity().isFinishing()) {
                AppUtils2.showConfirmSheet(
                        mineFragment.requireActivity(), new MineFragmentCallback2(mineFragment, 4));
            }
            return true;
        }
        return false;
    }

    public static void saveCheckinDate(MineFragment mineFragment) {
        SharedPreferences prefs = mineFragment.requireContext().getSharedPreferences(AppUtils2.decodeText(1791693111, ""),
                Context.MODE_PRIVATE);
        String today = new SimpleDateFormat(AppUtils2.decodeText(742824983, ""),
                Locale.getDefault()).format(new Date());
        // apply updates the in-memory preferences at once, so the next updateUserInfo already
        // hides the check-in button.
        prefs.edit().putString(AppUtils2.decodeText(527022494, ""), today).apply();
    }

    /**
     * When blocked, this returns silently without finishing the activity, unlike the lifecycle
     * methods. With no stored key it opens the confirm sheet; otherwise it shows a confirm dialog.
     */
    public final void onAccountAction() {
        boolean isBlocked = true;
        try {
            isBlocked = NetworkUtil.isBlocked();
        } catch (Throwable ignored) {
        }
        if (isBlocked) {
            return;
        }
        if (TextUtils.isEmpty(SessionUtils.getStoredKey(requireContext()))) {
            AppUtils2.showConfirmSheet(
                    requireActivity(), new MineFragmentCallback2(this, 2));
        } else {
            Preconditions2.showConfirmDialog(requireContext(), AppUtils2.decodeText(2145568945, ""),
                    AppUtils2.decodeText(126487941, ""), AppUtils2.decodeText(1538656796, ""),
                    new MineFragmentCallback2(this, 3));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated unattached; the fragment manager adds it to the container.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }
}
