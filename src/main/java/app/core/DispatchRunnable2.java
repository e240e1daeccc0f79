/*
 * Runs one of many small jobs, chosen by an integer code, on whatever thread it is posted to or
 * executed on. Each instance carries a target object and a payload, and run() casts both to the
 * types its code expects. Some codes do background work and then hand the result to a main-thread
 * handler in a new task: code 10 posts code 11, code 28 posts code 29, and codes 14 and 16 post
 * file-save tasks. Code 18 writes a downloaded configuration bean into shared preferences. Other
 * codes forward to media3 callbacks, update activity views, or let a serial executor start its
 * next command.
 */
package app.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ComponentActivity;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.offline.DownloadHelper;

import com.garbetro.android.ChatFragment;
import com.garbetro.android.R;
import com.garbetro.android.data.bean.CmsConfigBean;
import com.garbetro.android.bottombar.Go;
import com.garbetro.android.tools.AlytbkActivity;
import com.garbetro.android.tools.AzbqlActivity;
import com.garbetro.android.tools.AzbtqActivity;
import com.garbetro.android.tools.BzdqActivity;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.CycxActivity;
import com.garbetro.android.tools.DspjxActivity;
import com.garbetro.android.tools.EwmscActivity;
import com.garbetro.android.video.live.EmmActivity;
import com.garbetro.android.video.play.AzPlayerView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Has no state beyond the three final fields, so one instance describes exactly one job, and
 * posting the same instance twice repeats that job.
 */
