/*
 * Carries one numbered job plus two untyped values in a single Runnable, so one class can hold
 * many small jobs for several screens. run switches on taskId, casts target and argument to the
 * types that branch expects, and acts on them; ids 0 through 28 each have a branch, and any other
 * id goes to the default branch. Several branches come in pairs. A background branch does slow
 * work such as decoding or downloading, then posts a result back through the activity's
 * mainHandler, either as a new TaskRunner2 (13 posts 12, 18 posts 19) or as another Runnable. Some
 * UI branches check isFinishing and isDestroyed first, so they leave a closing screen alone.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.garbetro.android.data.bean.VideoSearchBean;
import com.garbetro.android.tools.ShortVideoHubActivity;
import com.garbetro.android.tools.SjhsActivity;
import com.garbetro.android.tools.SkmshyActivity;
import com.garbetro.android.tools.SmartEduActivity;
import com.garbetro.android.tools.SmartEduPracticeActivity;
import com.garbetro.android.tools.SmartEduReaderActivity;
import com.garbetro.android.tools.TpjsyActivity;
import com.garbetro.android.tools.TppjActivity;
import com.garbetro.android.tools.TpwzhActivity;
import com.garbetro.android.tools.TpysActivity;
import com.garbetro.android.tools.TxdqActivity;
import com.garbetro.android.video.UnifiedListActivity;
import com.garbetro.android.video.play.Search;
import com.garbetro.android.video.play.WatchTogetherActivity;
import com.garbetro.android.video.play.Ysxq;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import app.core.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obterel.upnpcast.internal.localcast.VideoScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Instances cannot change after construction. What target and argument mean depends only on
 * taskId, so a mismatched pair fails with ClassCastException when run executes, not when the task
 * is built.
 */
