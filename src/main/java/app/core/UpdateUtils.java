/*
 * Locates, checks and installs downloaded app update packages. findCachedApk searches a public
 * Downloads subfolder and then an app-private fallback, the same two places getUpdateDir chooses
 * between, and accepts a file only when isValidApk and the signature check both pass. installApk
 * hands the file to the system installer; from API 26, if install permission is missing, it parks
 * the file in pendingApk so installPendingUpdate can retry later. A shared retrying HTTP client, a
 * single-thread executor, a main-thread handler and small view helpers are also kept here.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.garbetro.android.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Utility class for update download, verification, and installation.
 */
public abstract class UpdateUtils {
    private static final int CONNECT_TIMEOUT = 15;
    private static final long FILE_MIN_SIZE = 524288L;
    public static final HttpClient httpClient = createHttpClient();
    private static final int READ_TIMEOUT = 30;
    /**
     * The four bytes that open every ZIP archive, and so every APK, compared against the start of
     * the file.
     */
    private static final int[] ZIP_MAGIC = {0x50, 0x4B, 0x03, 0x04};
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public static volatile boolean installing = false;
    public static volatile HttpCall pendingCall;
    public static volatile Object target;
    /**
     * Set by installApk when permission is missing and cleared by installPendingUpdate right
     * before it installs; volatile so a write on one thread is seen by the others.
     */
    public static volatile File pendingApk;

    private static HttpClient createHttpClient() {
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.useDefaults();
        builder.retryPolicy = new ResultCallback2(2, 3L);
        builder.connectTimeout(CONNECT_TIMEOUT);
        builder.readTimeout(READ_TIMEOUT);
        builder.retryOnConnectionFailure = true;
        builder.followRedirects = true;
        return new HttpClient(builder);
    }

