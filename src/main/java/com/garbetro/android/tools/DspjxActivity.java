/*
 * Drives a short-video parse screen. onCreate binds the views and sends back navigation, text
 * changes and six control clicks to listeners built with this activity and distinct indices. The
 * strings pageUrl, mediaUrl and coverUrl hold the current result, and stopVideo reads coverUrl to
 * decide whether the play overlay is shown. Downloads run one at a time on the single-thread
 * executor, guarded by the downloading flag. saveToDownloads writes a stream into the public
 * Downloads folder through MediaStore on API 29 and up, or as a plain file below that.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ActivityClickListener;
import app.core.AppBarColorAnimator;
import app.core.CallbackDispatcher;
import app.core.DownloadTask;
import app.core.HttpClient;
import app.core.SwitchingTextWatcher;
import app.core.ViewCompatHelper;

/** 短视频解析: sends a shared short-video link to the configured parse servers and shows, plays and saves the video and its cover. */
public class DspjxActivity extends AppCompatActivity {

    /** Keys under which a parse answer carries the video, the cover and the title. */
    public static final String[] mediaKeys = {"video", "cover", "title"};
    /**
     * A single worker thread runs queued tasks in submission order, so two downloads can never
     * write at the same time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so runnables posted here from the worker may touch views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HttpClient httpClient = new HttpClient();
    public TextInputLayout inputLayout;
    public TextInputEditText inputEdit;
    public View contentRoot;
    public View resultContainer;
    public TextView descText;
    public ImageView coverImage;
    public MaterialButton saveCoverButton;
    public MaterialButton copyVideoButton;
    public MaterialButton copyTitleButton;
    public ImageView playIcon;
    public View playScrim;
    public TextView mediaBadge;
    public VideoView videoView;
    public View bufferingIndicator;
    public ExtendedFloatingActionButton downloadFab;
    /**
     * Set by startDownload before it queues a task; while it is true, further download requests
     * are dropped.
     */
    public boolean downloading;
    /**
     * True only while the VideoView is playing in place of the cover; stopVideo uses it to skip
     * the stop steps when nothing plays.
     */
    public boolean videoActive;
    /**
     * These start as empty strings rather than null, so the TextUtils.isEmpty checks treat "not
     * parsed yet" the same as an empty result.
     */
    public String pageUrl = "";
    public String mediaUrl = "";
    public String coverUrl = "";