public final class TaskRunner2 implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 28 runs the default branch.
     */
    public final int taskId;
    /**
     * Usually the activity or object the job acts on; many branches read and write its fields
     * directly.
     */
    public final Object target;
    /**
     * Job input such as a bean, Uri, File, list, bitmap or exception; case 12 handles a null value
     * explicitly.
     */
    public final Object argument;

    /**
     * Stores the three values without checking them; nothing is validated until run.
     */
    public TaskRunner2(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Runs on whichever thread calls it. Branches 7, 10, 13, 16, 17 and 18 do blocking decoding,
     * reading or network work and deliver results through mainHandler. Most of the other branches
     * touch views or show toasts directly, which Android allows only on the main thread.
     */
    @Override
    public final void run() {
        switch (this.taskId) {
            // Opens the Ysxq screen for the chosen search result by copying seven bean fields into
            // Intent extras under decoded keys; the receiving screen has to read the same keys to
            // get them back.
            case 0: {
                Search search = (Search) target;
                VideoSearchBean bean = (VideoSearchBean) argument;
                int DEFAULT_FLAG = Search.DEFAULT_FLAG;
                search.getClass();
                Activity activity = search;
                Intent intent = new Intent(activity, Ysxq.class);
                intent.putExtra(AppUtils2.decodeText(1554562127, ""), bean.getTitle());
                intent.putExtra(AppUtils2.decodeText(741935856, ""), bean.getCoverUrl());
                intent.putExtra(AppUtils2.decodeText(708598771, ""), bean.getPlayUrl());
                intent.putExtra(AppUtils2.decodeText(262568120, ""), bean.getEpisode());
                intent.putExtra(AppUtils2.decodeText(550320696, ""), bean.getSourceName());
                intent.putExtra(AppUtils2.decodeText(1653320302, ""), bean.getContent());
                intent.putExtra(AppUtils2.decodeText(1154385511, ""), bean.getTypeName());
                activity.startActivity(intent);
                return;
            }
            // Replaces the contents of search.sourceItems in place rather than assigning a new
            // list, so anything holding a reference to that same list sees the new items;
            // loadSourceOrder runs before buildLeftMenu.
            case 1: {
                SearchHistorySaver saver = (SearchHistorySaver) target;
                List items = (List) argument;
                Search search = saver.search;
                ArrayList sourceItems = search.sourceItems;
                sourceItems.clear();
                sourceItems.addAll(items);
                search.loadSourceOrder();
                search.buildLeftMenu();
                return;
            }
            // Applies a CMS result to the hub screen. When the activity is finishing or destroyed
            // nothing is touched, isLoading included. Otherwise isLoading is cleared only after
            // the header, list, adapter, tip view (8 is View.GONE) and refresh layout have all
            // been updated.
            case 2: {
                ShortVideoHubActivity activity = (ShortVideoHubActivity) target;
                CmsResult result = (CmsResult) argument;
                ArrayList videoItems = activity.videoItems;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.applyHeader(result);
                    videoItems.clear();
                    videoItems.addAll((ArrayList) result.items);
                    activity.videoAdapter.notifyDataSetChanged();
                    activity.statusTipView.setVisibility(8);
                    activity.refreshLayout.finishRefresh(true);
                    activity.isLoading.set(false);
                }
                return;
            }
            // Cases 3, 11 and 22 to 26 only cast target and argument and pass them to a static
            // method, on the target's type or on Util, so their behavior lives there.
            case 3:
                SimpleBasePlayer.o0oO((SimpleBasePlayer) target, (ExecutableFuture) argument);
                return;
            // clearPendingCallbacks runs before the result card is shown (0 is View.VISIBLE). The
            // image request is built on the activity for imageUrl with a 300 timeout policy and
            // the ALWAYS_FALSE filter, and its final call receives resultImage.
            case 4: {
                SjhsActivity activity = (SjhsActivity) target;
                String imageUrl = (String) argument;
                int DEFAULT_FLAG = SjhsActivity.DEFAULT_FLAG;
                activity.clearPendingCallbacks();
                activity.resultCard.setVisibility(0);
                ((ImageRequest) ((ImageRequest) com.bumptech.glide.Oo0O.Oo0o(activity)
                        .OoO0(activity).oOo0(imageUrl)
                        .O0o0O(TimeoutPolicy.createWithTimeout(300)).O0oO(ValueFilter.ALWAYS_FALSE))
                        .o00O()).Oo0oO(activity.resultImage);
                return;
            }
            // Shows a long toast (1 is Toast.LENGTH_LONG) made of a decoded prefix plus the file's
            // absolute path; case 19 builds the same message for TxdqActivity.
            case 5: {
                SjhsActivity activity = (SjhsActivity) target;
                File file = (File) argument;
                int DEFAULT_FLAG = SjhsActivity.DEFAULT_FLAG;
                activity.clearPendingCallbacks();
                Activity context = activity;
                Toast.makeText(context, AppUtils2.decodeText(977526459, "") + file.getAbsolutePath(), 1).show();
                return;
            }
            // Removes the given view from the activity's content frame; when no content view is
            // found the branch does nothing.
            case 6: {
                Activity activity = (Activity) target;
                View view = (View) argument;
                Object content = activity.findViewById(android.R.id.content);
                if (content != null) {
                    ((ViewGroup) content).removeView(view);
                    return;
                }
                return;
            }
            // Decodes a QR code from an image chosen by Uri and reports back through mainHandler.
            // QrCodeRunnable receives the decoded text. ActivityTask9 with code 1 runs on any
            // exception, which covers an unreadable stream, a null bitmap and ZXing finding no
            // code.
            case 7: {
                SkmshyActivity activity = (SkmshyActivity) target;
                Uri uri = (Uri) argument;
                Handler handler = activity.mainHandler;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, the first pass fills only outWidth and
                    // outHeight, so measuring never allocates the full image.
                    options.inJustDecodeBounds = true;
                    activity.getContentResolver().openInputStream(uri);
                    BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri), null, options);
                    // Downsample large images before QR decoding
                    options.inSampleSize = 1;
                    int outHeight = options.outHeight;
                    int outWidth = options.outWidth;
                    // The sample size doubles while both halved sides, divided by it, stay at
                    // least 800. Example: a 2000x3000 image gives halves 1000 and 1500. At sample
                    // 1 both are at least 800, so it becomes 2; at 2 the height gives 500, so it
                    // stops, and the image decodes at about 1000x1500. An image no larger than 800
                    // on either side keeps sample 1.
                    if (outHeight > 800 || outWidth > 800) {
                        int halfHeight = outHeight / 2;
                        int halfWidth = outWidth / 2;
                        while (halfHeight / options.inSampleSize >= 800 && halfWidth / options.inSampleSize >= 800) {
                            options.inSampleSize *= 2;
                        }
                    }
                    options.inJustDecodeBounds = false;
                    // A new stream is opened because the bounds pass has already consumed the one
                    // it read.
                    Bitmap bitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri), null, options);
                    if (bitmap == null) {
                        throw new Exception(AppUtils2.decodeText(653192573, ""));
                    }
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Copies ARGB pixels row by row (stride equals width) into the int array that
                    // RGBLuminanceSource takes.
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
                    // The pixels are already copied, so the bitmap can be recycled before the text
                    // is posted with code 0.
                    bitmap.recycle();
                    handler.post(new QrCodeRunnable(
                            activity, result.getText(), 0));
                } catch (Exception e) {
                    handler.post(new ActivityTask9(
                            activity, 1));
                }
                return;
            }
            // Delivers a fetched book list. refreshing is reset before the lifecycle check, so it
            // clears even while the screen is closing. A non-empty list replaces the static
            // cachedItems, which every SmartEduActivity instance shares, and marks the current
            // subject's cache key true in prefs. A null or empty list leaves the cache as it was,
            // shows the empty view only when nothing is cached, and toasts in either case.
            case 8: {
                SmartEduActivity activity = (SmartEduActivity) target;
                List books = (List) argument;
                activity.refreshing = false;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.refreshLayout.finishRefresh(0);
                    List list = books;
                    if (list != null && !list.isEmpty()) {
                        SmartEduActivity.cachedItems.clear();
                        SmartEduActivity.cachedItems.addAll(books);
                        String subject = activity.currentSubject;
                        activity.prefs.edit().putBoolean(activity.cacheKey(subject), true).apply();
                        activity.updateSubjectChips();
                    } else {
                        if (SmartEduActivity.cachedItems.isEmpty()) {
                            activity.emptyView.setText(AppUtils2.decodeText(2023735351, ""));
                            activity.emptyView.setVisibility(0);
                        }
                        Toast.makeText(activity, AppUtils2.decodeText(1817301236, ""), 0).show();
                    }
                }
                return;
            }
            // Reports a practice load failure. isLoading resets first; then, while the screen is
            // alive, the refresh ends and the error message is toasted. The subtitle and empty
            // view change only when allItems is empty, so a failed refresh leaves items already
            // shown in place.
            case 9: {
                SmartEduPracticeActivity activity = (SmartEduPracticeActivity) target;
                Exception error = (Exception) argument;
                activity.isLoading = false;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.refreshLayout.finishRefresh(0);
                    if (activity.allItems.isEmpty()) {
                        activity.subtitleView.setText(AppUtils2.decodeText(1047497221, ""));
                        activity.emptyView.setText(error.getMessage());
                        activity.emptyView.setVisibility(0);
                    }
                    Toast.makeText(activity, error.getMessage(), 0).show();
                }
                return;
            }
            // Fetches a PDF for the reader, caches it and opens it with PdfRenderer. The cache
            // file is named from hexDigest of path plus a decoded suffix, and a cached copy that
            // passes isPdfFile skips the download. Candidates are tried in order until one yields
            // a valid PDF. Results reach mainHandler as ReaderActionRunnable codes: 3 when every
            // candidate failed, 4 when the renderer opened, and 5 when opening failed.
            case 10: {
                SmartEduReaderActivity activity = (SmartEduReaderActivity) target;
                String path = (String) argument;
                int defaultValue = SmartEduReaderActivity.defaultValue;
                Context context = activity;
                String cacheDirName = AppUtils2.decodeText(1942937175, "");
                File cacheDir = new File(context.getCacheDir(), cacheDirName);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                File pdfFile = new File(cacheDir, SmartEduReaderActivity.hexDigest(path) + AppUtils2.decodeText(1512702995, ""));
                // A file that fails isPdfFile, whether absent, partial or corrupt, is deleted and
                // downloaded again.
                if (!SmartEduReaderActivity.isPdfFile(pdfFile)) {
                    pdfFile.delete();
                    // Each segment is encoded on its own so the separating slashes stay literal.
                    // URLEncoder turns spaces into '+', which is then swapped for a decoded
                    // replacement. A segment whose encoding throws is appended as it is.
                    String[] segments = path.split("/");
                    StringBuilder encodedBuilder = new StringBuilder();
                    for (int i = 0; i < segments.length; i++) {
                        if (i > 0) encodedBuilder.append('/');
                        try {
                            encodedBuilder.append(URLEncoder.encode(segments[i], AppUtils2.decodeText(1592366949, ""))
                                    .replace("+", AppUtils2.decodeText(1513885492, "")));
                        } catch (Exception e) {
                            encodedBuilder.append(segments[i]);
                        }
                    }
                    String encodedPath = encodedBuilder.toString();
                    // relativePath is a decoded prefix followed by the encoded path. Every
                    // candidate except the fifth fixed one is built from it; that fifth one uses
                    // encodedPath without the prefix.
                    String initial = "";
                    String pathPrefix = AppUtils2.decodeText(983353092, "");
                    StringBuilder relativeBuilder = new StringBuilder(initial);
                    relativeBuilder.append(pathPrefix);
                    relativeBuilder.append(encodedPath);
                    String relativePath = relativeBuilder.toString();
                    // Insertion-ordered set, so duplicate mirrors are tried only once
                    AbstractCollection<String> urlCandidates = new LinkedHashSet<>();
                    try {
                        // Mirrors come from one config string split on a decoded separator. Each
                        // trimmed entry is kept only if it starts with one of two decoded
                        // prefixes, and it gets a trailing '/' so it joins cleanly with
                        // relativePath. Any exception while reading the config is ignored, which
                        // leaves only the fixed candidates.
                        Map config = ConfigManager.getInstance().getConfigMap();
                        if (config != null) {
                            String mirrors = (String) config.get(AppUtils2.decodeText(824557774, ""));
                            if (!TextUtils.isEmpty(mirrors)) {
                                for (String mirror : mirrors.split(AppUtils2.decodeText(1171764860, ""))) {
                                    String base = mirror.trim();
                                    if (base.startsWith(AppUtils2.decodeText(271332357, "")) || base.startsWith(AppUtils2.decodeText(572667096, ""))) {
                                        if (!base.endsWith("/")) {
                                            base = base + "/";
                                        }
                                        urlCandidates.add(base + relativePath);
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // Fixed candidates come after the mirrors, so configured mirrors are tried
                    // first; a fixed URL equal to an earlier mirror keeps the mirror's earlier
                    // place.
                    urlCandidates.add(AppUtils2.decodeText(1047582300, "") + relativePath);
                    urlCandidates.add(AppUtils2.decodeText(1730150325, "") + relativePath);
                    urlCandidates.add(AppUtils2.decodeText(1892436864, "") + relativePath);
                    urlCandidates.add(AppUtils2.decodeText(880889355, "") + relativePath);
                    urlCandidates.add(AppUtils2.decodeText(1310184310, "") + encodedPath);
                    // relativePath with no base at all is the last candidate.
                    urlCandidates.add(relativePath);
                    boolean downloadSuccess = false;
                    // Try each candidate URL until a valid PDF has been downloaded
                    for (String url : new ArrayList<>(urlCandidates)) {
                        // Cancellation or a closing screen ends the candidate loop. A download
                        // stopped midway continues to this check and leaves the loop here.
                        if (activity.cancelled || activity.isFinishing() || activity.isDestroyed()) {
                            break;
                        }
                        String pdfPath = pdfFile.getAbsolutePath();
                        // Data goes to a sibling temp file and is renamed onto pdfFile only after
                        // it is complete and valid, so pdfFile never holds a partial download.
                        File tempFile = new File(pdfPath + AppUtils2.decodeText(1512715326, ""));
                        boolean renamed = false;
                        try {
                            HttpRequestBuilder requestBuilder = new HttpRequestBuilder(4);
                            requestBuilder.setUrl(url);
                            requestBuilder.setHeader(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1167857944, ""));
                            Request request = requestBuilder.build();
                            HttpCall call = new HttpCall(activity.httpClient, request);
                            // The running call is stored on activity.renderTask while the request
                            // runs; the finally block clears it on every path out of the try, each
                            // continue included.
                            activity.renderTask = call;
                            HttpResponse2 response = call.execute();
                            try {
                                // A failed status or a missing body closes the response and falls
                                // through with renamed still false, so the loop moves on to the
                                // next candidate.
                                if (!response.isSuccessful() || response.body == null) {
                                    response.close();
                                } else {
                                    long contentLength = response.body.contentLength();
                                    InputStream input = response.body.byteStream();
                                    try {
                                        FileOutputStream output = new FileOutputStream(tempFile);
                                        try {
                                            // The loop checks for cancellation between 16 KB
                                            // reads, so a cancel takes effect within one chunk.
                                            byte[] buffer = new byte[16384];
                                            long downloaded = 0;
                                            int lastPercent = -1;
                                            boolean stopped = false;
                                            while (true) {
                                                int read = input.read(buffer);
                                                if (read == -1) {
                                                    break;
                                                }
                                                if (activity.cancelled || activity.isFinishing() || activity.isDestroyed()) {
                                                    tempFile.delete();
                                                    stopped = true;
                                                    break;
                                                }
                                                output.write(buffer, 0, read);
                                                downloaded += (long) read;
                                                if (contentLength > 0) {
                                                    // Example: with contentLength 1,000,000 and 300,000
                                                    // bytes read, percent is 30. The product is computed
                                                    // in long, so large files do not overflow. Math.min
                                                    // caps the value at 100 when more bytes arrive than
                                                    // were declared, and updatePercent fires only when
                                                    // the whole-number percent changes.
                                                    int percent = Math.min(100, (int) ((downloaded * 100) / contentLength));
                                                    if (percent != lastPercent) {
                                                        lastPercent = percent;
                                                        AppStateChecker.updatePercent(lastPercent);
                                                    }
                                                } else if (downloaded % 262144 < 16384) {
                                                    // Unknown length: report the byte count about every 256 KB
                                                    AppStateChecker.updateBytes(new ProgressTextUpdater(downloaded));
                                                }
                                            }
                                            // On the normal path the streams close here. On
                                            // exceptions the nested catch blocks close them,
                                            // attach any close failure as suppressed, and rethrow
                                            // to the outer catch, which deletes the temp file.
                                            output.close();
                                            input.close();
                                            response.close();
                                            // A stopped download already deleted its temp file,
                                            // and the check at the top of the loop then breaks
                                            // out.
                                            if (stopped) {
                                                continue;
                                            }
                                            boolean renameResult = false;
                                            // A cancel that arrives after the last chunk still
                                            // discards the file. If renameTo returns false, the
                                            // temp file is left in place and the next candidate's
                                            // FileOutputStream truncates it.
                                            if (!activity.cancelled && SmartEduReaderActivity.isPdfFile(tempFile)) {
                                                renameResult = tempFile.renameTo(pdfFile);
                                            } else {
                                                tempFile.delete();
                                            }
                                            if (!renameResult) {
                                                continue;
                                            }
                                            renamed = true;
                                            downloadSuccess = true;
                                        } catch (Throwable th) {
                                            try {
                                                output.close();
                                            } catch (Throwable th2) {
                                                th.addSuppressed(th2);
                                            }
                                            throw th;
                                        }
                                    } catch (Throwable th) {
                                        try {
                                            input.close();
                                        } catch (Throwable th2) {
                                            th.addSuppressed(th2);
                                        }
                                        throw th;
                                    }
                                }
                            } catch (Throwable th) {
                                try {
                                    response.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                        } catch (Exception e) {
                            tempFile.delete();
                        } finally {
                            activity.renderTask = null;
                        }
                        if (renamed) {
                            break;
                        }
                    }
                    // Code 3 is posted only when no candidate worked and the screen is still
                    // alive. A cancel falls through and returns at the next check without posting
                    // anything.
                    if (!downloadSuccess && !activity.cancelled && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.mainHandler.post(new ReaderActionRunnable(activity, 3));
                        return;
                    }
                }
                if (activity.cancelled || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    // fileDescriptor, pdfRenderer and pageCount are set together while renderLock
                    // is held.
                    synchronized (activity.renderLock) {
                        activity.fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                        activity.pdfRenderer = new PdfRenderer(activity.fileDescriptor);
                        activity.pageCount = activity.pdfRenderer.getPageCount();
                    }
                    activity.mainHandler.post(new ReaderActionRunnable(
                            activity, 4));
                } catch (Exception e) {
                    // A file that passed isPdfFile but cannot be opened is deleted, so the next
                    // attempt downloads it again; code 5 reports the failure.
                    pdfFile.delete();
                    activity.mainHandler.post(new ReaderActionRunnable(
                            activity, 5));
                }
                return;
            }
            case 11:
                SphericalGLSurfaceView.Oo0o((SphericalGLSurfaceView) target, (SurfaceTexture) argument);
                return;
            // Main-thread half of the image-pick flow that case 13 starts. The loading dialog is
            // dismissed even when the screen is closing. A null bitmap means decoding failed and
            // produces a short toast. On success, sourceBitmap and previewBitmap both point at the
            // same instance before schedulePreviewRefresh runs.
            case 12: {
                TpjsyActivity activity = (TpjsyActivity) target;
                Bitmap bitmap = (Bitmap) argument;
                activity.getClass();
                AppUtils.dismissLoadingDialog();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (bitmap != null) {
                        activity.sourceBitmap = bitmap;
                        activity.previewBitmap = bitmap;
                        activity.schedulePreviewRefresh();
                        // The card is made visible only while it is still GONE; before that,
                        // ViewUtils.removeFromParent is called with the card's parent when that
                        // parent is a ViewGroup.
                        if (activity.previewCard.getVisibility() == View.GONE) {
                            if (activity.previewCard.getParent() instanceof ViewGroup) {
                                ViewUtils.removeFromParent((ViewGroup) activity.previewCard.getParent());
                            }
                            activity.previewCard.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Activity context = activity;
                        Toast.makeText(context, AppUtils2.decodeText(1412688508, ""), 0).show();
                    }
                }
                return;
            }
            // Any decoding exception is swallowed, so bitmap stays null and case 12 reports the
            // failure on the main thread.
            case 13: {
                TpjsyActivity activity = (TpjsyActivity) target;
                Uri uri = (Uri) argument;
                Bitmap bitmap = null;
                try {
                    bitmap = activity.decodeSampledBitmap(uri);
                } catch (Exception e) {
                }
                activity.mainHandler.post(new TaskRunner2(12, activity, bitmap));
                return;
            }
            // Cases 14 and 15 are the success and failure ends of a TppjActivity job. Both dismiss
            // the loading dialog, then pass AppUtils3.postToMainThread a decoded prefix plus
            // either the saved path or the error message.
            case 14: {
                TppjActivity activity = (TppjActivity) target;
                File file = (File) argument;
                activity.getClass();
                AppUtils.dismissLoadingDialog();
                Context context = activity;
                AppUtils3.postToMainThread(context, AppUtils2.decodeText(1916716644, "") + file.getAbsolutePath());
                return;
            }
            case 15: {
                TppjActivity activity = (TppjActivity) target;
                Exception error = (Exception) argument;
                activity.getClass();
                AppUtils.dismissLoadingDialog();
                Context context = activity;
                AppUtils3.postToMainThread(context, AppUtils2.decodeText(2129210543, "") + error.getMessage());
                return;
            }
            // Loads the bitmap and copies its ARGB pixels (stride equals width) for DispatchTask
            // code 26. A null bitmap or any exception sends null for both, so the receiver gets
            // either both values or neither.
            case 16: {
                TpwzhActivity activity = (TpwzhActivity) target;
                Uri uri = (Uri) argument;
                Bitmap bitmap = null;
                int[] pixels = null;
                try {
                    bitmap = activity.loadBitmap(uri);
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        pixels = new int[width * height];
                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    }
                } catch (Exception e) {
                    bitmap = null;
                    pixels = null;
                }
                activity.mainHandler.post(new DispatchTask(
                        activity, bitmap, pixels, 26));
                return;
            }
            // Reads the duration and the bitmap. translucent is true only when the bitmap has an
            // alpha channel and a sampled pixel has alpha below 250 of 255. If readDuration
            // throws, duration stays 0; if only loadBitmap throws, the duration already read is
            // still formatted.
            case 17: {
                TpysActivity activity = (TpysActivity) target;
                Uri uri = (Uri) argument;
                long duration = 0;
                Bitmap bitmap;
                boolean translucent = false;
                try {
                    duration = activity.readDuration(uri);
                    bitmap = activity.loadBitmap(uri);
                    if (bitmap != null && bitmap.hasAlpha()) {
                        // Sample about a 48x48 grid for pixels that are not nearly opaque
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Example: a 1000x500 image gives stepX 20 and stepY 10, about 50 by 50
                        // samples. An image narrower than 48 px gets step 1 and is scanned pixel
                        // by pixel.
                        int stepX = Math.max(1, width / 48);
                        int stepY = Math.max(1, height / 48);
                        boolean found = false;
                        scan:
                        for (int y = 0; y < height; y += stepY) {
                            for (int x = 0; x < width; x += stepX) {
                                // An unsigned shift by 24 takes the ARGB top byte as alpha from 0
                                // to 255; the labeled break stops both loops at the first hit.
                                if (bitmap.getPixel(x, y) >>> 24 < 250) {
                                    found = true;
                                    break scan;
                                }
                            }
                        }
                        translucent = found;
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                String durationText = TpysActivity.formatDuration(duration);
                activity.mainHandler.post(new UiUpdateTask2(
                        activity, bitmap, translucent, durationText, 2));
                return;
            }
            // Downloads imageUrl straight into a new file in a decoded folder on external storage,
            // and Proxy.NO_PROXY bypasses any system proxy. The file name is a decoded prefix, the
            // current time in milliseconds and a decoded suffix, so saves made in different
            // milliseconds get different names. Success posts case 19 with the file; any
            // exception, from folder setup to the copy, posts FetchTask code 4.
            case 18: {
                TxdqActivity activity = (TxdqActivity) target;
                String imageUrl = (String) argument;
                Handler handler = activity.mainHandler;
                try {
                    String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                    String dirName = AppUtils2.decodeText(2066683022, "");
                    File saveDir = new File(sdDir, dirName);
                    if (!saveDir.exists()) {
                        saveDir.mkdirs();
                    }
                    String filePrefix = AppUtils2.decodeText(1513970764, "");
                    File outFile = new File(saveDir, filePrefix + System.currentTimeMillis() + AppUtils2.decodeText(1512708836, ""));
                    HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl)
                            .openConnection(Proxy.NO_PROXY);
                    // Only the connect phase has the 15 second timeout; reading uses the
                    // connection's default.
                    connection.setConnectTimeout(15000);
                    InputStream input = connection.getInputStream();
                    FileOutputStream output = new FileOutputStream(outFile);
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = input.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                    output.close();
                    input.close();
                    handler.post(new TaskRunner2(19, activity, outFile));
                } catch (Exception e) {
                    handler.post(new FetchTask(activity, 4));
                }
                return;
            }
            // Dismisses the loading dialog, then shows the saved path in the same long toast that
            // case 5 uses.
            case 19: {
                TxdqActivity activity = (TxdqActivity) target;
                File file = (File) argument;
                activity.getClass();
                AppUtils.dismissLoadingDialog();
                Activity context = activity;
                Toast.makeText(context, AppUtils2.decodeText(977526459, "") + file.getAbsolutePath(), 1).show();
                return;
            }
            // Builds one tab per FetchItem, each passed the item's title and holding the item,
            // added with false for its select flag. A TabSelectionListener with code 9 is then
            // attached. The first tab gets a call, and if query is still empty it takes the first
            // item's key and autoRefresh starts a load. An empty list only dismisses the dialog
            // and leaves tabLayout untouched.
            case 20: {
                TxdqActivity activity = (TxdqActivity) target;
                ArrayList<FetchItem> items = (ArrayList<FetchItem>) argument;
                AppUtils.dismissLoadingDialog();
                if (!items.isEmpty()) {
                    activity.tabLayout.setVisibility(0);
                    activity.tabLayout.oO0o();
                    for (FetchItem item : items) {
                        com.google.android.material.tabs.OoO0 tab = activity.tabLayout.oO0O();
                        tab.Oo0o(item.title);
                        tab.Oo0O = item;
                        activity.tabLayout.OoO0(tab, false);
                    }
                    activity.tabLayout.O0OO0.clear();
                    activity.tabLayout.Oo0O(new TabSelectionListener(activity, 9));
                    if (activity.tabLayout.getTabCount() > 0) {
                        com.google.android.material.tabs.OoO0 firstTab = activity.tabLayout.OOo0(0);
                        if (firstTab != null) {
                            firstTab.Oo0O();
                            if (TextUtils.isEmpty(activity.query)) {
                                activity.query = items.get(0).key;
                                SmartRefreshLayout layout = activity.refreshLayout;
                                if (layout != null) {
                                    layout.autoRefresh();
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Replaces items in place with the new list and then refreshes the adapter and the
            // empty state. refreshLayout and adapter are skipped when null. dataLoaded is set
            // false before the list is filled.
            case 21: {
                UnifiedListActivity activity = (UnifiedListActivity) target;
                ArrayList newItems = (ArrayList) argument;
                ArrayList items = activity.items;
                activity.dataLoaded = false;
                if (activity.refreshLayout != null) {
                    activity.refreshLayout.finishRefresh(true);
                }
                items.clear();
                items.addAll(newItems);
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.updateEmptyState();
                return;
            }
            case 22:
                Util.Oo0o((FutureSetter) target, (ExecutableFuture) argument);
                return;
            case 23:
                VideoRendererEventListener.EventDispatcher.O0Oo((VideoRendererEventListener.EventDispatcher) target, (VideoSize) argument);
                return;
            case 24:
                VideoRendererEventListener.EventDispatcher.Oo0o((VideoRendererEventListener.EventDispatcher) target, (Exception) argument);
                return;
            case 25:
                VideoRendererEventListener.EventDispatcher.OO0o((VideoRendererEventListener.EventDispatcher) target, (String) argument);
                return;
            case 26:
                VideoScanner.Oo0O((VideoScanner) target, (UnaryFunction) argument);
                return;
            // A key of -1 turns that loop off. The timestamp loop runs first, so if both keys were
            // equal the tag would end up null. The tag value is System.nanoTime boxed as Long,
            // which can only be compared with other nanoTime readings from the same process.
            case 27: {
                ViewTagTask task = (ViewTagTask) target;
                View[] views = (View[]) argument;
                if (task.timestampTagKey != -1) {
                    for (View view : views) {
                        view.setTag(task.timestampTagKey, Long.valueOf(System.nanoTime()));
                    }
                }
                if (task.clearTagKey != -1) {
                    for (View view : views) {
                        view.setTag(task.clearTagKey, null);
                    }
                }
                return;
            }
            // Removes the first message equal to snapshot and tells the adapter that index was
            // removed, so only that row updates; the toast shows whether or not a match was found.
            case 28: {
                WatchTogetherActivity activity = (WatchTogetherActivity) target;
                RoomMember snapshot = (RoomMember) argument;
                ArrayList messages = activity.messages;
                if (messages.contains(snapshot)) {
                    int index = messages.indexOf(snapshot);
                    messages.remove(index);
                    activity.messageAdapter.notifyItemRemoved(index);
                }
                Toast.makeText(activity, AppUtils2.decodeText(1426027464, ""), 0).show();
                return;
            }
            // Runs for any taskId outside 0 to 28. When target is null the dialog is not
            // dismissed. argument goes to ViewUtils.showMessage as the Context, along with an
            // empty string and a fixed numeric id.
            default: {
                Activity activity = (Activity) target;
                Context context = (Context) argument;
                if (activity != null) {
                    AppUtils.dismissLoadingDialog();
                }
                ViewUtils.showMessage(context, "", 1737724269, 0);
                return;
            }
        }
    }
}
