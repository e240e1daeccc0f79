/*
 * Walks external storage breadth-first and collects non-empty files whose lowercase names end in
 * one of two decoded suffixes. For each match it builds a MenuItem3 with the label, path, icon,
 * formatted size and version. Mode 0 runs the scan. During the scan it posts DispatchRunnable2
 * code 7 with the current directory path at most once per 80 ms, and at the end it posts code 8
 * with the full list. Any other mode deletes the files listed in host.apps and reports the count
 * through ShowHttpErrorRunnable. Results reach the activity only through runOnUiThread.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.garbetro.android.tools.AzbqlActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

/**
 * APK 扫描任务
 */
public final class ApkScanTask implements Runnable {

    public final int actionType;
    public final com.garbetro.android.tools.AzbqlActivity host;

    public ApkScanTask(com.garbetro.android.tools.AzbqlActivity host, int type) {
        this.actionType = type;
        this.host = host;
    }

    @Override
    public void run() {
        switch (actionType) {
            case 0:
                startScan();
                break;
            default:
                deleteAction();
                break;
        }
    }

    private void startScan() {
        int deviceCode = com.garbetro.android.tools.AzbqlActivity.DEFAULT_FLAG;

        List<MenuItem3> results = new ArrayList<>();

        PackageManager pm = host.getPackageManager();
        File rootDir = Environment.getExternalStorageDirectory();

        // A FIFO queue gives breadth-first order: subdirectories are appended and visited only
        // after the rest of the current level.
        Queue<File> fileQueue = new LinkedList<>();
        fileQueue.add(rootDir);

        // 更新频率控制：每 80ms 最多更新一次进度
        long lastUiUpdateTime = System.currentTimeMillis();
        final int UI_UPDATE_INTERVAL_MS = 80;

        while(!fileQueue.isEmpty()) {
            File currentDir = fileQueue.poll();
            // Null, missing or unreadable directories are skipped instead of ending the whole
            // scan.
            if(currentDir == null || !currentDir.exists() || !currentDir.canRead()) continue;

            long currentTime = System.currentTimeMillis();
            // The clock starts at scan start. A directory polled 50 ms after the last post sends
            // nothing; one polled at 81 ms posts its path and resets the clock.
            if(currentTime - lastUiUpdateTime > UI_UPDATE_INTERVAL_MS) {
                lastUiUpdateTime = currentTime;
                final String path = currentDir.getAbsolutePath();
                // 使用 DispatchRunnable2 触发回调更新进度
                host.runOnUiThread(new DispatchRunnable2(7, host, path));
            }

            File[] contents = currentDir.listFiles();
            // listFiles returns null on an I/O error or for a non-directory, so that entry is
            // dropped.
            if(contents == null) continue;

            for(File entry : contents) {
                if(entry.isDirectory()) {
                    fileQueue.add(entry);
                    continue;
                }

                String fileName = entry.getName().toLowerCase();
                if(!fileName.endsWith(AppUtils2.decodeText(1512766777, ""))
                        && !fileName.endsWith(AppUtils2.decodeText(553080896, ""))) continue;
                long fsize = entry.length();
                if(fsize == 0) continue;

                String sizeStr;
                final String absPath = entry.getAbsolutePath();
                String name = entry.getName();
                final String versionOnError = AppUtils2.decodeText(1787379464, "");
                // A null result means the file could not be parsed as a package. The raw file name
                // and a fallback version text are then used, with no icon.
                PackageInfo packageArchiveInfo = pm.getPackageArchiveInfo(absPath, PackageManager.GET_ACTIVITIES);
                Drawable icon = null;
                String version;

                if(packageArchiveInfo != null) {
                    ApplicationInfo appInfo = packageArchiveInfo.applicationInfo;
                    // Pointing sourceDir and publicSourceDir at the archive lets loadIcon and
                    // getApplicationLabel read resources from the uninstalled file.
                    appInfo.sourceDir = absPath;
                    appInfo.publicSourceDir = absPath;

                    try {
                        icon = appInfo.loadIcon(pm);
                        name = pm.getApplicationLabel(packageArchiveInfo.applicationInfo).toString();
                        version = packageArchiveInfo.versionName;
                        if(version == null) version = AppUtils2.decodeText(1513890724, "");
                    } catch (Exception e) {
                        version = versionOnError;
                    }
                } else {
                    name = entry.getName();
                    version = AppUtils2.decodeText(1023657084, "");
                }

                // 格式化大小
                if (fsize <= 0) {
                    sizeStr = AppUtils2.decodeText(1513891397, "");
                } else {
                    final String[] units = new String[]{"", AppUtils2.decodeText(1513920320, ""),
                            AppUtils2.decodeText(1513920386, ""), AppUtils2.decodeText(1513920204, ""), AppUtils2.decodeText(1513919609, "")};
                    // digitGroups is floor(log base 1024 of fsize). For 1536 bytes:
                    // log10(1536)/log10(1024) ≈ 1.06, so 1, giving 1536/1024 = 1.5 with units[1].
                    int digitGroups = (int) (Math.log10(fsize) / Math.log10(1024));
                    sizeStr = String.format(Locale.getDefault(), AppUtils2.decodeText(748308871, ""),
                            fsize / Math.pow(1024, digitGroups), units[digitGroups]);
                }

                MenuItem3 app = new MenuItem3();
                app.title = name;
                app.subtitle = absPath;
                app.icon = icon;
                app.key = sizeStr;
                app.summary = version;
                results.add(app);
            }
        }

        // The whole list is handed to the activity in one post, only after the entire tree has
        // been walked.
        host.runOnUiThread(new DispatchRunnable2(8, host, results));
    }

    private void deleteAction() {
        // Size is read once and the list is indexed directly. Only files that exist and whose
        // delete() succeeds add to the count.
        List<MenuItem3> collections = host.apps;
        int size = collections.size();
        int removed = 0;
        for(int i = 0; i < size; i++) {
            MenuItem3 item = collections.get(i);
            File toRemove = new File(item.subtitle);
            if(toRemove.exists()) {
                if(toRemove.delete()) removed++;
            }
        }
        // The removed count, possibly 0, goes to the UI with mode 1.
        host.runOnUiThread(new ShowHttpErrorRunnable(host, removed, 1));
    }
}
