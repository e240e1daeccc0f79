/*
 * Applies a CMS configuration bean to MainActivity and, when the server reports a newer version,
 * builds and shows an update bottom sheet. applyCmsConfig stops early when the activity is gone or
 * when the force-close value matches one of its accepted forms; otherwise it stores chat, banner
 * and home-video flags in activity.prefs through one editor, updates chat visibility and
 * fragments, hides the splash overlay, and compares versions. The static UpdateUtils.installing
 * flag carries the forced-update decision out of the version check and decides whether the
 * permission dialog opens at the end. showFailureAndExit is a separate path that only hides the
 * splash, shows a toast and opens the permission dialog.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garbetro.android.MainActivity;
import com.garbetro.android.R;

public final class UpdateHandler {

    /**
     * The activity whose views, preferences and public fields this handler reads and writes
     * directly.
     */
    public final MainActivity activity;

    public UpdateHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Acts only while the activity is alive; nothing is fetched or stored on this path.
     */
    public final void showFailureAndExit() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            LayoutUtils.fadeOutLayout(activity, activity.splashOverlay);
            Toast.makeText(activity, AppUtils2.decodeText(1303155954, ""), Toast.LENGTH_SHORT).show();
            PermissionHelper.showPermissionDialog(activity);
        }
    }

    /**
     * The bean is dereferenced at once, so it must be non-null; its individual getters may return
     * null and each is checked before use below.
     */
    public final void applyCmsConfig(com.garbetro.android.data.bean.CmsConfigBean bean) {
        if (activity.isFinishing() || activity.isDestroyed()) return;

        // A null forceClose matches none of the comparisons below, so processing continues; empty,
        // "1" or either decoded form ends the method before anything is stored, the splash is
        // hidden or the permission dialog is shown.
        String forceClose = bean.getForceClose();
        if ("".equals(forceClose)
                || AppUtils2.decodeText(1513573176, "").equals(forceClose)
                || AppUtils2.decodeText(1510665113, "").equalsIgnoreCase(forceClose)
                || "1".equals(forceClose)) {
            return;
        }

        Context app = activity.getApplicationContext();
        // The application context, not the activity, is handed with the bean to a
        // DispatchRunnable2 with code 18 on the shared HttpFetcher executor, so this work runs off
        // the calling thread.
        HttpFetcher.executor.execute(new DispatchRunnable2(18, app, bean));

        boolean chatEnabled = bean.isChatEnabled();
        // Every preference write below goes through this one editor and reaches storage together
        // at the commit further down.
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean(AppUtils2.decodeText(1819421583, ""), chatEnabled);

        String carousel = bean.getCarouselSwitch();
        // A null carousel value leaves both activity.bannerToggleEnabled and its stored value
        // unchanged; empty or the decoded match turns it on, any other value turns it off.
        if (carousel != null) {
            activity.bannerToggleEnabled = "".equals(carousel)
                    || AppUtils2.decodeText(1513573176, "").equals(carousel);
            editor.putBoolean(AppUtils2.decodeText(1642525267, ""), activity.bannerToggleEnabled);
        }

        com.garbetro.android.data.bean.CmsConfigBean.HomeVideo homeVideo = bean.getHomeVideo();
        if (homeVideo != null) {
            // A null main-video value is treated as empty, which also makes configSwitchEmpty
            // true.
            String configSwitch = homeVideo.getMainVideo() != null
                    ? homeVideo.getMainVideo().trim() : "";
            boolean configSwitchEmpty = android.text.TextUtils.isEmpty(configSwitch);
            // forceCms and cmsAllowed never both end up true: cmsAllowed is forced false whenever
            // forceCms matched.
            activity.forceCms = AppUtils2.decodeText(1513586199, "").equals(configSwitch);
            activity.cmsAllowed = !activity.forceCms
                    && ("".equals(configSwitch)
                        || AppUtils2.decodeText(1513573176, "").equals(configSwitch)
                        || AppUtils2.decodeText(1510665113, "").equalsIgnoreCase(configSwitch)
                        || "1".equals(configSwitch)
                        || AppUtils2.decodeText(1513919432, "").equalsIgnoreCase(configSwitch));

            // Backup URL and category are trimmed and a null becomes an empty string, so the
            // emptiness checks below see the same value that is kept on the activity.
            activity.cmsUrl = homeVideo.getBackupVideo() != null
                    ? homeVideo.getBackupVideo().trim() : "";
            activity.cmsCode = homeVideo.getBackupCategory() != null
                    ? homeVideo.getBackupCategory().trim() : "";

            editor.putBoolean(AppUtils2.decodeText(822574760, ""), activity.cmsAllowed);
            editor.putBoolean(AppUtils2.decodeText(1497760727, ""), activity.forceCms);
            editor.putBoolean(AppUtils2.decodeText(1015852801, ""), configSwitchEmpty);
            // An empty code or URL removes its stored key instead of storing an empty string, so
            // later reads see no value at all.
            if (!android.text.TextUtils.isEmpty(activity.cmsCode)) {
                editor.putString(AppUtils2.decodeText(1964202965, ""), activity.cmsCode);
            } else {
                editor.remove(AppUtils2.decodeText(1964202965, ""));
            }
            if (!android.text.TextUtils.isEmpty(activity.cmsUrl)) {
                editor.putString(AppUtils2.decodeText(319536459, ""), activity.cmsUrl);
            } else {
                editor.remove(AppUtils2.decodeText(319536459, ""));
            }
        } else {
            // Without a home-video block both flags are cleared and the empty-switch flag is
            // stored as true; cmsUrl, cmsCode and their stored keys are left as they were.
            activity.cmsAllowed = false;
            activity.forceCms = false;
            editor.putBoolean(AppUtils2.decodeText(822574760, ""), false);
            editor.putBoolean(AppUtils2.decodeText(1497760727, ""), false);
            editor.putBoolean(AppUtils2.decodeText(1015852801, ""), true);
        }
        // commit writes synchronously, so the values are in storage before the UI updates that
        // follow read or depend on them.
        editor.commit();

        // 应用聊天室开关状态（声明为 final 以便后续引用）
        final boolean chatEnabledFinal = chatEnabled;
        // The chat flag is applied to the activity, the bottom bar and the drawer's chat item;
        // each view is null-checked, so a missing one is simply skipped.
        activity.chatEnabled = chatEnabledFinal;
        if (activity.bottomBar != null) activity.bottomBar.setChatItemVisible(chatEnabledFinal);
        if (activity.navigationView != null && activity.navigationView.getMenu() != null) {
            android.view.MenuItem chatItem =
                    activity.navigationView.getMenu().findItem(R.id.nav_chat);
            if (chatItem != null) chatItem.setVisible(chatEnabledFinal);
        }
        // If chat was turned off while the chat fragment is on screen, the activity switches back
        // to currentFragment and marks home as selected; when currentFragment is null the chat
        // fragment stays.
        if (!chatEnabledFinal && activity.activeFragment == activity.chatFragment) {
            BaseFragment prev = activity.currentFragment;
            if (prev != null) {
                activity.switchFragment(prev);
                if (activity.toolbarTitle != null) activity.toolbarTitle.setText(AppUtils2.decodeText(1513074568, ""));
                if (activity.bottomBar != null) activity.bottomBar.selectItem(R.id.nav_home, false);
                if (activity.navigationView != null) activity.navigationView.setCheckedItem(R.id.nav_home);
            }
        }

        // 显示首页或 CMS 视频
        activity.showHomeOrCmsFragment();
        // When CMS should be shown but no CMS URL resolves, an ActivityFinishTask with mode 2 is
        // posted to run after 300 ms.
        if (activity.shouldShowCms() && android.text.TextUtils.isEmpty(activity.resolveCmsUrl())) {
            activity.mainHandler.postDelayed(new ActivityFinishTask(this, 2), 300L);
        }
        activity.updateMenuVisibility();
        activity.postFragmentInit();

        // 隐藏启动页
        LayoutUtils.fadeOutLayout(activity, activity.splashOverlay);

        // 检查应用更新
        com.garbetro.android.data.bean.CmsConfigBean.UpdateEvent updateEvent =
                bean.getUpdateEvent();
        MainActivity checkActivity = activity;
        // doPermission is run directly on both no-update paths below; it is never run when the
        // update sheet is shown.
        final Runnable doPermission = new MessageRunnable(12, this, bean);
        // If the activity is gone here, no version check runs and UpdateUtils.installing keeps
        // whatever value it already had for the final check.
        if (!checkActivity.isFinishing() && !checkActivity.isDestroyed()) {
            if (updateEvent != null
                    && !android.text.TextUtils.isEmpty(updateEvent.getCurrentVersion())) {
                // The local version comes from PackageManager; a null versionName or any lookup
                // failure gives an empty string, which keeps shouldUpdate false.
                String serverVersion = updateEvent.getCurrentVersion().trim();
                String localVersion;
                try {
                    String pName = checkActivity.getPackageName();
                    localVersion = checkActivity.getPackageManager()
                            .getPackageInfo(pName, 0).versionName;
                    if (localVersion == null) localVersion = "";
                } catch (Exception e) {
                    localVersion = "";
                }
                boolean shouldUpdate = false;
                // Versions are cleaned by the decoded pattern, split by the decoded separator and
                // compared part by part as integers, missing or empty parts counting as 0; for
                // example parts [1, 3] against [1, 2, 9] stop at the second part with 3 > 2 and
                // update, while [1, 2] against [1, 2, 0] end equal and do not.
                if (!android.text.TextUtils.isEmpty(serverVersion)
                        && !android.text.TextUtils.isEmpty(localVersion)) {
                    try {
                        String sv = serverVersion.replaceAll(AppUtils2.decodeText(717540703, ""), "");
                        String lv = localVersion.replaceAll(AppUtils2.decodeText(717540703, ""), "");
                        String[] sp = sv.split(AppUtils2.decodeText(1513919813, ""));
                        String[] lp = lv.split(AppUtils2.decodeText(1513919813, ""));
                        int max = Math.max(sp.length, lp.length);
                        for (int i = 0; i < max; i++) {
                            int si = (i < sp.length && !sp[i].isEmpty())
                                    ? Integer.parseInt(sp[i]) : 0;
                            int li = (i < lp.length && !lp[i].isEmpty())
                                    ? Integer.parseInt(lp[i]) : 0;
                            if (si > li) { shouldUpdate = true; break; }
                            if (si < li) break;
                        }
                    } catch (Exception e) {
                        shouldUpdate = !serverVersion.equalsIgnoreCase(localVersion);
                    }
                }
                if (shouldUpdate) {
                    String forceVal = updateEvent.getForceUpdate();
                    // A forced update is marked when forceVal is empty, "1" or a decoded form; a
                    // null forceVal makes it optional.
                    UpdateUtils.installing = "".equals(forceVal)
                                    || AppUtils2.decodeText(1513573176, "").equals(forceVal)
                                    || "1".equals(forceVal)
                                    || AppUtils2.decodeText(1510665113, "").equalsIgnoreCase(forceVal);

                    final String fUpdateTitle = updateEvent.getUpdateTitle();
                    final String fVersion = updateEvent.getCurrentVersion() != null
                            ? updateEvent.getCurrentVersion().trim() : "";
                    final String fUpdateContent = updateEvent.getUpdateContent();
                    final String fOnlineUrl = updateEvent.getOnlineUpdate() != null
                            ? updateEvent.getOnlineUpdate().trim() : "";
                    final String fNetdiskUrl = updateEvent.getNetdiskUpdate() != null
                            ? updateEvent.getNetdiskUpdate().trim() : "";
                    // The forced flag is copied once so the dialog settings and listeners below
                    // all see the same value.
                    final boolean fForce = UpdateUtils.installing;

                    // 主题配色
                    final int fContainerColor = UpdateUtils.getThemeAttr(checkActivity, R.attr.colorPrimaryContainer,
                            Color.parseColor(AppUtils2.decodeText(1243388148, "")));
                    final int fOnPrimaryContainer = UpdateUtils.getThemeAttr(checkActivity, R.attr.colorOnPrimaryContainer, 0xFFFFFFFF);
                    final int fOnSurface = UpdateUtils.getThemeAttr(checkActivity, R.attr.colorOnSurface, 0xFFFFFFFF);
                    final int fOnSurfaceVariant = UpdateUtils.getThemeAttr(checkActivity, R.attr.colorOnSurfaceVariant, 0xFF888888);
                    final int fSurfaceVariant = UpdateUtils.getThemeAttr(checkActivity, R.attr.colorSurfaceVariant,
                            Color.parseColor(AppUtils2.decodeText(1241263422, "")));
                    // The sheet surface color tries colorSurfaceContainerLow, then colorSurface,
                    // with a decoded color as the innermost fallback.
                    final int fSurface = UpdateUtils.getThemeAttr(checkActivity, R.attr.colorSurfaceContainerLow,
                            UpdateUtils.getThemeAttr(checkActivity, R.attr.colorSurface,
                            Color.parseColor(AppUtils2.decodeText(1221045096, ""))));

                    // Root of the sheet: a vertical layout with 20 dp side padding, 14 dp on top
                    // and 26 dp at the bottom, holding handle, title, version, scrolling content,
                    // progress bubble and buttons in that order.
                    SheetDialog dialog = new SheetDialog(checkActivity);
                    LinearLayout root = new LinearLayout(checkActivity);
                    root.setOrientation(LinearLayout.VERTICAL);
                    int pad = UpdateUtils.dpToPx(checkActivity, 20);
                    root.setPadding(pad, UpdateUtils.dpToPx(checkActivity, 14), pad,
                            UpdateUtils.dpToPx(checkActivity, 26));
                    root.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // 拖拽指示条 — MaterialCardView 胶囊形
                    LinearLayout handleWrapper = new LinearLayout(checkActivity);
                    // A 36 by 4 dp card with 2 dp corner radius and no elevation is centered in a
                    // 24 dp tall row.
                    handleWrapper.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, UpdateUtils.dpToPx(checkActivity, 24)));
                    handleWrapper.setGravity(android.view.Gravity.CENTER);
                    com.google.android.material.card.MaterialCardView handle =
                            new com.google.android.material.card.MaterialCardView(checkActivity);
                    handle.setLayoutParams(new LinearLayout.LayoutParams(
                            UpdateUtils.dpToPx(checkActivity, 36), UpdateUtils.dpToPx(checkActivity, 4)));
                    handle.setRadius(UpdateUtils.dpToPx(checkActivity, 2));
                    handle.setCardElevation(0.0f);
                    handle.setCardBackgroundColor(UpdateUtils.getThemeAttr(checkActivity, R.attr.colorOutlineVariant,
                            0xFFCCCCCC));
                    handleWrapper.addView(handle);
                    root.addView(handleWrapper);

                    // 标题
                    String dlgTitle = android.text.TextUtils.isEmpty(fUpdateTitle)
                            ? AppUtils2.decodeText(159266594, "") : fUpdateTitle.trim();
                    TextView tvTitle = new TextView(checkActivity);
                    tvTitle.setText(dlgTitle);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    tvTitle.setTypeface(Typeface.DEFAULT);
                    tvTitle.setTextColor(fOnSurface);
                    tvTitle.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams titleLp =
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    titleLp.topMargin = UpdateUtils.dpToPx(checkActivity, 4);
                    titleLp.bottomMargin = UpdateUtils.dpToPx(checkActivity, 6);
                    tvTitle.setLayoutParams(titleLp);
                    root.addView(tvTitle);

                    // 版本号标签（title 下方居中显示）
                    String sv = fVersion;
                    // The version label is added only when the trimmed server version is
                    // non-empty.
                    if (!android.text.TextUtils.isEmpty(sv)) {
                        TextView tvVer = new TextView(checkActivity);
                        tvVer.setText("" + sv);
                        tvVer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tvVer.setTextColor(fOnSurfaceVariant);
                        tvVer.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams verLp =
                                new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                        verLp.bottomMargin = UpdateUtils.dpToPx(checkActivity, 14);
                        tvVer.setLayoutParams(verLp);
                        root.addView(tvVer);
                    }

                    // ScrollView 包裹更新内容（约屏幕38%），底部渐隐边缘
                    int maxScrollH = (int)(checkActivity.getResources().getDisplayMetrics().heightPixels * 0.38f);
                    FixedHeightScrollView scroll = new FixedHeightScrollView(checkActivity, maxScrollH);
                    scroll.setVerticalScrollBarEnabled(true);
                    scroll.setScrollbarFadingEnabled(true);
                    scroll.setVerticalFadingEdgeEnabled(true);
                    scroll.setFadingEdgeLength(UpdateUtils.dpToPx(checkActivity, 14));
                    scroll.setNestedScrollingEnabled(true);
                    LinearLayout.LayoutParams scrollLp =
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    scrollLp.bottomMargin = UpdateUtils.dpToPx(checkActivity, 16);
                    scroll.setLayoutParams(scrollLp);

                    // 内容文本 — 行间距 1.3
                    String content = fUpdateContent;
                    TextView tvContent = new TextView(checkActivity);
                    // Empty update content shows a decoded placeholder, otherwise the trimmed
                    // server text.
                    tvContent.setText(android.text.TextUtils.isEmpty(content)
                            ? AppUtils2.decodeText(1982656542, "") : content.trim());
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
                    tvContent.setTextColor(fOnSurface);
                    tvContent.setLineSpacing(0, 1.3f);
                    tvContent.setPadding(0, 0, UpdateUtils.dpToPx(checkActivity, 4),
                            UpdateUtils.dpToPx(checkActivity, 4));
                    scroll.addView(tvContent);
                    root.addView(scroll);

                    // 进度条
                    ProgressBubbleView fBubble = new ProgressBubbleView(
                            checkActivity, fContainerColor, fOnPrimaryContainer, fSurfaceVariant);
                    LinearLayout.LayoutParams bbLp =
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    UpdateUtils.dpToPx(checkActivity, 40));
                    bbLp.bottomMargin = UpdateUtils.dpToPx(checkActivity, 12);
                    fBubble.setLayoutParams(bbLp);
                    fBubble.setVisibility(View.GONE);
                    root.addView(fBubble);

                    // 按钮行 — 按钮按权重平分
                    LinearLayout btnRow = new LinearLayout(checkActivity);
                    btnRow.setOrientation(LinearLayout.HORIZONTAL);
                    btnRow.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // 检查各渠道是否有效
                    final String fVersionStr = sv;
                    // Each button appears only when its URL is non-empty; both share the row by
                    // weight 1, and the 6 dp gap is added only when both are present, so with
                    // neither URL the row is empty.
                    final boolean onlineOk = !android.text.TextUtils.isEmpty(fOnlineUrl);
                    final boolean netdiskOk = !android.text.TextUtils.isEmpty(fNetdiskUrl);
                    // A cached APK for this version changes only the download button's label; the
                    // same listener is attached either way.
                    final boolean hasCachedApkInLoop = UpdateUtils.findCachedApk(checkActivity, fVersionStr) != null;

                    // 网盘按钮
                    if (netdiskOk) {
                        TextView btnNetdisk = UpdateUtils.createLabel(checkActivity,
                                AppUtils2.decodeText(1637248820, ""),
                                fSurfaceVariant, fOnSurface);
                        LinearLayout.LayoutParams ndLp = new LinearLayout.LayoutParams(
                                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                        if (onlineOk) ndLp.rightMargin = UpdateUtils.dpToPx(checkActivity, 6);
                        btnNetdisk.setLayoutParams(ndLp);
                        btnRow.addView(btnNetdisk);
                        btnNetdisk.setOnClickListener(new ClickRouter(19, fNetdiskUrl, checkActivity));
                    }

                    // 下载按钮
                    if (onlineOk) {
                        TextView btnDl = UpdateUtils.createLabel(checkActivity,
                                hasCachedApkInLoop
                                        ? AppUtils2.decodeText(1663758451, "")
                                        : AppUtils2.decodeText(1941683716, ""),
                                fContainerColor, fOnPrimaryContainer);
                        LinearLayout.LayoutParams dlLp = new LinearLayout.LayoutParams(
                                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                        if (netdiskOk) dlLp.leftMargin = UpdateUtils.dpToPx(checkActivity, 6);
                        btnDl.setLayoutParams(dlLp);
                        btnRow.addView(btnDl);
                        // The download listener, mode 5, receives the version, progress bubble,
                        // its own button and the online URL.
                        btnDl.setOnClickListener(new MultiActionClickListener(
                                checkActivity, fVersionStr, fBubble, btnDl,
                                fOnlineUrl, 5));
                    }

                    root.addView(btnRow);

                    dialog.setContentView(root);
                    // For a forced update the sheet cannot be dismissed by back press or by
                    // touching outside.
                    dialog.setCancelable(!fForce);
                    dialog.setCanceledOnTouchOutside(!fForce);
                    // Both listeners receive the forced flag, and the show listener also receives
                    // the sheet surface color.
                    dialog.setOnDismissListener(new DismissHandler3(checkActivity, fForce));
                    dialog.setOnShowListener(
                            new ShowHandler(dialog, checkActivity, fSurface, fForce));
                    dialog.show();
                } else {
                    // When no update is needed the forced flag is cleared before doPermission
                    // runs.
                    UpdateUtils.installing = false;
                    doPermission.run();
                }
            } else {
                UpdateUtils.installing = false;
                doPermission.run();
            }
        }
        // Reached only past the early returns at the top; the permission dialog opens whenever no
        // forced update was marked, including right after doPermission ran, and is skipped while a
        // forced update sheet is pending.
        if (!UpdateUtils.installing) {
            PermissionHelper.showPermissionDialog(activity);
        }
    }
}