public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the switch branch in run(). Codes outside 0..28 fall into the default branch, which
     * treats the target as an EwmscActivity.
     */
    public final int code;
    /**
     * The second argument of a case's work. Each branch casts it to its own type, so a payload of
     * the wrong type fails with ClassCastException when the task runs, not when it is created.
     */
    public final Object payload;
    public final Object target;

    /**
     * Argument order differs from field order: the second argument becomes target and the third
     * becomes payload.
     */
    public DispatchRunnable2(int i, Object obj, Object obj2) {
        this.code = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Requires target to be a Context and payload a CmsConfigBean. Every write goes into one
     * editor that is applied once near the end, so earlier puts to a key are replaced by later
     * puts to the same key, and reads through prefs during this call still see the values stored
     * before it.
     */
    private final void saveConfig() {
        Context context = (Context) this.target;
        CmsConfigBean config = (CmsConfigBean) this.payload;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences(AppUtils2.decode(1791693111, ""), 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AppUtils2.decode(127144166, ""), config.isOfficialSourceEnabled());
        editor.putBoolean(AppUtils2.decode(1819421583, ""), config.isChatEnabled());

        // Backend strings are trimmed and a null becomes an empty string. The VIP features string
        // is stored untrimmed. If there is no backend object, these keys keep their old values.
        CmsConfigBean.YiruyiBackend yb = config.getYiruyiBackend();
        if (yb != null) {
            editor.putString(AppUtils2.decode(2092395682, ""), yb.getApiBase() != null ? yb.getApiBase().trim() : "");
            editor.putString(AppUtils2.decode(1079760021, ""), yb.getAppKey() != null ? yb.getAppKey().trim() : "");
            editor.putString(AppUtils2.decode(969821839, ""), yb.getAppId() != null ? yb.getAppId().trim() : "");
            editor.putString(AppUtils2.decode(969821970, ""), yb.getAppLt() != null ? yb.getAppLt().trim() : "");
            editor.putString(AppUtils2.decode(230858089, ""), yb.getVipFeatures() != null ? yb.getVipFeatures() : "");
        }

        // The bean is turned into JSON and parsed again as a JSONObject, so the fields below are
        // read by JSON key and a missing key becomes an empty default. Any exception in this block
        // is swallowed, and puts made before it stay in the editor.
        CmsConfigBean.HomeVideo hv = config.getHomeVideo();
        if (hv != null) {
            try {
                String homeVideoJson = new Gson().toJson(hv);
                editor.putString(AppUtils2.decode(1034259355, ""), homeVideoJson);

                JSONObject homeVideo = new JSONObject(homeVideoJson);
                // Four keys are tried in order, and the first non-empty value wins. The check is
                // not trimmed, so a value of "  " under the first key ends the chain; it then
                // fails the trimmed test and nothing is stored.
                String tvBox = homeVideo.optString(AppUtils2.decode(1195709235, ""), "");
                if (tvBox.isEmpty()) {
                    tvBox = homeVideo.optString(AppUtils2.decode(1195419729, ""), "");
                }
                if (tvBox.isEmpty()) {
                    tvBox = homeVideo.optString(AppUtils2.decode(569724579, ""), "");
                }
                if (tvBox.isEmpty()) {
                    tvBox = homeVideo.optString(AppUtils2.decode(393992203, ""), "");
                }
                if (!tvBox.trim().isEmpty()) {
                    editor.putString(AppUtils2.decode(1964202965, ""), tvBox.trim());
                }

                String liveVideoUrl = homeVideo.optString(AppUtils2.decode(1879082785, ""), "");
                if (!liveVideoUrl.trim().isEmpty()) {
                    editor.putString(AppUtils2.decode(189627883, ""), liveVideoUrl.trim());
                }
                String liveVideoName = homeVideo.optString(AppUtils2.decode(2135636302, ""), "");
                if (!liveVideoName.trim().isEmpty()) {
                    editor.putString(AppUtils2.decode(1640789545, ""), liveVideoName.trim());
                }

                // A missing or empty flag counts as enabled, as do "1" and the two decoded values
                // (the last compared without case). For example, "0" gives false, which also
                // forces the second boolean key to false.
                String enableFlag = homeVideo.optString(AppUtils2.decode(429882711, ""), "");
                if (enableFlag.isEmpty()) {
                    enableFlag = homeVideo.optString(AppUtils2.decode(813661092, ""), "");
                }
                enableFlag = enableFlag.trim();
                boolean videoEnabled = "".equals(enableFlag) ||
                        AppUtils2.decode(1513573176, "").equals(enableFlag) ||
                        "1".equals(enableFlag) ||
                        AppUtils2.decode(1510665113, "").equalsIgnoreCase(enableFlag);
                editor.putBoolean(AppUtils2.decode(790929426, ""), videoEnabled);
                if (!videoEnabled) {
                    editor.putBoolean(AppUtils2.decode(1330864241, ""), false);
                }
            } catch (Exception e) {
            }
        }

        // The rule URL and rule version are each taken from the first non-blank of three sources:
        // the top-level config, the home video object, and the remote API map.
        String updatedRuleUrl = config.getRuleUrl();
        String homeVideoRuleUrl = hv != null ? hv.getRuleUrl() : null;
        String apiRuleUrl = config.getRemoteApiData() != null
                ? config.getRemoteApiData().get(AppUtils2.decode(1708790763, ""))
                : null;
        String resolvedRuleUrl = HttpFetcher.firstNonBlank(updatedRuleUrl, homeVideoRuleUrl, apiRuleUrl);

        String updatedRuleVersion = config.getRuleVersion();
        String homeVideoRuleVersion = hv != null ? hv.getRuleVersion() : null;
        String apiRuleVersion = config.getRemoteApiData() != null
                ? config.getRemoteApiData().get(AppUtils2.decode(1709097838, ""))
                : null;
        String resolvedRuleVersion = HttpFetcher.firstNonBlank(updatedRuleVersion, homeVideoRuleVersion, apiRuleVersion);

        // An empty result removes the stored key rather than keeping an older rule URL from a
        // previous config.
        if (!resolvedRuleUrl.isEmpty()) {
            editor.putString(AppUtils2.decode(2088565425, ""), resolvedRuleUrl);
        } else {
            editor.remove(AppUtils2.decode(2088565425, ""));
        }
        if (!resolvedRuleVersion.isEmpty()) {
            editor.putString(AppUtils2.decode(1978652312, ""), resolvedRuleVersion);
        } else {
            editor.remove(AppUtils2.decode(1978652312, ""));
        }

        // The same trimmed password goes under two keys. A null password writes an empty string to
        // both, so an old password is cleared.
        CmsConfigBean.LearningTools lt = config.getLearningTools();
        if (lt != null) {
            if (lt.getPassword() != null) {
                String password = lt.getPassword().trim();
                editor.putString(AppUtils2.decode(121341067, ""), password);
                editor.putString(AppUtils2.decode(1879705739, ""), password);
            } else {
                editor.putString(AppUtils2.decode(121341067, ""), "");
                editor.putString(AppUtils2.decode(1879705739, ""), "");
            }

            // These five values are written only when present, so a null leaves whatever was
            // stored before.
            if (lt.getSanguo() != null) {
                editor.putString(AppUtils2.decode(453525853, ""), lt.getSanguo().trim());
            }
            if (lt.getHonglou() != null) {
                editor.putString(AppUtils2.decode(1981935164, ""), lt.getHonglou().trim());
            }
            if (lt.getShuihu() != null) {
                editor.putString(AppUtils2.decode(1910767798, ""), lt.getShuihu().trim());
            }
            if (lt.getOnlineClass() != null) {
                editor.putString(AppUtils2.decode(533694731, ""), lt.getOnlineClass().trim());
            }
            if (lt.getXiyou() != null) {
                editor.putString(AppUtils2.decode(1987736449, ""), lt.getXiyou().trim());
            }

            // The done flag is false only when the map has that entry and it is blank. For
            // example, a missing entry gives true and "  " gives false. Each non-null entry is
            // then stored under a prefix plus the trimmed key.
            Map<String, String> ltMap = lt.toMap();
            if (ltMap != null) {
                String tvBoxValue = ltMap.get(AppUtils2.decode(432694243, ""));
                boolean done = tvBoxValue == null || !"".equals(tvBoxValue.trim());
                editor.putBoolean(AppUtils2.decode(1863507939, ""), done);
                for (Map.Entry<String, String> entry : ltMap.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        editor.putString(AppUtils2.decode(109408022, "") + entry.getKey().trim(), entry.getValue().trim());
                    }
                }
            } else {
                editor.putBoolean(AppUtils2.decode(1863507939, ""), true);
            }

            // The whole learning-tools object is also kept as one Gson JSON string.
            editor.putString(AppUtils2.decode(1362800282, ""), new Gson().toJson(lt));
        }

        // The raw API map is stored as JSON. It supplies a TV box URL only when the previously
        // stored one is missing or empty, trying three keys in order until one is non-null.
        if (config.getRemoteApiData() != null) {
            Map<String, String> apiData = config.getRemoteApiData();
            editor.putString(AppUtils2.decode(537944146, ""), new Gson().toJson(apiData));
            // This reads stored state, not this call's pending edits. When the test passes, a
            // non-blank API value replaces any TV box value put earlier in this call.
            if (!prefs.contains(AppUtils2.decode(1964202965, "")) || prefs.getString(AppUtils2.decode(1964202965, ""), "").isEmpty()) {
                String apiTvBoxUrl = apiData.get(AppUtils2.decode(1195709235, ""));
                if (apiTvBoxUrl == null) {
                    apiTvBoxUrl = apiData.get(AppUtils2.decode(1195419729, ""));
                }
                if (apiTvBoxUrl == null) {
                    apiTvBoxUrl = apiData.get(AppUtils2.decode(569724579, ""));
                }
                if (apiTvBoxUrl != null && !apiTvBoxUrl.trim().isEmpty()) {
                    editor.putString(AppUtils2.decode(1964202965, ""), apiTvBoxUrl.trim());
                }
            }
        }

        if (config.getUpdateLog() != null) {
            editor.putString(AppUtils2.decode(878567641, ""), config.getUpdateLog());
        }
        if (config.getOfficialQqGroup() != null) {
            editor.putString(AppUtils2.decode(104780215, ""), config.getOfficialQqGroup());
        }
        if (config.getShareAppText() != null) {
            editor.putString(AppUtils2.decode(2072276950, ""), config.getShareAppText());
        }

        // A null switch leaves both carousel keys unchanged. "" or the decoded value enables it,
        // and any other value disables it and clears the stored list to "".
        String carouselSwitch = config.getCarouselSwitch();
        if (carouselSwitch != null) {
            boolean carouselEnabled = "".equals(carouselSwitch) || AppUtils2.decode(1513573176, "").equals(carouselSwitch);
            editor.putBoolean(AppUtils2.decode(1642525267, ""), carouselEnabled);
            if (carouselEnabled) {
                Map<String, String> images = config.getCarouselImages();
                if (images != null && !images.isEmpty()) {
                    List<VideoLink> items = new ArrayList<>();
                    for (Map.Entry<String, String> entry : images.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (key == null || !key.startsWith("") || value == null || value.trim().isEmpty()) {
                            continue;
                        }
                        String indexText = key.replace("", "").trim();
                        try {
                            // The key's numeric index finds the matching label under a second
                            // prefix plus the same number. A missing label becomes "", and a key
                            // that does not parse as a number is skipped.
                            int bannerIndex = Integer.parseInt(indexText);
                            String label = images.get(AppUtils2.decode(1513186933, "") + bannerIndex);
                            if (label == null) {
                                label = "";
                            }
                            items.add(new VideoLink(value, label));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    // An empty list is stored as "" rather than as "[]".
                    editor.putString(AppUtils2.decode(1416387274, ""), !items.isEmpty() ? new Gson().toJson(items) : "");
                } else {
                    editor.putString(AppUtils2.decode(1416387274, ""), "");
                }
            } else {
                editor.putString(AppUtils2.decode(1416387274, ""), "");
            }
        }

        // The source list is taken from the config itself. Only when that list is missing or empty
        // is the cmsUrl text fetched, decrypted, parsed as another CmsConfigBean, and its list
        // used instead.
        List<CmsConfigBean.VideoSourceItem> chosenUrls = null;
        if (config.getUrls() != null && !config.getUrls().isEmpty()) {
            chosenUrls = config.getUrls();
        }

        if ((chosenUrls == null || chosenUrls.isEmpty()) && config.getCmsUrl() != null && !config.getCmsUrl().trim().isEmpty()) {
            try {
                String cmsBody = HttpFetcher.fetchText(config.getCmsUrl().trim());
                if (cmsBody != null && !cmsBody.isEmpty()) {
                    String decrypted = Go.decrypt(cmsBody.replace("", "").trim());
                    if (!decrypted.isEmpty()) {
                        String json = decrypted.replace("", "").trim();
                        CmsConfigBean parsed = new Gson().fromJson(json, CmsConfigBean.class);
                        if (parsed != null && parsed.getUrls() != null) {
                            chosenUrls = parsed.getUrls();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        // A null or empty list leaves the previously stored list unchanged.
        if (chosenUrls != null && !chosenUrls.isEmpty()) {
            editor.putString(AppUtils2.decode(1425792908, ""), new Gson().toJson(chosenUrls));
        }

        // apply() writes asynchronously. The update check then runs, and on a positive result
        // queues code 22 of MessageRunnable with the application context, so the queued job holds
        // no activity.
        editor.apply();
        if (SourceParser.isUpdateAvailable(context)) {
            Context appContext = context.getApplicationContext();
            SourceParser.executor.execute(new MessageRunnable(22, null, appContext));
        }
    }

    @Override
    public final void run() {
        // These locals are shared by the branches: error carries a message out of code 16 and a
        // title in code 26, and bitmap carries the decode result of code 28.
        String error = null;
        Bitmap bitmap = null;
        switch (this.code) {
            case 0:
                AlytbkActivity activity = (AlytbkActivity) this.target;
                Exception ex = (Exception) this.payload;
                int i = AlytbkActivity.DEFAULT_FLAG;
                // Dismisses the shared loading dialog before showing a short toast with the
                // exception's message.
                AppUtils.dismissLoadingDialog();
                Toast.makeText(activity, AppUtils2.decode(911766172, "") + ex.getMessage(), 0).show();
                return;
            case 1:
                AlytbkActivity activity2 = (AlytbkActivity) this.target;
                String message = (String) this.payload;
                int i2 = AlytbkActivity.DEFAULT_FLAG;
                AppUtils.dismissLoadingDialog();
                // Toast duration 1 is LENGTH_LONG.
                Toast.makeText(activity2, MathUtils.buildMessage("", 977526459, new StringBuilder(), message), 1).show();
                return;
            case 2:
                SerialExecutor executor = (SerialExecutor) this.target;
                Runnable command = (Runnable) this.payload;
                // The finally block makes the executor schedule its next command even when this
                // command throws, so one failure does not stop the serial queue. The exception
                // still propagates to the caller.
                try {
                    command.run();
                    return;
                } finally {
                    executor.scheduleNext();
                }
            case 3:
                ((AudioRendererEventListener.EventDispatcher) this.target).decoderReleased((String) this.payload);
                return;
            case 4:
                ((ApiCallback) this.target).onMessagesLoaded((JSONObject) this.payload);
                return;
            case 5:
                ((ApiCallback) this.target).onLoadFailed((String) this.payload);
                return;
            case 6:
                ImageView imageView = (ImageView) this.target;
                Bitmap loadedBitmap = (Bitmap) this.payload;
                ExecutorService executorService = AzPlayerView.backgroundExecutor;
                // A null view is ignored, so a late image load does nothing once there is no view
                // to receive it.
                if (imageView != null) {
                    imageView.setImageBitmap(loadedBitmap);
                    return;
                }
                return;
            case 7:
                AzbqlActivity azbqlActivity = (AzbqlActivity) this.target;
                String step = (String) this.payload;
                // Shows a progress step string on the activity's subtitle.
                azbqlActivity.subtitle.setText(step);
                return;
            case 8:
                AzbqlActivity activity3 = (AzbqlActivity) this.target;
                ArrayList loadedApps = (ArrayList) this.payload;
                int i3 = AzbqlActivity.DEFAULT_FLAG;
                AppUtils.dismissLoadingDialog();
                activity3.subtitle.setText(AppUtils2.decode(444662542, ""));
                // Replaces the list contents and then notifies the adapter. Visibility 0 is
                // VISIBLE and 8 is GONE, so an empty list shows the empty layout and hides the
                // clear-all button, and a non-empty list does the reverse.
                activity3.apps.clear();
                activity3.apps.addAll(loadedApps);
                activity3.adapter.notifyDataSetChanged();
                activity3.emptyLayout.setVisibility(activity3.apps.isEmpty() ? 0 : 8);
                activity3.clearAllButton.setVisibility(!activity3.apps.isEmpty() ? 0 : 8);
                AppUtils3.postToMainThread(activity3, AppUtils2.decode(1814436681, "") + activity3.apps.size() + AppUtils2.decode(2089805768, ""));
                return;
            case 9:
                AzbtqActivity activity4 = (AzbtqActivity) this.target;
                AppInfo appItem = (AppInfo) this.payload;
                int i4 = AzbtqActivity.defaultFlag;
                try {
                    // Copies the app's file to a backup directory under external storage, named
                    // from the label, an underscore, the version and a decoded suffix. The
                    // directory is created if it is missing.
                    File sourceFile = new File(appItem.path);
                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    File backupDir = new File(externalStorageDirectory, AppUtils2.decode(528715514, ""));
                    if (!backupDir.exists()) {
                        backupDir.mkdirs();
                    }
                    File destFile = new File(backupDir, appItem.label + "_" + appItem.versionName + AppUtils2.decode(1512766777, ""));
                    try (FileInputStream fis = new FileInputStream(sourceFile);
                         FileOutputStream fos = new FileOutputStream(destFile)) {
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int read = fis.read(buffer);
                            // Any read that returns zero or less ends the copy loop. The
                            // try-with-resources closes both streams even when a write fails.
                            if (read <= 0) break;
                            fos.write(buffer, 0, read);
                        }
                        fos.flush();
                    }
                    // The media scanner is told about the new file so it shows up in other apps.
                    // Any exception instead posts the activity's failure task with code 3.
                    MediaScannerConnection.scanFile(activity4, new String[]{destFile.getAbsolutePath()}, null, new MediaScanCallback(activity4, 0));
                    return;
                } catch (Exception e2) {
                    activity4.mainHandler.post(new ActivityTask11(activity4, 3));
                    return;
                }
            case 10:
                final BzdqActivity bzdqActivity = (BzdqActivity) this.target;
                String fileUrl = (String) this.payload;
                Handler handler = bzdqActivity.mainHandler;
                try {
                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    File downloadsDir = new File(externalStorageDirectory, AppUtils2.decode(2066683022, ""));
                    if (!downloadsDir.exists()) {
                        downloadsDir.mkdirs();
                    }
                    // The file name uses the current time in milliseconds, so repeated downloads
                    // do not overwrite each other.
                    File outputFile = new File(downloadsDir, AppUtils2.decode(1514004752, "") + System.currentTimeMillis() + AppUtils2.decode(1512708836, ""));
                    // Connects directly, bypassing any system proxy, with a 15-second connect
                    // timeout, and streams the body in 4 KB chunks to the file.
                    HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection(Proxy.NO_PROXY);
                    connection.setConnectTimeout(15000);
                    InputStream inputStream = connection.getInputStream();
                    FileOutputStream fos2 = new FileOutputStream(outputFile);
                    byte[] buffer2 = new byte[4096];
                    while (true) {
                        int count = inputStream.read(buffer2);
                        if (count == -1) break;
                        fos2.write(buffer2, 0, count);
                    }
                    fos2.close();
                    inputStream.close();
                    // On success this posts code 11 with the saved file to the main handler. Any
                    // exception posts ActivityTask2 with code 4 instead.
                    handler.post(new DispatchRunnable2(11, bzdqActivity, outputFile));
                    return;
                } catch (Exception e3) {
                    handler.post(new ActivityTask2(bzdqActivity, 4));
                    return;
                }
            case 11:
                BzdqActivity bzdqActivity2 = (BzdqActivity) this.target;
                File file = (File) this.payload;
                int i5 = BzdqActivity.DEFAULT_MODE;
                AppUtils.dismissLoadingDialog();
                Toast.makeText(bzdqActivity2, AppUtils2.decode(977526459, "") + file.getAbsolutePath(), 1).show();
                return;
            case 12:
                BzdqActivity activity5 = (BzdqActivity) this.target;
                ArrayList modes = (ArrayList) this.payload;
                int i6 = BzdqActivity.DEFAULT_MODE;
                AppUtils.dismissLoadingDialog();
                // An empty list only dismisses the dialog and leaves any existing tabs as they
                // are.
                if (!modes.isEmpty()) {
                    activity5.tabLayout.setVisibility(0);
                    activity5.tabLayout.removeAllTabs();
                    for (int gi = 0; gi < modes.size(); gi++) {
                        StringPair mode = (StringPair) modes.get(gi);
                        com.google.android.material.tabs.TabLayout.Tab tab = activity5.tabLayout.newTab();
                        tab.setText(mode.key);
                        tab.setTag(mode);
                        // Tabs are added unselected, and each keeps its StringPair as its tag, so
                        // the listener can recover the mode code from the selected tab.
                        activity5.tabLayout.addTab(tab, false);
                    }
                    // Old listeners are cleared before the new one is added, so rebuilding the
                    // tabs does not stack duplicate listeners. Selecting the first tab then goes
                    // through the new listener.
                    activity5.tabLayout.clearOnTabSelectedListeners();
                    activity5.tabLayout.addOnTabSelectedListener(new TabSelectionListener(activity5, 1));
                    if (activity5.tabLayout.getTabCount() > 0) {
                        com.google.android.material.tabs.TabLayout.Tab firstTab = activity5.tabLayout.getTabAt(0);
                        if (firstTab != null) {
                            firstTab.select();
                            // Only when no code was saved is the first mode's value adopted and a
                            // refresh triggered. A saved code is kept as it is.
                            if (TextUtils.isEmpty(activity5.savedCode)) {
                                activity5.savedCode = ((StringPair) modes.get(0)).value;
                                if (activity5.refreshLayout != null) {
                                    activity5.refreshLayout.autoRefresh();
                                }
                            }
                        }
                    }
                }
                return;
            case 13:
                ChatFragment fragment = (ChatFragment) this.target;
                // Shows a prompt with the given context and a chat task to run from it.
                PromptHelper.show((Context) this.payload, AppUtils2.decode(1969103587, ""), new ChatFragmentTask(fragment, 0));
                return;
            case 14:
                CkglActivity ckglActivity = (CkglActivity) this.target;
                Uri itemUri = (Uri) this.payload;
                int i7 = CkglActivity.defaultMode;
                String json3;
                try {
                    // Reads the content Uri as UTF-8 line by line. readLine drops line breaks, so
                    // the text handed to importJson has no newlines. A null stream gives one
                    // decoded message, and any exception gives another.
                    InputStream inputStream3 = ckglActivity.getContentResolver().openInputStream(itemUri);
                    try {
                        if (inputStream3 != null) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream3, StandardCharsets.UTF_8));
                            StringBuilder builder = new StringBuilder();
                            while (true) {
                                String line = reader.readLine();
                                if (line == null) break;
                                builder.append(line);
                            }
                            String content = builder.toString();
                            json3 = ckglActivity.dbHelper.importJson(content);
                        } else {
                            json3 = AppUtils2.decode(1749361683, "");
                        }
                        if (inputStream3 != null) {
                            inputStream3.close();
                        }
                    } catch (Throwable th) {
                        if (inputStream3 != null) {
                            try {
                                inputStream3.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                } catch (Exception e4) {
                    json3 = AppUtils2.decode(281451387, "");
                }
                // Whatever string results, import result or error, is posted to the main handler
                // through FileSaveTask mode 1.
                ckglActivity.handler.post(new FileSaveTask(ckglActivity, json3, 1));
                return;
            case 15:
                CkglActivity activity6 = (CkglActivity) this.target;
                List ips = (List) this.payload;
                int i8 = CkglActivity.defaultMode;
                // Does nothing once the activity is finishing or destroyed, so no dialog is
                // attached to a dead window.
                if (!activity6.isFinishing() && !activity6.isDestroyed()) {
                    LinearLayout linearLayout2 = new LinearLayout(activity6);
                    linearLayout2.setOrientation(1);
                    // A one-slot array lets the row listeners reach the dialog, which is created
                    // only after the rows. The slot is filled before show() is called.
                    BottomSheetDialog[] ipDialogHolder = new BottomSheetDialog[1];
                    linearLayout2.addView(activity6.createActionCard(AppUtils2.decode(1467510668, ""), activity6.showAll ? AppUtils2.decode(1008388875, "") : AppUtils2.decode(1125163793, ""), new OptionRowListener(activity6, ipDialogHolder, 3)));
                    for (Object ipPort : ips) {
                        // Only entries that split into exactly two parts become rows, so "12-3"
                        // gives a row and "1-2-3" is skipped. A part that fails to parse falls
                        // back to the activity's year or month value.
                        String[] parts = ((String) ipPort).split("-");
                        if (parts.length == 2) {
                            int ip = activity6.year;
                            try {
                                ip = Integer.parseInt(parts[0]);
                            } catch (Exception e5) {
                            }
                            int port = activity6.month;
                            try {
                                port = Integer.parseInt(parts[1]);
                            } catch (Exception e6) {
                            }
                            // A row is marked current only when the show-all mode is off and both
                            // numbers match the activity's year and month.
                            boolean isCurrent = !activity6.showAll && ip == activity6.year && port == activity6.month;
                            linearLayout2.addView(activity6.createActionCard(String.format(Locale.ROOT, AppUtils2.decode(120262625, ""), Integer.valueOf(ip), Integer.valueOf(port)), isCurrent ? AppUtils2.decode(970068242, "") : AppUtils2.decode(93703208, ""), new IpRowListener(activity6, ip, port, ipDialogHolder)));
                        }
                    }
                    linearLayout2.addView(activity6.createActionCard(AppUtils2.decode(918121146, ""), AppUtils2.decode(457760869, ""), new OptionRowListener(activity6, ipDialogHolder, 4)));
                    BottomSheetDialog ipDialog = activity6.createBottomSheet(linearLayout2, AppUtils2.decode(1773597921, ""));
                    ipDialogHolder[0] = ipDialog;
                    ipDialog.show();
                    return;
                }
                return;
            case 16:
                CkglActivity ckglActivity2 = (CkglActivity) this.target;
                RecordInfo info3 = (RecordInfo) this.payload;
                SQLiteDatabase database = ckglActivity2.dbHelper.getWritableDatabase();
                long currentTime = System.currentTimeMillis();
                // The read and both writes happen in one transaction. endTransaction in the
                // finally block commits only if setTransactionSuccessful was reached, and
                // otherwise rolls back.
                database.beginTransaction();
                try {
                    Cursor cursor = database.rawQuery(AppUtils2.decode(120196454, ""), new String[]{String.valueOf(info3.endOffset)});
                    boolean found;
                    String datacenter = null;
                    String isp = null;
                    int currentTimes = 0;
                    try {
                        // The row's first three columns are read. On an exception the cursor is
                        // closed and the exception rethrown, with any close failure attached as
                        // suppressed.
                        found = cursor.moveToFirst();
                        if (found) {
                            datacenter = cursor.getString(0);
                            isp = cursor.getString(1);
                            currentTimes = cursor.getInt(2);
                        }
                    } catch (Throwable th) {
                        try {
                            cursor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    cursor.close();
                    if (found) {
                        int timesToDelete = info3.pageSize;
                        // Subtracts the requested amount from the stored count. For example, a
                        // count of 5 with pageSize 3 stores 2 and logs -3, while pageSize 6 would
                        // give -1, which sets an error and writes nothing.
                        int newTimes = currentTimes - timesToDelete;
                        if (newTimes < 0) {
                            error = AppUtils2.decode(1550111614, "");
                        } else {
                            ContentValues recordValues = new ContentValues();
                            recordValues.put(AppUtils2.decode(1555458305, ""), newTimes);
                            recordValues.put(AppUtils2.decode(878644256, ""), currentTime);
                            database.update(AppUtils2.decode(1608714561, ""), recordValues, AppUtils2.decode(1510844394, ""), new String[]{String.valueOf(info3.endOffset)});

                            ContentValues deleteLog = new ContentValues();
                            deleteLog.put(AppUtils2.decode(615582899, ""), info3.endOffset);
                            deleteLog.put(AppUtils2.decode(1263099843, ""), datacenter);
                            deleteLog.put(AppUtils2.decode(1510623123, ""), isp);
                            // The log row records the subtracted amount and two more values as
                            // negatives, type 3, and the remaining count, so the entry reads as a
                            // removal.
                            deleteLog.put(AppUtils2.decode(1510609197, ""), 3);
                            deleteLog.put(AppUtils2.decode(1603020207, ""), -timesToDelete);
                            deleteLog.put(AppUtils2.decode(2077037796, ""), newTimes);
                            deleteLog.put(AppUtils2.decode(1293821145, ""), info3.expiresAt);
                            deleteLog.put(AppUtils2.decode(1463052352, ""), info3.updatedAt);
                            deleteLog.put(AppUtils2.decode(464706059, ""), -info3.createdAt);
                            deleteLog.put(AppUtils2.decode(530948179, ""), -info3.duration);
                            deleteLog.put(AppUtils2.decode(176177887, ""), AppUtils2.decode(2100789787, ""));
                            String deleteIps = AppUtils2.decode(353086195, "") + info3.description;
                            deleteLog.put(AppUtils2.decode(1510945253, ""), deleteIps);
                            deleteLog.put(AppUtils2.decode(194983677, ""), info3.size);
                            database.insert(AppUtils2.decode(2106792751, ""), null, deleteLog);

                            database.setTransactionSuccessful();
                            error = null;
                        }
                    } else {
                        error = AppUtils2.decode(959520965, "");
                    }
                } finally {
                    database.endTransaction();
                }

                // A null error tells the FileSaveTask (mode 2) that the update succeeded.
                ckglActivity2.handler.post(new FileSaveTask(ckglActivity2, error, 2));
                return;
            case 17:
                CkglActivity ckglActivity3 = (CkglActivity) this.target;
                PingStats stats17 = (PingStats) this.payload;
                SQLiteDatabase database17 = ckglActivity3.dbHelper.getWritableDatabase();
                // Deletes the row whose id matches sentAtNanos, then posts CkglTask mode 1 to the
                // main handler.
                database17.delete(AppUtils2.decode(1608714561, ""), AppUtils2.decode(1510844394, ""), new String[]{String.valueOf(stats17.sentAtNanos)});
                ckglActivity3.handler.post(new CkglTask(ckglActivity3, 1));
                return;
            case 18:
                saveConfig();
                return;
            case 19:
                androidx.activity.ComponentActivity activity18 = (androidx.activity.ComponentActivity) this.target;
                Host host = (Host) this.payload;
                // Adds a lifecycle observer that ties the host to this activity's lifecycle
                // events.
                activity18.getLifecycle().addObserver(new ComponentEventHandler(0, host, activity18));
                return;
            case 20:
                CycxActivity activity19 = (CycxActivity) this.target;
                Exception ex19 = (Exception) this.payload;
                int i19 = CycxActivity.defaultFlag;
                AppUtils.dismissLoadingDialog();
                // Dismisses loading and shows the exception message with a decoded prefix through
                // the activity's error view.
                activity19.showError(AppUtils2.decode(1020144236, "") + ex19.getMessage());
                return;
            case 21:
                Object[] args21 = new Object[1];
                FieldHolder holder = (FieldHolder) this.target;
                Object[] args22 = new Object[1];
                String value21 = (String) this.payload;
                TextInputLayout textInputLayout21 = holder.textInputLayout;
                DateFormat dateFormat21 = holder.dateFormat;
                Context context21 = textInputLayout21.getContext();
                String invalidFormat21 = context21.getString(R.string.mtrl_picker_invalid_format);
                String useHint21 = context21.getString(R.string.mtrl_picker_invalid_format_use);
                // Spaces in the expected pattern and in today's example date become non-breaking
                // spaces, so neither wraps partway across lines in the error text.
                args22[0] = value21.replace(' ', '\u00a0');
                String formatExample21 = String.format(useHint21, args22);
                String formatTemplate21 = context21.getString(R.string.mtrl_picker_invalid_format_example);
                long currentTime21 = CalendarUtil.todayCalendar().getTimeInMillis();
                args21[0] = dateFormat21.format(new Date(currentTime21)).replace(' ', '\u00a0');
                String example21 = String.format(formatTemplate21, args21);
                // The error has three lines: the invalid-format notice, the expected pattern, and
                // today's date written in that pattern. The selection listener is then told that
                // the input is invalid.
                textInputLayout21.setError(invalidFormat21 + "\n" + formatExample21 + "\n" + example21);
                holder.dateInput.getError();
                holder.selectionListener.onInvalidInput();
                return;
            case 22:
                ((AudioSink.Listener) this.target).onAudioTrackReleased((AudioSink.AudioTrackConfig) this.payload);
                return;
            case 23:
                ArrayList pendingAnimations = (ArrayList) this.target;
                FragmentOperation operation = (FragmentOperation) this.payload;
                // Acts only if the operation is still pending. Removing it first means a second
                // post for the same operation does nothing, and the fragment's view must be
                // non-null for its final state to be applied.
                if (pendingAnimations.contains(operation)) {
                    pendingAnimations.remove(operation);
                    View view = operation.fragment.getView();
                    int finalState = operation.finalState;
                    Preconditions2.checkNotNull("view", view);
                    ClassIndexer.applyState(finalState, view);
                    return;
                }
                return;
            case 24:
                // DownloadHelper's posted onPrepareError (its private callback field); the library posts its own
                return;
            case 25:
                ((DownloadHelper.Callback) this.payload).onPrepared((DownloadHelper) this.target, false);
                return;
            case 26:
                DspjxActivity activity26 = (DspjxActivity) this.target;
                CacheEntry entry26 = (CacheEntry) this.payload;
                // The downloading flag is cleared before anything else, so it is reset even when
                // the activity is already finishing.
                activity26.downloading = false;
                try {
                    AppUtils.dismissLoadingDialog();
                } catch (Exception e7) {
                }
                if (activity26.isFinishing() || activity26.isDestroyed()) {
                    return;
                }
                if (entry26 != null) {
                    // The error local holds the title shown, or a decoded fallback when the title
                    // is empty. mediaUrl takes the entry's imageUrl and coverUrl its videoUrl,
                    // with null becoming "".
                    if (TextUtils.isEmpty(entry26.title)) {
                        error = AppUtils2.decode(292120741, "");
                    } else {
                        error = entry26.title;
                    }
                    activity26.pageUrl = error;
                    activity26.mediaUrl = entry26.imageUrl != null ? entry26.imageUrl : "";
                    activity26.coverUrl = entry26.videoUrl != null ? entry26.videoUrl : "";
                    ViewUtils.beginDelayedTransition((ViewGroup) activity26.contentRoot);
                    activity26.resultContainer.setVisibility(0);
                    activity26.descText.setText(activity26.pageUrl);
                    if (!TextUtils.isEmpty(activity26.mediaUrl)) {
                        // The image loads through Glide with one extra request header. With no
                        // image URL, the view is cleared and the save button is disabled.
                        com.bumptech.glide.load.model.LazyHeaders.Builder headersBuilder26 = new com.bumptech.glide.load.model.LazyHeaders.Builder();
                        headersBuilder26.addHeader(AppUtils2.decode(1211593876, ""), AppUtils2.decode(1466268911, ""));
                        com.bumptech.glide.load.model.GlideUrl request26 = new com.bumptech.glide.load.model.GlideUrl(activity26.mediaUrl, headersBuilder26.build());
                        com.bumptech.glide.Glide.with(activity26).load(request26).into(activity26.coverImage);
                        activity26.saveCoverButton.setEnabled(true);
                    } else {
                        activity26.coverImage.setImageDrawable(null);
                        activity26.saveCoverButton.setEnabled(false);
                    }
                    // A non-empty coverUrl shows the play icon, scrim and download button, enables
                    // copying, and picks the first badge text.
                    boolean hasCover = !TextUtils.isEmpty(activity26.coverUrl);
                    activity26.playIcon.setVisibility(hasCover ? 0 : 8);
                    activity26.playScrim.setVisibility(hasCover ? 0 : 8);
                    activity26.mediaBadge.setText(hasCover ? AppUtils2.decode(841825317, "") : AppUtils2.decode(1519412200, ""));
                    activity26.copyVideoButton.setEnabled(hasCover);
                    activity26.downloadFab.setVisibility(hasCover ? 0 : 8);
                } else {
                    // A null entry only shows a decoded message.
                    AppUtils3.postToMainThread(activity26, AppUtils2.decode(1986134480, ""));
                }
                return;
            case 27:
                EmmActivity activity27 = (EmmActivity) this.target;
                ArrayList newItems = (ArrayList) this.payload;
                ArrayList currentItems = activity27.items;
                // Clears the loading flag, ends the refresh as successful, and replaces the list
                // contents in place, so the adapter keeps working on the same list object.
                activity27.loading = false;
                try {
                    AppUtils.dismissLoadingDialog();
                } catch (Throwable th3) {
                }
                if (activity27.refreshLayout != null) {
                    activity27.refreshLayout.finishRefresh(true);
                }
                currentItems.clear();
                currentItems.addAll(newItems);
                if (activity27.adapter != null) {
                    activity27.adapter.notifyDataSetChanged();
                }
                return;
            case 28:
                EwmscActivity activity28 = (EwmscActivity) this.target;
                Uri imageUri = (Uri) this.payload;
                int i28 = EwmscActivity.ZERO;
                int sampleSize28 = 1;
                try {
                    ContentResolver cResolver28 = activity28.getContentResolver();
                    BitmapFactory.Options bounds28 = new BitmapFactory.Options();
                    // The first pass reads only the image size. The sample size then doubles until
                    // the larger side divided by it is at most 512. For example, 3000 px gives 1,
                    // 2, 4, 8, since 3000/4 is 750 but 3000/8 is 375.
                    bounds28.inJustDecodeBounds = true;
                    InputStream boundsInput28 = cResolver28.openInputStream(imageUri);
                    if (boundsInput28 != null) {
                        try {
                            BitmapFactory.decodeStream(boundsInput28, null, bounds28);
                        } catch (Throwable th4) {
                            try {
                                boundsInput28.close();
                            } catch (Throwable th5) {
                                th4.addSuppressed(th5);
                            }
                            throw th4;
                        }
                    }
                    if (boundsInput28 != null) {
                        boundsInput28.close();
                    }
                    int maxDim = Math.max(bounds28.outWidth, bounds28.outHeight);
                    int maxSize28 = 512;
                    while (maxDim / sampleSize28 > maxSize28) {
                        sampleSize28 *= 2;
                    }
                    BitmapFactory.Options decodeOptions28 = new BitmapFactory.Options();
                    decodeOptions28.inSampleSize = sampleSize28;
                    // The stream is opened again for the real decode because the first pass has
                    // already used the first stream.
                    InputStream decodeInput28 = cResolver28.openInputStream(imageUri);
                    if (decodeInput28 != null) {
                        try {
                            bitmap = BitmapFactory.decodeStream(decodeInput28, null, decodeOptions28);
                        } catch (Throwable th6) {
                            try {
                                decodeInput28.close();
                            } catch (Throwable th7) {
                                th6.addSuppressed(th7);
                            }
                            throw th6;
                        }
                    }
                    if (decodeInput28 != null) {
                        decodeInput28.close();
                    }
                } catch (Exception e8) {
                }
                // Any failure leaves bitmap null. The result is always posted as code 29, which
                // reports a null bitmap with a toast.
                activity28.mainHandler.post(new DispatchRunnable2(29, activity28, bitmap));
                return;
            default:
                EwmscActivity activity29 = (EwmscActivity) this.target;
                Bitmap decodedBitmap29 = (Bitmap) this.payload;
                int i29 = EwmscActivity.ZERO;
                // Handles code 29 and any unlisted code. Once the activity is finishing or
                // destroyed, the bitmap is dropped.
                if (!activity29.isFinishing() && !activity29.isDestroyed()) {
                    if (decodedBitmap29 != null) {
                        activity29.logoBitmap = decodedBitmap29;
                        activity29.logoCard.setVisibility(0);
                        activity29.logoView.setImageBitmap(decodedBitmap29);
                        activity29.logoStatusText.setText(AppUtils2.decode(1644793917, ""));
                        // The bitmap is kept as the logo and shown, and then an update is
                        // scheduled.
                        activity29.scheduleUpdate();
                        return;
                    }
                    Toast.makeText(activity29, AppUtils2.decode(1412688508, ""), 0).show();
                    return;
                }
                return;
        }
    }

    /**
     * Always builds a code 23 job, with the pending list as target and the fragment operation as
     * payload.
     */
    public DispatchRunnable2(ArrayList arrayList, FragmentOperation fragmentOperation, AnimationOwner animationOwner) {
        this.code = 23;
        this.target = arrayList;
        this.payload = fragmentOperation;
    }
}