    /** Adds every http(s) address found in text (separated by spaces, commas or new lines) to urls. */
    public static void addUrlsFromText(String text, LinkedHashSet urls) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        for (String part : text.split("[\\s,;]+")) {
            String url = part.trim();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                urls.add(url);
            }
        }
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example 16dp at density
        // 2.75 gives 44.5, which becomes 44.
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made see-through before the layout is set, so the app bar colour shows
        // behind it.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_dspjx);
        contentRoot = findViewById(R.id.content_root);
        ViewCompatHelper.setInsetsListener(findViewById(R.id.scroll_view), new CallbackDispatcher(6, this));
        Toolbar toolbar = findViewById(R.id.toolbar);
        inputLayout = findViewById(R.id.textInputLayout);
        inputEdit = findViewById(R.id.textInputEditText);
        resultContainer = findViewById(R.id.result_container);
        descText = findViewById(R.id.tv_desc);
        coverImage = findViewById(R.id.iv_cover);
        saveCoverButton = findViewById(R.id.btn_save_cover);
        copyVideoButton = findViewById(R.id.btn_copy_video);
        copyTitleButton = findViewById(R.id.btn_copy_title);
        playIcon = findViewById(R.id.iv_play);
        playScrim = findViewById(R.id.play_scrim);
        mediaBadge = findViewById(R.id.tv_media_badge);
        videoView = findViewById(R.id.video_view);
        bufferingIndicator = findViewById(R.id.buffering);
        downloadFab = findViewById(R.id.fab_download);

        TypedValue typedValue = new TypedValue();
        // The same TypedValue is reused, so colorTo must be copied out before the second
        // resolveAttribute overwrites the data.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true);
        int colorTo = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        int colorFrom = typedValue.data;
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        // The app bar fades between the surface and surface-container colours as it scrolls. Fresh
        // one-element arrays are passed so this listener has its own holders.
        appBarLayout.addOnOffsetChangedListener(new AppBarColorAnimator(new boolean[]{false}, new ValueAnimator[1], colorFrom, colorTo, 6));

        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 6));
        inputEdit.addTextChangedListener(new SwitchingTextWatcher(6, this));
        findViewById(R.id.btn_parse).setOnClickListener(new ActivityClickListener(this, 0));
        saveCoverButton.setOnClickListener(new ActivityClickListener(this, 1));
        copyTitleButton.setOnClickListener(new ActivityClickListener(this, 2));
        copyVideoButton.setOnClickListener(new ActivityClickListener(this, 3));
        downloadFab.setOnClickListener(new ActivityClickListener(this, 4));
        findViewById(R.id.media_frame).setOnClickListener(new ActivityClickListener(this, 5));
    }

    /** Stops the preview and shows the cover again. */
    public final void stopVideo() {
        if (videoActive) {
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
            bufferingIndicator.setVisibility(View.GONE);
            videoActive = false;
        }
        // Even when nothing was playing, the play icon and scrim are reset. They show only when a
        // cover exists, so an empty result hides them.
        playIcon.setVisibility(TextUtils.isEmpty(coverUrl) ? View.GONE : View.VISIBLE);
        playScrim.setVisibility(TextUtils.isEmpty(coverUrl) ? View.GONE : View.VISIBLE);
    }

    /** Downloads url on the background thread into the Downloads folder (video: the clip, else the picture). */
    public final void startDownload(String url, boolean video) {
        // An empty address is ignored without any toast, and the downloading flag stays unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (downloading) {
            return;
        }
        // The flag is raised before the task is queued, so a second tap that arrives before the
        // worker starts is already rejected.
        downloading = true;
        Toast.makeText(this, R.string.ah_downloading, Toast.LENGTH_SHORT).show();
        executor.execute(new DownloadTask(this, video, url, 1));
    }

    /** Writes stream to the public Downloads folder under fileName; true when all of it was written. */
    public final boolean saveToDownloads(InputStream stream, long contentLength, String fileName, String mimeType) {
        try {
            OutputStream out;
            Uri uri = null;
            ContentResolver resolver = getContentResolver();
            // From API 29 the file is registered through MediaStore in the Downloads collection
            // with a relative path, so no storage path is built by hand. A null uri means the
            // insert failed, and the method returns false before anything is written.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                out = resolver.openOutputStream(uri);
            } else {
                // Below API 29 the public Downloads directory is written directly. mkdirs covers a
                // missing folder, and an existing file with the same name is overwritten by
                // FileOutputStream.
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                dir.mkdirs();
                out = new FileOutputStream(new File(dir, fileName));
            }
            long written = 0;
            // try-with-resources closes the output even if a read or write throws. The input
            // stream is not closed here, so closing it stays with the caller.
            try (OutputStream o = out) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    o.write(buffer, 0, n);
                    written += n;
                }
            }
            // A known length that was not fully reached counts as a failed download. On API 29+
            // the partial MediaStore entry is deleted, while the pre-29 file is left in place. A
            // length of zero or less means "unknown", so any amount written is accepted. For
            // example, 5000 of 8000 bytes returns false, and 5000 with length -1 returns true.
            if (contentLength > 0 && written < contentLength) {
                if (uri != null) {
                    resolver.delete(uri, null, null);
                }
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Playback is stopped and shutdownNow interrupts a running download, so neither keeps
        // working after the screen is gone.
        videoView.stopPlayback();
        executor.shutdownNow();
    }
}
