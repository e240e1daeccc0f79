/*
 * Runs one of many posted jobs chosen by an integer task type, casting the shared payload to
 * whatever class that case expects. The jobs range from small UI steps, such as recreating an
 * activity, scrolling to the bottom or starting a refresh, to heavier work: a spring-animation
 * frame step, an emoji font load reported to a callback under a lock, a download whose outcome is
 * posted to the main handler, and a logcat tail. Six cases return without doing anything. Each
 * type must be paired with a payload of the matching class, or the cast throws ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.core.widget.NestedScrollView;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.garbetro.android.ChatRoomActivity;
import com.garbetro.android.CmsHomeListener;
import com.garbetro.android.tools.AkxsReaderActivity;
import com.garbetro.android.tools.CycxActivity;
import com.garbetro.android.tools.DkjsqActivity;
import com.garbetro.android.tools.HandwritingActivity;
import com.garbetro.android.tools.JsongshActivity;
import com.garbetro.android.tools.KxywActivity;
import com.garbetro.android.tools.LssdjtActivity;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class TaskRunnable3 implements Runnable {
    /**
     * Selects the branch in run. Values 0 through 28 have their own cases, and every other value,
     * negatives included, reaches the default.
     */
    public final int taskType;
    /**
     * Untyped target of the job. Its runtime class must match the cast made by the chosen case.
     */
    public final Object payload;

    public TaskRunnable3(int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                Activity activity = (Activity) this.payload;
                // An activity that is already finishing is left alone, so recreate is never issued
                // on one that is being torn down.
                if (activity.isFinishing()) {
                    return;
                }
                // recreate() the way AndroidX's ActivityRecreator does it on every API level
                ActivityCompat.recreate(activity);
                return;
            }
            case 1: {
                AkxsReaderActivity readerActivity = (AkxsReaderActivity) this.payload;
                // The loading dialog is always dismissed. The toast needs a live activity as its
                // context, so it is shown only when the reader is neither finishing nor destroyed.
                AppUtils.dismissLoadingDialog();
                if (!readerActivity.isFinishing() && !readerActivity.isDestroyed()) {
                    Toast.makeText(readerActivity, AppUtils2.decodeText(1619284496, ""), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {
                // The payload's dispatcher owner is cast back to FrameScheduler. That owner holds
                // the animation list, the delay table and the dirty flag used below.
                FrameScheduler scheduler = (FrameScheduler) ((FrameScheduler) this.payload).dispatcher.owner;
                long frameTime = SystemClock.uptimeMillis();
                ArrayList animations = scheduler.animations;
                long currentTime = SystemClock.uptimeMillis();
                // advance every running spring by one frame
                for (int index = 0; index < animations.size(); index++) {
                    SpringAnimator animation = (SpringAnimator) animations.get(index);
                    // Null entries are skipped here and are only removed after the loop, when
                    // listDirty is set.
                    if (animation == null) {
                        continue;
                    }
                    Long startTime = (Long) scheduler.delayedStartTimes.get(animation);
                    // A delayed spring stays idle until its start time is strictly in the past.
                    // Its entry is then removed so later frames skip the check; with a start of
                    // 1000 and a current time of 1000 it still waits.
                    if (startTime != null) {
                        if (startTime >= currentTime) {
                            continue;
                        }
                        scheduler.delayedStartTimes.remove(animation);
                    }
                    long lastFrameTime = animation.lastFrameTime;
                    // Zero means the spring has not run a frame yet. This frame only records the
                    // time and applies the current value, because there is no earlier stamp to
                    // measure a delta from.
                    if (lastFrameTime == 0L) {
                        animation.lastFrameTime = frameTime;
                        animation.applyValue(animation.value);
                        continue;
                    }
                    animation.lastFrameTime = frameTime;
                    // Elapsed time is divided by the global duration scale, so a 16 ms gap at
                    // scale 0.5 becomes 32 ms. A scale of 0 uses Integer.MAX_VALUE instead of
                    // dividing by zero, which makes one very large step.
                    float durationScale = SpringAnimator.getScheduler().durationScale;
                    long deltaTime = durationScale == 0.0F
                            ? Integer.MAX_VALUE
                            : (long) ((frameTime - lastFrameTime) / durationScale);
                    boolean finished;
                    // An end request skips the physics. Any pending target becomes the final
                    // position, the value snaps there and velocity drops to zero; Float.MAX_VALUE
                    // in pendingPosition means no target is waiting.
                    if (animation.endRequested) {
                        if (animation.pendingPosition != Float.MAX_VALUE) {
                            animation.spring.finalPosition = animation.pendingPosition;
                            animation.pendingPosition = Float.MAX_VALUE;
                        }
                        animation.value = (float) animation.spring.finalPosition;
                        animation.velocity = 0.0F;
                        animation.endRequested = false;
                        finished = true;
                    } else {
                        // A target that arrived mid-flight splits the step. The first half runs
                        // toward the old final position, the target is swapped in, and the second
                        // half continues from the halfway state. A 32 ms delta gives two 16 ms
                        // updates; 33 ms also gives two 16 ms updates, because integer division
                        // drops the remainder.
                        if (animation.pendingPosition != Float.MAX_VALUE) {
                            long halfDelta = deltaTime / 2L;
                            SpringState halfState = animation.spring.update(animation.value, animation.velocity, halfDelta);
                            animation.spring.finalPosition = animation.pendingPosition;
                            animation.pendingPosition = Float.MAX_VALUE;
                            SpringState state = animation.spring.update(halfState.value, halfState.velocity, halfDelta);
                            animation.value = state.value;
                            animation.velocity = state.velocity;
                        } else {
                            SpringState state = animation.spring.update(animation.value, animation.velocity, deltaTime);
                            animation.value = state.value;
                            animation.velocity = state.velocity;
                        }
                        // The value is clamped to the finite float range before the settle test,
                        // so an overflowing spring result stays finite.
                        animation.value = Math.max(animation.value, -Float.MAX_VALUE);
                        animation.value = Math.min(animation.value, Float.MAX_VALUE);
                        float velocity = animation.velocity;
                        SpringSpec spring = animation.spring;
                        // The spring settles only when speed and distance to the final position
                        // are both below their thresholds. The value then snaps exactly onto the
                        // final position.
                        if (Math.abs(velocity) < spring.velocityThreshold
                                && Math.abs(animation.value - (float) spring.finalPosition) < spring.valueThreshold) {
                            animation.value = (float) animation.spring.finalPosition;
                            animation.velocity = 0.0F;
                            finished = true;
                        } else {
                            finished = false;
                        }
                    }
                    // Clamped again so the end-request branch, which takes its value from a double
                    // final position, is bounded too.
                    animation.value = Math.min(animation.value, Float.MAX_VALUE);
                    animation.value = Math.max(animation.value, -Float.MAX_VALUE);
                    animation.applyValue(animation.value);
                    if (finished) {
                        animation.endAnimation(false);
                    }
                }
                // Removal walks backwards so that taking out an element never shifts an index
                // still to be visited.
                if (scheduler.listDirty) {
                    for (int index = animations.size() - 1; index >= 0; index--) {
                        if (animations.get(index) == null) {
                            animations.remove(index);
                        }
                    }
                    // On API 33 and above, the duration-scale listener is unregistered once the
                    // list is empty.
                    if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        scheduler.durationScaleListener.unregister();
                    }
                    scheduler.listDirty = false;
                }
                // A new frame callback is posted only while animations remain, so the frame loop
                // stops by itself once the list empties.
                if (animations.size() > 0) {
                    ((Choreographer) scheduler.frameCallbackProvider.choreographer)
                            .postFrameCallback(new FrameCallbackAdapter(scheduler.frameRunnable));
                }
                return;
            }
            case 3:
                ((ResultLambda) this.payload).invoke();
                return;
            case 4: {
                ScrollOwner slider = (ScrollOwner) this.payload;
                slider.setActiveThumbIndex(-1);
                slider.invalidate();
                return;
            }
            case 5:
                CarouselLayoutManager carousel = (CarouselLayoutManager) this.payload;
                carousel.setCarouselAlignment(carousel.getCarouselAlignment());
                return;
            case 6:
                ((ChatRoomActivity) this.payload).loadMessages(true);
                return;
            case 7: {
                // The activity is the MultiCallback's target. Its app bar is expanded only if it
                // is neither finishing nor destroyed.
                ChatRoomActivity chatRoomActivity = (ChatRoomActivity) ((MultiCallback) this.payload).target;
                if (!chatRoomActivity.isFinishing() && !chatRoomActivity.isDestroyed()) {
                    ChatRoomActivity.expandAppBar(chatRoomActivity);
                }
                return;
            }
            case 8:
                ((SearchBoxController) this.payload).setExpanded(true);
                return;
            case 9:
                ((CmsHomeListener) this.payload).fragment.refreshLayout.autoRefresh();
                return;
            case 10: {
                RunnableHolder holder = (RunnableHolder) this.payload;
                Runnable runnable = holder.pendingRunnable;
                // The pending runnable runs at most once per assignment, because the field is
                // cleared afterwards, and a null field makes this a no-op. If the runnable throws,
                // the field stays set.
                if (runnable != null) {
                    runnable.run();
                    holder.pendingRunnable = null;
                }
                return;
            }
            case 11:
                BarUpdater.update((BarUpdater) this.payload);
                return;
            // 130 is View.FOCUS_DOWN, so fullScroll jumps to the bottom; cases 17, 25 and 26 do
            // the same.
            case 12:
                ((CycxActivity) this.payload).scrollView.fullScroll(130);
                return;
            case 13:
                // releaseInternal is private: release() posts it on the collector's handler
                ((DefaultAnalyticsCollector) this.payload).release();
                return;
            case 14:
                // DefaultAudioSink's posted maybeReportSkippedSilence: private there, and the library posts its own Runnable
                return;
            case 15:
                // DefaultPreloadManager's release step on its preload thread: private there, the library posts its own
                return;
            case 16:
                // DefaultTimeBar's stopScrubbingRunnable (private stopScrubbing(false)): the library posts its own
                return;
            case 17:
                ((NestedScrollView) this.payload).fullScroll(130);
                return;
            case 18:
                // DownloadHelper's posted prepared callback (private callback field): the library posts its own
                return;
            case 19: {
                ConfigRefresher configRefresher = (ConfigRefresher) this.payload;
                // The popup state is passed to notifyPopup before it is stored, so during that
                // call wasPopupShowing still holds the previous state.
                boolean popupShowing = configRefresher.popupView.isPopupShowing();
                configRefresher.notifyPopup(popupShowing);
                configRefresher.wasPopupShowing = popupShowing;
                return;
            }
            case 20: {
                BubbleView2 bubbleView = (BubbleView2) this.payload;
                bubbleView.pendingScrollY = Integer.MIN_VALUE;
                bubbleView.clearTouchFlags();
                return;
            }
            case 21: {
                EmojiFontLoader loader = (EmojiFontLoader) this.payload;
                // With no registered callback there is nobody to report to, so the load is
                // skipped. The field is read under the same lock used when results are delivered.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    SystemFontInfo font = loader.fetchFont();
                    int resultCode = font.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any nonzero result code, including 2, becomes an exception that the catch
                    // below turns into onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo metadata;
                    try {
                        // Each Trace section is closed in a finally block, so the nested sections
                        // stay balanced even when creating the typeface or the metadata throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.appContext;
                        FontsContractCompat.FontInfo[] fonts = {new FontsContractCompat.FontInfo(font.uri, font.ttcIndex, font.weight, font.italic, font.resultCode)};
                        Trace.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        // The same font file is memory-mapped. Both the mapped buffer and the
                        // typeface are required, and a null from either fails the load.
                        ByteBuffer buffer = TypefaceCompatUtil.mmap(loader.appContext, null, font.uri);
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = MetadataRepo.create(typeface, buffer);
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    synchronized (loader.lock) {
                        // The callback is read again under the lock. If it is null by now, the
                        // loaded metadata is dropped.
                        LoadCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadata);
                        }
                    }
                    loader.reset();
                } catch (Throwable e) {
                    synchronized (loader.lock) {
                        LoadCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }
                    loader.reset();
                }
                return;
            }
            case 22: {
                // Fragment's own restore of its saved-state registry (private there); BaseFragment is an AndroidX
                // Fragment, which runs its own
                return;
            }
            case 23: {
                // This job does blocking network and file I/O, so it must run off the main thread.
                // Every outcome is posted back through the activity's main handler.
                final HandwritingActivity activity = (HandwritingActivity) this.payload;
                final Handler handler = activity.mainHandler;
                FileOutputStream outputStream = null;
                InputStream inputStream = null;
                HttpURLConnection httpURLConnection = null;
                try {
                    File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppUtils2.decodeText(571449514, ""));
                    // The folder under the public Downloads directory is created when absent. If
                    // mkdirs fails, opening the output stream throws and the failure message is
                    // posted.
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    // The current time in milliseconds sits between the name prefix and suffix, so
                    // downloads started in different milliseconds get separate files.
                    final File file = new File(directory, AppUtils2.decodeText(1510639197, "") + System.currentTimeMillis() + AppUtils2.decodeText(1512708836, ""));
                    // The connection bypasses any configured proxy and gives up after 10 seconds
                    // when connecting or reading.
                    httpURLConnection = (HttpURLConnection) new URL(activity.apiUrl).openConnection(Proxy.NO_PROXY);
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(10000);
                    httpURLConnection.connect();
                    final int responseCode = httpURLConnection.getResponseCode();
                    // Only status 200 writes the file and posts a success message carrying it. Any
                    // other status posts an HTTP error message carrying that code.
                    if (responseCode == 200) {
                        inputStream = httpURLConnection.getInputStream();
                        outputStream = new FileOutputStream(file);
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        byte[] bytes = new byte[8192];
                        while (true) {
                            int read = inputStream.read(bytes);
                            if (read == -1) {
                                break;
                            }
                            outputStream.write(bytes, 0, read);
                        }
                        outputStream.flush();
                        handler.post(new MessageRunnable(3, activity, file));
                    } else {
                        handler.post(new ShowHttpErrorRunnable(activity, responseCode, 5));
                    }
                } catch (Exception error) {
                    // Any exception from creating the folder, connecting or copying is posted as a
                    // failure message carrying the error.
                    handler.post(new MessageRunnable(2, activity, error));
                } finally {
                    // Both streams are closed and the connection is disconnected on every path.
                    // Close errors are swallowed so one cannot stop the others.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                return;
            }
            case 24:
                // HlsSampleStreamWrapper's posted callback::onPrepared (a package-private type): the library posts its own
                return;
            case 25:
                ((JsongshActivity) this.payload).scrollView.fullScroll(130);
                return;
            case 26:
                ((KxywActivity) this.payload).scrollView.fullScroll(130);
                return;
            case 27: {
                ListItemState listItemState = (ListItemState) this.payload;
                // needsUpdate is cleared first. When OoO0 is available, the !needsUpdate test
                // therefore passes, the change handler is posted and the flag is set back to true.
                listItemState.needsUpdate = false;
                ListItemLayout updateAnimator = listItemState.updateAnimator;
                if (updateAnimator.OoO0 != null && updateAnimator.OoO0.isAvailable()) {
                    int width = listItemState.pendingWidth;
                    int height = listItemState.pendingHeight;
                    listItemState.pendingWidth = width;
                    listItemState.pendingHeight = height;
                    if (!listItemState.needsUpdate) {
                        updateAnimator.post(listItemState.changeHandler);
                        listItemState.needsUpdate = true;
                    }
                } else if (updateAnimator.oOO0 == 2) {
                    // Otherwise, when oOO0 equals 2, the pending width and height go straight to
                    // O00O instead of through the posted handler.
                    updateAnimator.O00O(listItemState.pendingWidth, listItemState.pendingHeight);
                }
                return;
            }
            case 28: {
                LogWireClient logClient = (LogWireClient) this.payload;
                // Failures while starting or reading logcat are swallowed and the job just ends.
                try {
                    // Runs logcat in brief format for this process only, starting with its last
                    // 100 lines and then following new output.
                    String[] command = new String[6];
                    command[0] = "logcat";
                    command[1] = "-v";
                    command[2] = "brief";
                    int myPid = android.os.Process.myPid();
                    Runtime runtime = Runtime.getRuntime();
                    command[3] = "--pid=" + myPid;
                    command[4] = "-T";
                    command[5] = "100";
                    Process process = runtime.exec(command);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    // Reading stops when running or listening is cleared or when the output ends.
                    // readLine blocks, so a cleared flag is only noticed after the next line
                    // arrives.
                    while (logClient.running && logClient.listening) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        logClient.appendLine(line);
                    }
                    reader.close();
                    process.destroy();
                } catch (Exception e) {
                }
                return;
            }
            default: {
                // Every task type without its own case lands here, so the payload must be an
                // LssdjtActivity. Refresh starts only while that activity is alive.
                LssdjtActivity lssdjtActivity = (LssdjtActivity) this.payload;
                if (!lssdjtActivity.isFinishing() && !lssdjtActivity.isDestroyed()) {
                    lssdjtActivity.refreshLayout.autoRefresh();
                }
                return;
            }
        }
    }
}
