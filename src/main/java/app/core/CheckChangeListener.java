/*
 * Handles a checkbox toggle in one of three ways chosen by mode, with target cast to the object
 * that mode expects. Mode 0 writes the checked state under four keys into each of the first five
 * SharedPreferences returned for the context. Mode 1 stores it under one key in a
 * BilliardsLineActivity's prefs and asks BilliardsLineService to reload its settings. Any other
 * mode turns an overlay on or off in a FycActivity, first requesting overlay permission when it is
 * missing.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.garbetro.android.tools.BilliardsLineActivity;
import com.garbetro.android.tools.BilliardsLineService;
import com.garbetro.android.tools.FycActivity;

/**
 * 复选框改变事件监听器
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged; target must be a Context for 0, a
     * BilliardsLineActivity for 1 and a FycActivity otherwise, or the cast throws.
     */
    public final int mode;
    public final Object target;

    public CheckChangeListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int mode = this.mode;
        Object obj = target;
        switch (mode) {
            case 0:
                Context context = (Context) obj;
                String[] ttls = {
                    app.core.AppUtils2.decodeText(2109914911, ""),
                    app.core.AppUtils2.decodeText(22423477, ""),
                    app.core.AppUtils2.decodeText(520262188, ""),
                    app.core.AppUtils2.decodeText(805366750, "")
                };
                // The loop reads indexes 0 through 4, so this array needs at least five entries or
                // an ArrayIndexOutOfBoundsException is thrown.
                SharedPreferences[] preferences = Preconditions3.getPreferences(context);

                // 依次写入前 5 个配置文件
                for (int index = 0; index < 5; index++) {
                    SharedPreferences.Editor ed = preferences[index].edit();
                    for (String t : ttls) {
                        ed.putBoolean(t, checked);
                    }
                    // One asynchronous apply per preferences file, with all four keys set to the
                    // same checked value.
                    ed.apply();
                }
                return;
            case 1:
                BilliardsLineActivity billiardsLineActivity = (BilliardsLineActivity) obj;
                billiardsLineActivity.prefs.edit()
                        .putBoolean(app.core.AppUtils2.decodeText(2016396653, ""), checked).apply();
                // Runs after apply, which has already updated the in-memory preferences, so the
                // reload sees the new value.
                BilliardsLineService.reloadSettings();
                return;
            default:
                FycActivity fycActivity = (FycActivity) obj;
                WindowManager windowManager = FycActivity.windowManager;
                // When checked without overlay permission this branch only launches the system
                // permission screen for this package and does not enable the overlay; with
                // permission it enables it at once.
                if (checked) {
                    // 如果当前没有悬浮窗权限
                    if (!Settings.canDrawOverlays(fycActivity)) {
                        // 申请权限
                        Intent intent2 = new Intent(
                                "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse(app.core.AppUtils2.decodeText(1996343971, "")
                                        + fycActivity.getPackageName()));
                        // 请求悬浮窗权限
                        fycActivity.overlayPermissionLauncher.launch(intent2);
                    } else {
                        // 已经有权限
                        fycActivity.setOverlayEnabled(true);
                    }
                } else {
                    // Unchecking disables the overlay directly, with no permission check.
                    fycActivity.setOverlayEnabled(false);
                }
        }
    }
}