    /**
     * Prefers a subfolder of the public Downloads directory; if that cannot be created or written,
     * or access throws, it falls back to an app-specific external folder.
     */
    public static File getUpdateDir(Context context) {
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    AppUtils2.decodeText(1414778370, ""));
            if ((dir.exists() || dir.mkdirs()) && dir.canWrite()) {
                return dir;
            }
        } catch (Exception ignored) {}
        File fallbackDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                AppUtils2.decodeText(339519198, ""));
        if (!fallbackDir.exists()) {
            fallbackDir.mkdirs();
        }
        return fallbackDir;
    }

    public static void installPendingUpdate(MainActivity activity) {
        // Returns early without touching pendingApk when the activity is going away, the file is
        // gone, or permission is still missing, so a later call can try again.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        File apk = pendingApk;
        if (apk == null || !apk.exists()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
            return;
        }
        // Cleared before handing off, so repeated calls do not launch the installer twice for the
        // same file.
        pendingApk = null;
        installApk(activity, apk);
    }

    public static boolean isValidApk(File file) {
        // Cheap checks run first: a missing or non-regular file, or one under 524288 bytes, fails
        // without being opened.
        if (file == null || !file.exists() || !file.isFile() || file.length() < FILE_MIN_SIZE) {
            return false;
        }
        byte[] header = new byte[4];
        try (FileInputStream is = new FileInputStream(file)) {
            if (is.read(header) != 4) return false;
            // All four magic values are below 0x80, so comparing the signed header bytes with
            // these ints is exact.
            return header[0] == ZIP_MAGIC[0] && header[1] == ZIP_MAGIC[1]
                    && header[2] == ZIP_MAGIC[2] && header[3] == ZIP_MAGIC[3];
        } catch (Exception e) {
            return false;
        }
    }

    public static void installApk(Activity activity, File apk) {
        if (activity.isFinishing() || apk == null || !apk.exists()) return;

        // From API 26 the user must allow this app to install packages; without that, the file is
        // parked and a non-cancelable dialog is shown whose positive button runs ClickHandler kind
        // 7 with the activity.
        if (Build.VERSION.SDK_INT >= 26) {
            if (!activity.getPackageManager().canRequestPackageInstalls()) {
                pendingApk = apk;
                Alert alert = new Alert(activity, 0).setTitle(AppUtils2.decodeText(1874734242, ""));
                String message = AppUtils2.decodeText(1911620005, "");
                DialogParams params = alert.params;
                params.message = message;
                params.cancelable = false;
                alert.setPositiveButton(AppUtils2.decodeText(2095537493, ""), new ClickHandler(7, activity));
                alert.setNegativeButton(AppUtils2.decodeText(1513491045, ""), new ClearDialogOnClickListener());
                alert.show();
                return;
            }
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri uri = null;
            // Two FileProvider authorities, each made of the package name plus a suffix, are tried
            // in order; the first one that yields a URI wins, and any that throws, such as one
            // that is not declared or does not cover the file, is skipped.
            String[] authorities = {
                    activity.getPackageName() + AppUtils2.decodeText(184775820, ""),
                    activity.getPackageName() + AppUtils2.decodeText(861103624, "")
            };
            for (String authority : authorities) {
                try {
                    uri = androidx.core.content.FileProvider.getUriForFile(activity, authority, apk);
                    if (uri != null) break;
                } catch (Exception ignored) {}
            }

            if (uri != null) {
                intent.setDataAndType(uri, AppUtils2.decodeText(1592442668, ""));
                activity.startActivity(intent);
            } else {
                // With no content URI it falls back to a file URI; StrictMode is relaxed for the
                // launch because from API 24 it rejects file URIs passed to other apps, and
                // finally restores the previous policy even if the launch throws.
                StrictMode.VmPolicy oldPolicy = StrictMode.getVmPolicy();
                try {
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    intent.setDataAndType(Uri.fromFile(apk), AppUtils2.decodeText(1592442668, ""));
                    activity.startActivity(intent);
                } finally {
                    StrictMode.setVmPolicy(oldPolicy);
                }
            }
        } catch (Exception e) {
            // Any failure, such as no app being able to handle the intent, shows a short toast
            // instead of propagating.
            Toast.makeText(activity, AppUtils2.decodeText(1470247421, ""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Trims the input, replaces each match of the decoded pattern with an underscore, and uses a
     * default name when nothing is left.
     */
    public static String sanitizeFileName(String input) {
        String result = input.trim().replaceAll(AppUtils2.decodeText(564576973, ""), "_");
        return result.isEmpty() ? AppUtils2.decodeText(1742999952, "") : result;
    }

    public static android.widget.TextView createLabel(Context context, String text, int bgColor, int textColor) {
        android.widget.TextView tv = new android.widget.TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
        tv.setTypeface(Typeface.DEFAULT);
        tv.setTextColor(textColor);
        tv.setGravity(android.view.Gravity.CENTER);

        android.graphics.drawable.GradientDrawable drawable = ViewUtils.applyPadding(tv,
                dpToPx(context, 16), dpToPx(context, 13), dpToPx(context, 16), dpToPx(context, 13));
        drawable.setCornerRadius(dpToPx(context, 20));
        drawable.setColor(bgColor);
        tv.setBackground(drawable);
        return tv;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 13 dp at density 2.625 is
        // 34.125, plus 0.5 gives 34.625, and truncation gives 34.
        return (int) (dp * density + 0.5f);
    }

    public static int getThemeAttr(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        // Passing true follows references to the final value; data is returned raw, and
        // defaultValue is used when the attribute does not resolve.
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value.data;
        }
        return defaultValue;
    }

    public static File findCachedApk(Context context, String version) {
        if (TextUtils.isEmpty(version)) return null;
        String filePrefix = AppUtils2.decodeText(33043242, "");
        // The expected name is a fixed prefix plus the sanitized version, with joinWithPrefix
        // adding the ending; the public folder is checked before the private one, and null or
        // empty versions return null earlier.
        String ext = ViewUtils.joinWithPrefix("", 1512766777,
                new StringBuilder().append(filePrefix).append(sanitizeFileName(version)));
        File[] searchDirs = {
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        AppUtils2.decodeText(1414778370, "")),
                new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        AppUtils2.decodeText(339519198, ""))
        };

        for (File dir : searchDirs) {
            File file = new File(dir, ext);
            if (file.exists() && isValidApk(file) && isSignedAsApp(context, file)) {
                return file;
            }
        }
        return null;
    }

    private static boolean isSignedAsApp(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // Rejects archives that cannot be parsed, that name a different package, or that carry
            // no signatures.
            if (archive == null || !context.getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Signers are compared as sets, so order and duplicates do not matter; any mismatch or
            // lookup exception gives false.
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(archive.signatures))
                            .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }
}
