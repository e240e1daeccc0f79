/*
 * Implements a video player view built entirely in code on top of a Media3 ExoPlayer. The
 * constructor stacks several layers: the video surface, a cover image, a loading panel, a danmaku
 * layer, a control overlay, two hint popups and two side panels that slide in from the right. It
 * then restores decoder, resize, speed, timer and skip settings from one shared-preferences file.
 * Touches on the overlay reach onGestureTouch, which turns horizontal drags into seeks and
 * vertical drags into brightness or volume changes; every delayed task runs on mainHandler, and
 * releasePlayer clears them all. playMedia resets per-item state, applies request headers, loads
 * title-keyed skip settings and starts playback, and updateProgress then refreshes the time
 * labels, saves resume positions, jumps past a marked skip point and reports the outro. Static
 * helpers take the view as their first argument and act on its fields.
 */
package com.garbetro.android.video.play;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.util.Rational;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.garbetro.android.R;
import com.garbetro.android.data.bean.EpisodeBean;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.PlayerActionListener;
import app.core.AppUtils2;
import app.core.DecoderMode;
import app.core.DispatchTask;
import app.core.ExpandToggleListener;
import app.core.GestureHandler;
import app.core.IconView2;
import app.core.IndexClickListener;
import app.core.InsetsListener;
import app.core.MultiTouchListener;
import app.core.NoOpClickListener;
import app.core.PlayerFadeListener;
import app.core.PlayerOptionClickListener;
import app.core.PlayerSliderListener;
import app.core.PlayerStateListener;
import app.core.PlayerUpdateTask;
import app.core.PlayerViewHolder;
import app.core.PlayerViewRunnable;
import app.core.Preconditions2;
import app.core.SelectionClickListener;
import app.core.PlayerSettings;
import app.core.PlayerModeClickListener;
import app.core.SliderChangeListener3;
import app.core.WatchTogetherInsetsListener;
import app.core.SpeedClickListener;
import app.core.StateCallback;
import app.core.StringJoin;
import app.core.ViewUtils;

public class AzPlayerView extends FrameLayout {
    /**
     * Static and shared by every instance, so it outlives any single view; playMedia submits
     * cover-image loads to it when the cover is not already in bitmapCache, and at most three such
     * loads run at once.
     */
    public static final ExecutorService backgroundExecutor = Executors.newFixedThreadPool(3);
    /**
     * Keyed by cover URL. With LruCache's default sizeOf each entry counts as 1, so the capacity
     * of 15 means fifteen bitmaps whatever their pixel size. playMedia reads it before queuing a
     * background load.
     */
    public static final LruCache bitmapCache = new LruCache<String, Bitmap>(15);

    /**
     * This field and the other skip-section views are created by buildControlPanel rather than
     * directly in the constructor, which is why they are not final; refreshSkipViews null-checks
     * each one before touching it.
     */
    public LinearLayout introSkipSection;
    public TextView introSkipValueText;
    /**
     * Both seek-reporting call sites cast this to WatchTogetherInsetsListener, so any listener
     * stored here must be of that type or the cast throws ClassCastException; null is allowed and
     * simply skips the report.
     */
    public InsetsListener syncControlListener;
    public TextView clearSkipPointButton;
    public Slider introSkipSlider;
    /**
     * May be null; every call site in this class checks it before calling onProgress, onPause,
     * onFinish or onCancel.
     */
    public StateCallback playerEventListener;
    /**
     * Replaced by initPlayer and set to null by releasePlayer; most methods that touch it first
     * check for null, and after releasePlayer nothing plays until initPlayer runs again.
     */
    public ExoPlayer player;
    public GestureDetector gestureDetector;
    public ScrollView controlSidePanel;
    public FrameLayout controlSidePanelContainer;
    public LinearLayout controlSidePanelContent;
    /**
     * Rebuilt by initPlayer; applyRequestHeaders mutates this factory's user agent and default
     * request properties, so header changes reach data sources it creates afterwards.
     */
    public DefaultHttpDataSource.Factory httpDataSourceFactory;
    /**
     * The constructor sets this from the saved decoder preference, where stored value 1 selects
     * PREFER_EXTENSION and any other integer selects DEFAULT; initPlayer takes the mode as its
     * parameter.
     */
    public DecoderMode decoderMode = DecoderMode.DEFAULT;
    /**
     * Empty until playMedia accepts a URL. It is also the suffix of the resume-position preference
     * key, so positions are remembered per URL, and progress saving is skipped while it is empty.
     */
    public String mediaUrl = "";
    public String title = "";
    public String badgeText = AppUtils2.decodeText(1972533968, "");
    /**
     * Starts at the same decoded value that getEffectiveTitleKey compares against, so the title
     * key falls back to title until setBaseVideoTitle stores something non-empty and different.
     */
    public String baseVideoTitle = AppUtils2.decodeText(134404669, "");
    /**
     * Appended after "_" to the title key, so skip points and skip lengths are stored separately
     * for each title and provider pair.
     */
    public String sourceProviderName = AppUtils2.decodeText(1482243667, "");
    public boolean liveMode = false;
    /**
     * While true, horizontal seeking, long press, skip marking and jumping, progress saving and
     * outro handling are all skipped, and setSyncGuestMode hides the playback buttons.
     */
    public boolean syncGuestMode = false;
    /**
     * Read by setPanelsVisible when overlays come back, so the danmaku layer reappears only if it
     * is enabled.
     */
    public boolean danmakuEnabled = true;
    public final long[] rxSamples = new long[4];
    /**
     * Cleared and refilled on every playMedia call; applyRequestHeaders copies only entries whose
     * key and value are both non-empty into the HTTP factory.
     */
    public final HashMap requestHeaders = new HashMap<String, String>();
    /**
     * Baseline for networkSpeedTask; setNetworkSpeedVisible resets it together with lastRxTime
     * each time the loading panel is shown.
     */
    public long lastRxBytes = 0;
    public long lastRxTime = 0;
    /**
     * Every delayed or repeating task in this class is posted here, so releasePlayer's
     * removeCallbacksAndMessages(null) cancels them all in one call.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final PlayerUpdateTask networkSpeedTask = new PlayerUpdateTask(this, 0);
    /**
     * Mirrors the last argument given to setControllerOverlayVisible.
     */
    public boolean controlsVisible = true;
    /**
     * While true, updateProgress returns at once, so the progress slider and time labels are not
     * overwritten.
     */
    public boolean gestureActive = false;
    /**
     * Length of each skip jump in milliseconds; it defaults to 30000, is reloaded per title key by
     * loadPlaybackPreferences and is set in whole seconds from the skip slider.
     */
    public long introSkipMs = 30000;
    /**
     * The marked skip point in milliseconds; any value of zero or below means none. updateProgress
     * jumps when playback is between 500 ms before and 5000 ms after it.
     */
    public long resumePositionMs = -1;
    /**
     * Set after each skip jump so updateProgress does not jump again; it stays set until playMedia
     * or loadPlaybackPreferences resets it.
     */
    public boolean justSought = false;
    /**
     * Either flag counts as fullscreen for isFullscreen; onMeasure forces the 16:9 height only
     * when both are false.
     */
    public boolean fullscreenLandscape = false;
    public boolean fullscreenPortrait = false;
    /**
     * While true, move gestures are consumed without effect, long press is not armed and both bars
     * stay hidden.
     */
    public boolean locked = false;
    /**
     * On finger up or cancel while this is true, onGestureTouch restores normalSpeed and hides
     * hintBar.
     */
    public boolean speedBoosting = false;
    public float normalSpeed = 1.0f;
    public final PlayerViewRunnable longPressTask = new PlayerViewRunnable(this, 0);
    public boolean rememberProgress = false;
    public int introSkipSeconds = 0;
    public int outroSkipSeconds = 0;
    /**
     * When positive, the constructor posts sleepTimerTask after this many minutes; 30 minutes
     * gives 1,800,000 ms.
     */
    public int sleepTimerMinutes = 0;
    public boolean mediaLoaded = false;
    public boolean introSkipped = false;
    /**
     * Reset by playMedia and set by updateProgress, so the outro hint and the listener call happen
     * once per item.
     */
    public boolean outroTriggered = false;
    public final PlayerViewRunnable sleepTimerTask = new PlayerViewRunnable(this, 1);
    public final PlayerViewRunnable hideHintTask = new PlayerViewRunnable(this, 3);
    /**
     * Replaced in the constructor by the system's scaled touch slop; a drag must pass this many
     * pixels on either axis before it counts as a gesture.
     */
    public int touchSlop = 8;
    /**
     * Latched on the first move past touchSlop; only when it is set does the release path commit a
     * seek or schedule the hint hide.
     */
    public boolean gestureMoved = false;
    // 0 = none, 1 = horizontal seek, 2 = brightness (left half), 3 = volume (right half)
    public int gestureMode = 0;
    /**
     * Snapshots taken on ACTION_DOWN, so each move is applied as an offset from where the finger
     * and player started rather than accumulated.
     */
    public float touchStartX = 0, touchStartY = 0;
    public long seekStartMs = 0, seekTargetMs = 0;
    public float startBrightness = -1, startVolume = 0;
    /**
     * Each panel's shown-at time drives a 350 ms guard in its setter that ignores close requests
     * arriving too soon after opening.
     */
    public boolean controlPanelVisible = false;
    public long controlPanelShownAt = 0;
    public boolean episodePanelVisible = false;
    public long episodePanelShownAt = 0;
    /**
     * Raw list whose items are cast to EpisodeBean when read; buildEpisodePanel groups it into
     * tabs of 40 and buildEpisodeGrid highlights the entry at currentEpisodeIndex.
     */
    public ArrayList episodes = new ArrayList();
    public int currentEpisodeIndex = 0;
    /**
     * Background for the selected option in styleChoiceView, for the current episode card and for
     * the mark button.
     */
    public final int highlightColor = Color.parseColor(AppUtils2.decodeText(1243388148, ""));
    /**
     * Throttles updateProgress's position writes to one every five seconds.
     */
    public long lastRememberTime = 0;
    public final PlayerViewRunnable autoHideTask = new PlayerViewRunnable(this, 4);
    public final PlayerUpdateTask progressTask = new PlayerUpdateTask(this, 1);
    /**
     * Set only when the constructing context is itself an Activity; without it, brightness
     * changes, orientation changes and picture-in-picture do nothing, and the brightness baseline
     * falls back to 0.5.
     */
    public Activity hostActivity;
    public final int primaryColor;
    /**
     * These final children are all created once in the constructor; the order of addView calls and
     * the elevations given decide which layer is on top.
     */
    public final PlayerView playerView;
    public final ImageView coverImage;
    public final LinearLayout loadingPanel;
    public final TextView loadingText;
    public final FrameLayout danmakuLayer;
    public final FrameLayout controlOverlay;
    public final IconView2 lockButton;
    public final LinearLayout topBar;
    public final TextView badgeView;
    public final TextView titleView;
    public final LinearLayout bottomBar;
    public final IconView2 playPauseButton;
    public final IconView2 nextButton;
    public final TextView currentTimeText;
    public final Slider progressSlider;
    public final TextView durationText;
    public final TextView episodeButton;
    public final IconView2 fullscreenButton;
    public final LinearLayout hintContainer;
    public final TextView hintText;
    public final LinearLayout hintBar;
    public final FrameLayout episodeSidePanelContainer;
    public final LinearLayout episodeSidePanelContent;

    /**
     * Delegates with null attributes, so code-created views get the same setup as inflated ones.
     */
    public AzPlayerView(Context context) {
        this(context, null);
    }

    /**
     * The steps run in order. It lays out the video and loading layers, creates the player,
     * applies saved preferences, builds the overlay bars and hints, then builds the two side
     * panels. The order matters: initPlayer has to run before the saved speed is applied, and
     * buildControlPanel has to run before the episode panel is added so the panels stack as
     * intended.
     */
    public AzPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) hostActivity = (Activity) context;
        // The system slop scales with density, so a drag must travel the same physical distance on
        // every screen.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        primaryColor = Preconditions2.resolveColor(getContext(), R.attr.colorPrimary, Color.parseColor(AppUtils2.decodeText(1243448090, "")));
        setBackgroundColor(Color.BLACK);
        playerView = new PlayerView(getContext());
        playerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The built-in controller is turned off because this view draws its own bars on
        // controlOverlay.
        playerView.setUseController(false);
        playerView.setKeepScreenOn(true);
        setKeepScreenOn(true);
        // Index 0 puts the video surface beneath every other child.
        addView(playerView, 0);
        coverImage = new ImageView(getContext());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.setBackgroundColor(Color.parseColor(AppUtils2.decodeText(1211627547, "")));
        // Hidden until playMedia receives a non-empty cover URL.
        coverImage.setVisibility(GONE);
        addView(coverImage, 1);
        loadingPanel = new LinearLayout(getContext());
        loadingPanel.setOrientation(LinearLayout.VERTICAL);
        loadingPanel.setGravity(Gravity.CENTER);
        loadingPanel.setPadding(dp(22), dp(16), dp(22), dp(16));
        GradientDrawable loadingBg = new GradientDrawable();
        loadingBg.setColor(Color.parseColor(AppUtils2.decodeText(1482190932, "")));
        loadingBg.setCornerRadius(px(14));
        loadingPanel.setBackground(loadingBg);
        loadingPanel.setVisibility(GONE);
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER;
        loadingPanel.setLayoutParams(loadingParams);
        // Index 2 places the loading panel above the video and cover; setNetworkSpeedVisible also
        // brings it to the front when shown.
        addView(loadingPanel, 2);
        ProgressBar progress = new ProgressBar(getContext());
        progress.setIndeterminate(true);
        loadingPanel.addView(progress, new LinearLayout.LayoutParams(dp(40), dp(40)));
        loadingText = new TextView(getContext());
        loadingText.setText(AppUtils2.decodeText(166870460, ""));
        loadingText.setTextColor(Color.WHITE);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
        loadingText.setTypeface(Typeface.DEFAULT_BOLD);
        loadingText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(8);
        loadingPanel.addView(loadingText, textParams);
        // Creates the ExoPlayer while decoderMode still holds its field default; the saved
        // preferences are read only afterwards.
        initPlayer(decoderMode);
        // One private preferences file holds every setting this class reads or writes, including
        // per-title skip points and per-URL resume positions.
        SharedPreferences prefs = getContext().getSharedPreferences(AppUtils2.decodeText(2106000077, ""), Context.MODE_PRIVATE);
        int savedDecoder = prefs.getInt(AppUtils2.decodeText(1604438975, ""), 0);
        int savedResize = prefs.getInt(AppUtils2.decodeText(297015847, ""), 0);
        float savedSpeed = prefs.getFloat(AppUtils2.decodeText(1119489688, ""), 1.0f);
        this.rememberProgress = prefs.getBoolean(AppUtils2.decodeText(2109914911, ""), false);
        this.introSkipSeconds = prefs.getInt(AppUtils2.decodeText(2001229793, ""), 0);
        this.outroSkipSeconds = prefs.getInt(AppUtils2.decodeText(604700674, ""), 0);
        this.sleepTimerMinutes = prefs.getInt(AppUtils2.decodeText(1295699759, ""), 0);
        if (savedDecoder == 1) {
            decoderMode = DecoderMode.PREFER_EXTENSION;
        } else {
            decoderMode = DecoderMode.DEFAULT;
        }
        // Saved resize values 0, 1 and 2 map to FIT, ZOOM and FILL; any other value leaves
        // PlayerView's default resize mode in place.
        if (playerView != null) {
            if (savedResize == 0) playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            else if (savedResize == 1) playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            else if (savedResize == 2) playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        }
        if (player != null) {
            player.setPlaybackSpeed(savedSpeed);
        }

        int timerMinutes = sleepTimerMinutes;
        // Clears any earlier timer before deciding whether to post, so at most one sleep timer is
        // pending.
        mainHandler.removeCallbacks(sleepTimerTask);
        if (timerMinutes > 0) {
            // The L suffix makes the product a long, so even large minute counts do not overflow
            // int.
            mainHandler.postDelayed(sleepTimerTask, timerMinutes * 60000L);
        }

        danmakuLayer = new FrameLayout(getContext());
        danmakuLayer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        danmakuLayer.setClickable(false);
        danmakuLayer.setFocusable(false);
        // Elevation 10 lifts the danmaku layer above the video; controlOverlay at 20 stays above
        // it, and since the layer is not clickable it does not consume touches.
        danmakuLayer.setElevation(px(10));
        addView(danmakuLayer);
        controlOverlay = new FrameLayout(getContext());
        controlOverlay.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        controlOverlay.setElevation(px(20));
        addView(controlOverlay);
        View gestureArea = new View(getContext());
        gestureArea.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // The full-size gesture area sits at index 0 of the overlay, so the bars and buttons added
        // later are on top and handle their own touches while empty areas reach the gesture
        // listener.
        controlOverlay.addView(gestureArea, 0);
        setupScreenGestureListener(gestureArea);
        lockButton = new IconView2(getContext(), 11);
        FrameLayout.LayoutParams lockParams = new FrameLayout.LayoutParams(dp(40), dp(40));
        lockParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        lockParams.leftMargin = dp(20);
        lockButton.setLayoutParams(lockParams);
        GradientDrawable lockBtnBg = new GradientDrawable();
        lockBtnBg.setColor(Color.parseColor(AppUtils2.decodeText(1683436044, "")));
        lockBtnBg.setCornerRadius(px(20));
        lockButton.setBackground(lockBtnBg);
        // Hidden until setControllerOverlayVisible shows it, which happens only in fullscreen;
        // toggleLock swaps its icon between 10 and 11.
        lockButton.setVisibility(GONE);
        controlOverlay.addView(lockButton);
        lockButton.setOnClickListener(new PlayerActionListener(this, 9));
        topBar = new LinearLayout(getContext());
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(dp(14), dp(12), dp(14), dp(12));
        GradientDrawable topBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.argb(220, 0, 0, 0), Color.TRANSPARENT});
        topBar.setBackground(topBg);
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        topParams.gravity = Gravity.TOP;
        topBar.setLayoutParams(topParams);
        controlOverlay.addView(topBar);
        View backBtn = new IconView2(getContext(), 6);
        topBar.addView(backBtn, new LinearLayout.LayoutParams(dp(36), dp(36)));
        backBtn.setOnClickListener(new PlayerActionListener(this, 10));
        badgeView = new TextView(getContext());
        // The badge and title start from the field defaults; playMedia replaces both texts.
        badgeView.setText(badgeText);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.5f);
        badgeView.setTypeface(Typeface.DEFAULT_BOLD);
        GradientDrawable badgeBg = ViewUtils.padWithBackground(badgeView, dp(7), dp(2), dp(7), dp(2));
        badgeBg.setColor(Color.parseColor(AppUtils2.decodeText(650111956, "")));
        badgeBg.setCornerRadius(px(6));
        badgeView.setBackground(badgeBg);
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        badgeParams.leftMargin = dp(6);
        badgeView.setLayoutParams(badgeParams);
        topBar.addView(badgeView);
        titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the title take the space left between the badge and the
        // right-hand buttons, and longer titles are cut with an ellipsis.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        titleParams.leftMargin = dp(8);
        titleView.setLayoutParams(titleParams);
        topBar.addView(titleView);
        View castBtn = new IconView2(getContext(), 8);
        LinearLayout.LayoutParams castParams = new LinearLayout.LayoutParams(dp(36), dp(36));
        castParams.rightMargin = dp(4);
        topBar.addView(castBtn, castParams);
        castBtn.setOnClickListener(new PlayerActionListener(this, 11));
        View btnMore = new IconView2(getContext(), 9);
        LinearLayout.LayoutParams btnMoreParams = new LinearLayout.LayoutParams(dp(36), dp(36));
        btnMoreParams.rightMargin = dp(4);
        topBar.addView(btnMore, btnMoreParams);
        btnMore.setOnClickListener(new PlayerActionListener(this, 12));
        View btnMenu = new IconView2(getContext(), 7);
        topBar.addView(btnMenu, new LinearLayout.LayoutParams(dp(36), dp(36)));
        btnMenu.setOnClickListener(new PlayerActionListener(this, 0));
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setPadding(dp(10), dp(10), dp(10), dp(10));
        GradientDrawable bottomBg = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.argb(220, 0, 0, 0), Color.TRANSPARENT});
        bottomBar.setBackground(bottomBg);
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bottomParams.gravity = Gravity.BOTTOM;
        bottomBar.setLayoutParams(bottomParams);
        controlOverlay.addView(bottomBar);
        playPauseButton = new IconView2(getContext(), 2);
        bottomBar.addView(playPauseButton, new LinearLayout.LayoutParams(dp(34), dp(34)));
        playPauseButton.setOnClickListener(new PlayerActionListener(this, 1));
        nextButton = new IconView2(getContext(), 3);
        LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(dp(34), dp(34));
        nextParams.leftMargin = dp(4);
        bottomBar.addView(nextButton, nextParams);
        nextButton.setOnClickListener(new PlayerActionListener(this, 2));
        currentTimeText = new TextView(getContext());
        currentTimeText.setText(AppUtils2.decodeText(1485277101, ""));
        currentTimeText.setTextColor(Color.WHITE);
        currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        currentTimeText.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams ctParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ctParams.leftMargin = dp(6);
        currentTimeText.setLayoutParams(ctParams);
        bottomBar.addView(currentTimeText);
        progressSlider = new Slider(getContext());
        progressSlider.setValueFrom(0f);
        // The slider works in percent from 0 to 100, not milliseconds; updateProgress maps
        // position over duration onto it.
        progressSlider.setValueTo(100f);
        progressSlider.setValue(0f);
        progressSlider.setThumbRadius(dp(5));
        progressSlider.setTrackHeight(dp(3));
        progressSlider.setThumbTintList(ColorStateList.valueOf(primaryColor));
        progressSlider.setTrackActiveTintList(ColorStateList.valueOf(primaryColor));
        progressSlider.setTrackInactiveTintList(ColorStateList.valueOf(Color.parseColor(AppUtils2.decodeText(1131824116, ""))));
        LinearLayout.LayoutParams psParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        psParams.leftMargin = dp(2);
        psParams.rightMargin = dp(2);
        progressSlider.setLayoutParams(psParams);
        bottomBar.addView(progressSlider);
        // PlayerViewHolder receives the slider's touch start and stop events.
        progressSlider.addOnSliderTouchListener(new PlayerViewHolder(this));
        durationText = new TextView(getContext());
        durationText.setText(AppUtils2.decodeText(1485277101, ""));
        durationText.setTextColor(Color.parseColor(AppUtils2.decodeText(1805841684, "")));
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        durationText.setTypeface(Typeface.DEFAULT_BOLD);
        bottomBar.addView(durationText);
        episodeButton = new TextView(getContext());
        episodeButton.setText(AppUtils2.decodeText(1513003466, ""));
        episodeButton.setTextColor(Color.WHITE);
        episodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        episodeButton.setTypeface(Typeface.DEFAULT_BOLD);
        episodeButton.setGravity(Gravity.CENTER);
        GradientDrawable epBg = ViewUtils.padWithBackground(episodeButton, dp(8), dp(4), dp(8), dp(4));
        epBg.setColor(Color.parseColor(AppUtils2.decodeText(650111956, "")));
        epBg.setCornerRadius(px(12));
        episodeButton.setBackground(epBg);
        LinearLayout.LayoutParams epBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        epBtnParams.leftMargin = dp(6);
        bottomBar.addView(episodeButton, epBtnParams);
        episodeButton.setOnClickListener(new PlayerActionListener(this, 3));
        fullscreenButton = new IconView2(getContext(), 4);
        LinearLayout.LayoutParams fsParams = new LinearLayout.LayoutParams(dp(34), dp(34));
        fsParams.leftMargin = dp(6);
        bottomBar.addView(fullscreenButton, fsParams);
        fullscreenButton.setOnClickListener(new PlayerActionListener(this, 4));
        // Controls start visible, and the five-second auto-hide is armed straight away.
        scheduleControlsHide();
        hintContainer = new LinearLayout(getContext());
        hintContainer.setOrientation(LinearLayout.HORIZONTAL);
        hintContainer.setGravity(Gravity.CENTER);
        hintContainer.setPadding(dp(22), dp(12), dp(22), dp(12));
        GradientDrawable hintBg = new GradientDrawable();
        hintBg.setColor(Color.parseColor(AppUtils2.decodeText(2117868849, "")));
        hintBg.setCornerRadius(px(14));
        hintContainer.setBackground(hintBg);
        hintContainer.setVisibility(GONE);
        hintText = new TextView(getContext());
        hintText.setTextColor(Color.WHITE);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        hintText.setTypeface(Typeface.DEFAULT_BOLD);
        hintContainer.addView(hintText);
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(-2, -2);
        hintParams.gravity = Gravity.CENTER;
        // Added to the root rather than to controlOverlay, so hiding the overlay does not hide the
        // hint; setPanelsVisible hides it explicitly.
        addView(hintContainer, hintParams);
        hintBar = new LinearLayout(getContext());
        hintBar.setOrientation(LinearLayout.HORIZONTAL);
        hintBar.setGravity(Gravity.CENTER);
        hintBar.setPadding(dp(18), dp(8), dp(18), dp(8));
        GradientDrawable hb = new GradientDrawable();
        hb.setColor(Color.parseColor(AppUtils2.decodeText(1691023796, "")));
        hb.setCornerRadius(px(20));
        hintBar.setBackground(hb);
        // Starts hidden; the release path of onGestureTouch hides it again when a speed boost
        // ends.
        hintBar.setVisibility(GONE);
        TextView hbText = new TextView(getContext());
        hbText.setText(AppUtils2.decodeText(1941020066, ""));
        hbText.setTextColor(Color.WHITE);
        hbText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        hbText.setTypeface(Typeface.DEFAULT_BOLD);
        hintBar.addView(hbText);
        FrameLayout.LayoutParams hintBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        hintBarParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        hintBarParams.topMargin = dp(28);
        addView(hintBar, hintBarParams);
        // Builds the settings side panel and its container, added here before the episode panel
        // container.
        buildControlPanel();
        episodeSidePanelContainer = new FrameLayout(getContext());
        episodeSidePanelContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        episodeSidePanelContainer.setVisibility(GONE);
        // Elevation 100 keeps the side panels above the control overlay (20) and the danmaku layer
        // (10).
        episodeSidePanelContainer.setElevation(px(100));
        episodeSidePanelContainer.setClickable(true);
        // The container fills the view, so a tap outside the 310 dp panel reaches this listener,
        // while the clickable content below consumes taps inside the panel.
        episodeSidePanelContainer.setOnClickListener(new PlayerActionListener(this, 5));
        addView(episodeSidePanelContainer);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor(AppUtils2.decodeText(551534956, "")));
        // The 310 dp width matches the translation used to slide the panel in and out, so it
        // starts and ends exactly off the right edge.
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(dp(310), -1);
        panelParams.gravity = Gravity.END;
        panel.setLayoutParams(panelParams);
        episodeSidePanelContainer.addView(panel);
        episodeSidePanelContent = new LinearLayout(getContext());
        episodeSidePanelContent.setOrientation(LinearLayout.VERTICAL);
        episodeSidePanelContent.setPadding(dp(18), dp(20), dp(18), dp(20));
        episodeSidePanelContent.setClickable(true);
        episodeSidePanelContent.setOnClickListener(new NoOpClickListener(0));
        panel.addView(episodeSidePanelContent, new LinearLayout.LayoutParams(-1, -1));
    }

    /**
     * Central touch handler for the gesture area. Every event goes to gestureDetector first. DOWN
     * snapshots the start state and arms long press, MOVE classifies and applies the drag, and UP
     * and CANCEL share one release path. Any other action returns false; all others return true.
     */
    public static boolean onGestureTouch(AzPlayerView view, MotionEvent event) {
        int slop = view.touchSlop;
        PlayerViewRunnable longPress = view.longPressTask;
        Handler handler = view.mainHandler;
        view.gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        int width = view.getWidth();
        int height = view.getHeight();
        // Nested checks: an action that is not DOWN, UP, MOVE or CANCEL returns false, while UP
        // and CANCEL both fall through to the release code after this block.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // While locked, moves are swallowed so the lock cannot be bypassed by
                    // dragging.
                    if (view.locked) {
                        return true;
                    }
                    float dx = event.getX() - view.touchStartX;
                    float dy = event.getY() - view.touchStartY;
                    // Classification happens once, when either axis first passes the slop. A
                    // mostly horizontal drag seeks. A vertical drag adjusts brightness if it began
                    // in the left half and volume otherwise; on a 1080-pixel-wide view a start at
                    // x=300 gives brightness.
                    if (!view.gestureMoved) {
                        if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                            view.gestureMoved = true;
                            // Once a drag starts, the pending long press and the auto-hide are
                            // cancelled, so the speed boost does not trigger and the controls stay
                            // up during the gesture.
                            handler.removeCallbacks(longPress);
                            handler.removeCallbacks(view.autoHideTask);
                            if (Math.abs(dx) > Math.abs(dy)) {
                                view.gestureMode = 1;
                            } else {
                                view.gestureMode = view.touchStartX < width / 2.0F ? 2 : 3;
                            }
                        }
                    }
                    if (view.gestureMoved) {
                        int mode = view.gestureMode;
                        if (mode == 1) {
                            Player player = view.player;
                            // With no player or in guest mode a horizontal drag is consumed
                            // without seeking.
                            if (player != null && !view.syncGuestMode) {
                                long duration = player.getDuration();
                                // An unknown or zero duration, as with live streams, disables
                                // seeking and skips the hint.
                                if (duration > 0L) {
                                    // A full-width swipe moves by three minutes
                                    view.seekTargetMs = Math.max(0L, Math.min(duration, view.seekStartMs + (long) (dx / width * 180000.0F)));
                                    // Integer division truncates toward zero, so −45500 ms shows
                                    // as −45. Only non-negative values get an explicit "+" because
                                    // negatives already carry a minus.
                                    long deltaSeconds = (view.seekTargetMs - view.seekStartMs) / 1000L;
                                    String sign = deltaSeconds >= 0L ? "+" : "";
                                    StringBuilder builder = new StringBuilder();
                                    ViewUtils.appendDecoded("", 1531306695, builder, sign);
                                    view.showHintText(builder.append(deltaSeconds).append(AppUtils2.decodeText(1834764057, ""))
                                            .append(formatTime(view.seekTargetMs)).append(AppUtils2.decodeText(1513939942, ""))
                                            .append(formatTime(duration)).toString());
                                    return true;
                                }
                                return true;
                            }
                        }
                        if (mode == 2) {
                            // Dragging up (negative dy) brightens, and 70% of the height spans the
                            // full range: with height 1000, dy −350 adds 0.5. The floor of 0.01
                            // keeps the window from going fully dark.
                            float brightness = Math.max(0.01F, Math.min(1.0F, view.startBrightness + -dy / (height * 0.7F)));
                            view.setWindowBrightness(brightness);
                            view.showHintText(AppUtils2.decodeText(2132525257, "") + (int) (brightness * 100.0F) + "%");
                            return true;
                        }
                        if (mode == 3) {
                            // Uses the same scale as brightness but may reach 0; the fraction is
                            // turned into a stream index by setAudioStreamVolume.
                            float volume = Math.max(0.0F, Math.min(1.0F, view.startVolume + -dy / (height * 0.7F)));
                            view.setAudioStreamVolume(volume);
                            view.showHintText(AppUtils2.decodeText(487161461, "") + (int) (volume * 100.0F) + "%");
                            return true;
                        }
                    }
                    return true;
                }
                if (action != MotionEvent.ACTION_CANCEL) {
                    return false;
                }
            }
            // Both lift and cancel land here; the long press is cancelled first so it cannot fire
            // after the finger leaves.
            handler.removeCallbacks(longPress);
            // Ending a long-press speed boost takes priority over committing a drag, restoring
            // normalSpeed. If hintBar is null, control falls through to the final return true.
            if (view.speedBoosting) {
                view.speedBoosting = false;
                Player player = view.player;
                if (player != null) {
                    player.setPlaybackSpeed(view.normalSpeed);
                }
                if (view.hintBar != null) {
                    view.hintBar.setVisibility(GONE);
                    return true;
                }
            } else if (view.gestureMoved) {
                if (view.gestureMode == 1) {
                    Player player = view.player;
                    if (player != null && !view.syncGuestMode) {
                        // The seek is reported to the sync listener together with the current
                        // playing state.
                        player.seekTo(view.seekTargetMs);
                        InsetsListener listener = view.syncControlListener;
                        if (listener != null) {
                            boolean playing = view.player.isPlaying();
                            ((WatchTogetherInsetsListener) listener).onPlayerSeek(view.seekTargetMs, playing);
                        }
                    }
                }
                // The hint lingers 600 ms, the drag flag clears and the five-second auto-hide
                // restarts; gestureMode resets on the next DOWN.
                view.scheduleHintHide();
                view.gestureMoved = false;
                view.scheduleControlsHide();
                return true;
            }
        } else {
            view.touchStartX = event.getX();
            view.touchStartY = event.getY();
            view.gestureMoved = false;
            view.gestureMode = 0;
            Player player = view.player;
            if (player != null) {
                // Seek start and target both begin at the current position, so a drag starts from
                // a zero offset.
                view.seekTargetMs = view.seekStartMs = player.getCurrentPosition();
            }
            // Brightness and volume baselines are read fresh on every touch so changes made
            // elsewhere are respected.
            view.startBrightness = view.getCurrentWindowBrightness();
            view.startVolume = view.getCurrentAudioStreamVolume();
            handler.removeCallbacks(longPress);
            // Long press fires after 500 ms unless the view is locked or in guest mode; passing
            // the slop or lifting the finger cancels it first.
            if (!view.locked && !view.syncGuestMode) {
                handler.postDelayed(longPress, 500L);
            }
        }
        return true;
    }

    public static void hideControlPanel(AzPlayerView view) {
        view.setRightControlSidePanelVisible(false);
    }

    /**
     * Flips the lock state: icon 10 when now locked, 11 when unlocked. Locking closes any open
     * side panel, though the setters ignore a close within 350 ms of opening, and hides both bars;
     * unlocking shows them again. Either way the auto-hide is restarted.
     */
    public static void toggleLock(AzPlayerView view) {
        boolean wasLocked = view.locked;
        view.locked = !wasLocked;
        view.lockButton.setIconType(!wasLocked ? 10 : 11);
        if (view.locked) {
            if (view.controlPanelVisible) {
                view.setRightControlSidePanelVisible(false);
            }
            if (view.episodePanelVisible) {
                view.setRightEpisodeSidePanelVisible(false);
            }
            view.topBar.setVisibility(GONE);
            view.bottomBar.setVisibility(GONE);
        } else {
            view.topBar.setVisibility(VISIBLE);
            view.bottomBar.setVisibility(VISIBLE);
        }
        view.scheduleControlsHide();
    }

    public static void hideEpisodePanel(AzPlayerView view) {
        view.setRightEpisodeSidePanelVisible(false);
    }

    /**
     * Forgets the marked skip point both in memory and in preferences for the current title key,
     * then refreshes the skip views so the clear button hides, and shows a toast that names the
     * provider.
     */
    public static void clearSkipPoint(AzPlayerView view) {
        view.resumePositionMs = -1L;
        String effectiveTitleKey = view.getEffectiveTitleKey();
        view.getContext().getSharedPreferences(AppUtils2.decodeText(2106000077, ""), Context.MODE_PRIVATE).edit()
                .remove(AppUtils2.decodeText(1634532656, "") + effectiveTitleKey).apply();
        view.refreshSkipViews();
        Toast.makeText(view.getContext(),
                StringJoin.appendThenDecode(new StringBuilder().append(AppUtils2.decodeText(1985967532, "")), view.sourceProviderName,
                        "", 1009519091), Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the episode panel and passes the chosen index to the listener's onProgress;
     * currentEpisodeIndex is left for the caller to update.
     */
    public static void selectEpisode(AzPlayerView view, int index) {
        view.setRightEpisodeSidePanelVisible(false);
        StateCallback listener = view.playerEventListener;
        if (listener != null) {
            listener.onProgress(index);
        }
    }

    /**
     * Splits milliseconds into fields and picks one of two decoded patterns. 3,725,000 ms gives 1
     * h 2 min 5 s and uses the hour pattern; 125,000 ms gives 2 min 5 s and uses the shorter one.
     */
    public static String formatTime(long ms) {
        long totalSeconds = ms / 1000L;
        long totalMinutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        long hours = totalMinutes / 60L;
        long minutes = totalMinutes % 60L;
        if (hours > 0L) {
            return String.format(Locale.US, AppUtils2.decodeText(293223530, ""), hours, minutes, seconds);
        }
        return String.format(Locale.US, AppUtils2.decodeText(818355021, ""), minutes, seconds);
    }

    /**
     * Ignored in guest or live mode. Zeroing controlPanelShownAt makes the close pass the 350 ms
     * guard even right after opening; the current position is then recorded as the skip point and
     * jumped past.
     */
    public static void markSkipPoint(AzPlayerView view) {
        if (!view.syncGuestMode && !view.liveMode) {
            view.controlPanelShownAt = 0L;
            view.setRightControlSidePanelVisible(false);
            view.refreshSkipViewsAndSeek(true);
        }
    }

    /**
     * The settings panel only opens in fullscreen; otherwise a toast is shown and nothing opens.
     */
    public static void openControlPanel(AzPlayerView view) {
        if (!view.fullscreenLandscape && !view.fullscreenPortrait) {
            ViewUtils.showDecodedToast(view.getContext(), "", 173672090, 0);
            return;
        }
        view.setRightControlSidePanelVisible(true);
    }

    /**
     * Returns the first match of a decoded pattern as an int. An empty name, no match or any parse
     * exception, for example an overflowing number, yields −1, which buildEpisodePanel treats as
     * "no number".
     */
    public static int parseEpisodeNumber(String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                Matcher matcher = Pattern.compile(AppUtils2.decodeText(1514011572, "")).matcher(name);
                if (matcher.find()) {
                    return Integer.parseInt(matcher.group());
                }
            } catch (Exception ignored) {
            }
        }
        return -1;
    }

    /**
     * Only user-driven changes are saved; values set in code, such as refreshSkipViews moving the
     * slider, arrive with fromUser false and are ignored. A value of 45.0 becomes 45000 ms and is
     * stored under the current title key.
     */
    public static void onIntroSkipChanged(AzPlayerView view, float seconds, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        view.introSkipMs = (long) seconds * 1000L;
        String effectiveTitleKey = view.getEffectiveTitleKey();
        view.getContext().getSharedPreferences(AppUtils2.decodeText(2106000077, ""), Context.MODE_PRIVATE).edit()
                .putLong(StringJoin.decodeThenAppend("", 1634923921, new StringBuilder(), effectiveTitleKey), view.introSkipMs)
                .apply();
        view.refreshSkipViews();
    }

    /**
     * Pauses only if playing, but always hides the overlay and shows the toast.
     */
    public static void pauseAndNotify(AzPlayerView view) {
        Player player = view.player;
        if (player != null && player.isPlaying()) {
            view.player.pause();
            view.updatePlayPauseIcon();
        }
        view.setControllerOverlayVisible(false);
        ViewUtils.showDecodedToast(view.getContext(), "", 581514810, 0);
    }

    /**
     * Returns the STREAM_MUSIC level as a fraction: 7 of 15 gives about 0.47. It returns 0.5 when
     * the service is unavailable or the maximum is 0, which also avoids dividing by zero.
     */
    private float getCurrentAudioStreamVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(AppUtils2.decodeText(1605436865, ""));
        if (audioManager == null) {
            return 0.5F;
        }
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return streamMaxVolume > 0 ? (float) streamVolume / streamMaxVolume : 0.5F;
    }

    /**
     * A negative screenBrightness means the window follows the system setting; 0.5 is then used as
     * the drag baseline, as it is when there is no host activity.
     */
    private float getCurrentWindowBrightness() {
        Activity activity = hostActivity;
        if (activity == null) {
            return 0.5F;
        }
        float screenBrightness = activity.getWindow().getAttributes().screenBrightness;
        if (screenBrightness < 0.0F) {
            return 0.5F;
        }
        return screenBrightness;
    }

    /**
     * Builds the preference key for skip data. baseVideoTitle wins when it is set and differs from
     * its default. Otherwise title is cut at the first occurrence of a decoded separator, if that
     * is past index 0, and trimmed; failing both, a decoded default is used. The result is joined
     * with "_" and the provider name.
     */
    private String getEffectiveTitleKey() {
        String key = AppUtils2.decodeText(396337406, "");
        if (!TextUtils.isEmpty(baseVideoTitle) && !AppUtils2.decodeText(134404669, "").equals(baseVideoTitle)) {
            key = baseVideoTitle;
        } else if (!TextUtils.isEmpty(title)) {
            int indexOf = title.indexOf(AppUtils2.decodeText(1513939876, ""));
            key = (indexOf > 0 ? title.substring(0, indexOf) : title).trim();
        }
        return StringJoin.builderWith(key, "_").append(sourceProviderName).toString();
    }

    public static void dismissEpisodePanel(AzPlayerView view) {
        view.setRightEpisodeSidePanelVisible(false);
    }

    /**
     * Runs from progressTask. It returns early with no player, during a slider gesture or in live
     * mode. Outside guest mode it may first trigger a skip jump, and when the duration is known it
     * refreshes the labels and slider, saves the position and checks the outro.
     */
    public static void updateProgress(AzPlayerView view) {
        Player player = view.player;
        if (player == null || view.gestureActive || view.liveMode) return;
        long dur = player.getDuration();
        long pos = view.player.getCurrentPosition();
        if (!view.syncGuestMode) {
            long skipPoint = view.resumePositionMs;
            // With a skip point of 60000 the jump triggers anywhere from 59500 to 65000 ms;
            // justSought keeps it from repeating, and returning here skips this tick's label
            // update.
            if (skipPoint > 0 && !view.justSought && pos >= skipPoint - 500 && pos <= skipPoint + 5000) {
                view.refreshSkipViewsAndSeek(false);
                return;
            }
        }
        if (dur > 0) {
            view.durationText.setText(formatTime(dur));
            view.currentTimeText.setText(formatTime(pos));
            // Position over duration as a percentage, for example 30000 / 120000 gives 25; NaN and
            // infinite results are dropped and the value is clamped to the slider's 0–100 range.
            float p = (float) pos / dur * 100;
            if (!Float.isNaN(p) && !Float.isInfinite(p)) view.progressSlider.setValue(Math.min(100, Math.max(0, p)));
            // Saves only when remembering is on, a URL is known and the position is past the first
            // 5 s and more than 5 s before the end, so very early or nearly finished positions are
            // not stored.
            if (!view.syncGuestMode && view.rememberProgress && !TextUtils.isEmpty(view.mediaUrl) && pos > 5000 && dur > pos + 5000) {
                long now = System.currentTimeMillis();
                // At most one write every five seconds, even though this runs on every progress
                // tick.
                if (now - view.lastRememberTime > 5000) {
                    view.getContext().getSharedPreferences(AppUtils2.decodeText(2106000077, ""), Context.MODE_PRIVATE).edit().putLong(AppUtils2.decodeText(1510475420, "") + view.mediaUrl, pos).apply();
                    view.lastRememberTime = now;
                }
            }
            if (!view.syncGuestMode && view.outroSkipSeconds > 0) {
                long outroMs = view.outroSkipSeconds * 1000L;
                // With outroSkipSeconds = 90, the outro window is 90000 ms; the item must be
                // longer than 95000 ms and the check fires once position reaches duration − 90000,
                // then outroTriggered blocks repeats.
                if (dur > outroMs + 5000 && pos >= dur - outroMs && !view.outroTriggered) {
                    view.outroTriggered = true;
                    view.showHintText(AppUtils2.decodeText(1458532986, ""));
                    view.scheduleHintHide();
                    if (view.playerEventListener != null) view.playerEventListener.onPause();
                }
            }
        }
    }

    /**
     * In fullscreen the episode panel slides in; otherwise no panel opens and the listener's
     * onFinish is called instead.
     */
    public static void toggleEpisodePanel(AzPlayerView view) {
        if (view.isFullscreen()) {
            view.setRightEpisodeSidePanelVisible(true);
            return;
        }
        if (view.playerEventListener != null) view.playerEventListener.onFinish();
    }

    public static void hideControllerOverlay(AzPlayerView view) {
        view.setControllerOverlayVisible(false);
    }

    public static void setOverlayVisible(AzPlayerView view, boolean visible) {
        view.setControllerOverlayVisible(visible);
    }

    public static void dismissControlPanel(AzPlayerView view) {
        view.setRightControlSidePanelVisible(false);
    }

    /**
     * Converts the fraction to a stream index by truncation: 0.5 × 15 = 7. Flags 0 means the
     * system volume UI is not shown.
     */
    private void setAudioStreamVolume(float fraction) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(AppUtils2.decodeText(1605436865, ""));
        if (audioManager == null) {
            return;
        }
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(streamMaxVolume, (int) (fraction * streamMaxVolume))), 0);
    }

    /**
     * When locked, both bars stay hidden regardless of the argument and only the lock button
     * follows visible, in fullscreen only. Showing also brings the overlay to the front and
     * restarts auto-hide; hiding does not cancel a pending auto-hide.
     */
    private void setControllerOverlayVisible(boolean visible) {
        controlsVisible = visible;
        if (locked) {
            topBar.setVisibility(GONE);
            bottomBar.setVisibility(GONE);
            lockButton.setVisibility((visible && isFullscreen()) ? VISIBLE : GONE);
        } else {
            topBar.setVisibility(visible ? VISIBLE : GONE);
            bottomBar.setVisibility(visible ? VISIBLE : GONE);
            lockButton.setVisibility((visible && isFullscreen()) ? VISIBLE : GONE);
        }
        if (visible) {
            controlOverlay.bringToFront();
            scheduleControlsHide();
        }
    }

    /**
     * Opening stamps the time, cancels auto-hide, hides the bars, refreshes the skip views and
     * slides the panel in from 310 dp over 220 ms. Closing within 350 ms of opening is ignored:
     * shown at t=1000, a close at t=1200 does nothing.
     */
    private void setRightControlSidePanelVisible(boolean visible) {
        if (visible) {
            controlPanelShownAt = System.currentTimeMillis();
            controlPanelVisible = true;
            mainHandler.removeCallbacks(autoHideTask);
            setControllerOverlayVisible(false);
            refreshSkipViews();
            controlSidePanelContainer.setVisibility(VISIBLE);
            controlSidePanelContainer.bringToFront();
            controlSidePanelContainer.requestLayout();
            // Any running slide is cancelled before the start offset is reset, so quick toggles do
            // not fight over translationX.
            controlSidePanel.animate().cancel();
            controlSidePanel.setTranslationX(dp(310));
            controlSidePanel.animate().translationX(0).setDuration(220).setInterpolator(new DecelerateInterpolator()).setListener(null).start();
            return;
        }
        if (System.currentTimeMillis() - controlPanelShownAt < 350L) return;
        // The flag drops at once while the panel is still sliding out; this method does not change
        // the container's visibility, and a PlayerFadeListener is attached to the slide-out
        // animation.
        controlPanelVisible = false;
        controlSidePanel.animate().cancel();
        controlSidePanel.animate().translationX(dp(310)).setDuration(220).setInterpolator(new DecelerateInterpolator()).setListener(new PlayerFadeListener(this, 1)).start();
    }

    /**
     * Same open and close pattern as the settings panel, except the episode list is rebuilt on
     * every open and the animated view is the container's first child, the 310 dp panel.
     */
    private void setRightEpisodeSidePanelVisible(boolean visible) {
        if (visible) {
            episodePanelShownAt = System.currentTimeMillis();
            episodePanelVisible = true;
            mainHandler.removeCallbacks(autoHideTask);
            setControllerOverlayVisible(false);
            buildEpisodePanel();
            episodeSidePanelContainer.setVisibility(VISIBLE);
            episodeSidePanelContainer.bringToFront();
            episodeSidePanelContainer.requestLayout();
            View panelChild = episodeSidePanelContainer.getChildAt(0);
            panelChild.animate().cancel();
            panelChild.setTranslationX(dp(310));
            panelChild.animate().translationX(0).setDuration(220).setInterpolator(new DecelerateInterpolator()).setListener(null).start();
            return;
        }
        if (System.currentTimeMillis() - episodePanelShownAt < 350L) return;
        episodePanelVisible = false;
        View panelChild = episodeSidePanelContainer.getChildAt(0);
        panelChild.animate().cancel();
        panelChild.animate().translationX(dp(310)).setDuration(220).setInterpolator(new DecelerateInterpolator()).setListener(new PlayerFadeListener(this, 0)).start();
    }

    /**
     * Changes brightness only for the host activity's window, not the system setting; without a
     * host activity it does nothing.
     */
    private void setWindowBrightness(float screenBrightness) {
        Activity activity = hostActivity;
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = screenBrightness;
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * The detector is built here, before any touch can arrive, because onGestureTouch calls it
     * unconditionally.
     */
    private void setupScreenGestureListener(View view) {
        gestureDetector = new GestureDetector(getContext(), new GestureHandler(this, 0));
        view.setOnTouchListener(new MultiTouchListener(0, this));
    }

    /**
     * Each call creates a new background drawable, so restyling one option never affects another
     * view's background.
     */
    public final void styleChoiceView(TextView view, boolean selected) {
        view.setTextColor(selected ? Color.WHITE : Color.parseColor(AppUtils2.decodeText(1805841684, "")));
        view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(px(8));
        background.setColor(selected ? highlightColor : Color.parseColor(AppUtils2.decodeText(1264895876, "")));
        view.setBackground(background);
    }

    /**
     * Removing before posting restarts the five-second countdown instead of stacking another hide.
     */
    public final void scheduleControlsHide() {
        mainHandler.removeCallbacks(autoHideTask);
        mainHandler.postDelayed(autoHideTask, 5000L);
    }

    /**
     * Uses the same bounds as updateProgress but without throttling. With duration 600000,
     * position 3000 is too early, position 597000 fails because 600000 is not greater than 602000,
     * and position 300000 is saved.
     */
    public final void saveCurrentProgress() {
        if (rememberProgress && player != null && !TextUtils.isEmpty(mediaUrl)) {
            long duration = player.getDuration();
            long currentPosition = player.getCurrentPosition();
            if (duration > 0L && currentPosition > 5000L && duration > 5000L + currentPosition) {
                getContext().getSharedPreferences(AppUtils2.decodeText(2106000077, ""), Context.MODE_PRIVATE).edit()
                        .putLong(AppUtils2.decodeText(1510475420, "") + mediaUrl, currentPosition).apply();
            }
        }
    }

    /**
     * A pending hide is cancelled so the new text stays until the next scheduleHintHide.
     */
    public final void showHintText(String text) {
        if (hintContainer != null && hintText != null) {
            mainHandler.removeCallbacks(hideHintTask);
            hintText.setText(text);
            hintContainer.setVisibility(VISIBLE);
            hintContainer.bringToFront();
        }
    }

    /**
     * Icon 2 while playing, icon 1 otherwise; nothing happens without a player.
     */
    public final void updatePlayPauseIcon() {
        if (player != null && playPauseButton != null) {
            playPauseButton.setIconType(player.isPlaying() ? 2 : 1);
        }
    }

    /**
     * Loads and starts one item. An empty URL is ignored. Per-item flags and headers reset first,
     * skip preferences reload for the new title, the cover is shown from cache or queued, and the
     * loading panel appears. Any failure while starting the player hides the loading panel and
     * calls onCancel.
     */
    public final void playMedia(String url, String mediaTitle, String coverUrl, String sourceName, Map headers) {
        if (TextUtils.isEmpty(url)) return;
        mediaUrl = url;
        title = mediaTitle;
        mediaLoaded = false;
        introSkipped = false;
        outroTriggered = false;
        justSought = false;
        requestHeaders.clear();
        // A null or empty header map leaves the freshly cleared map empty, so headers from the
        // previous item never carry over.
        if (headers != null && !headers.isEmpty()) requestHeaders.putAll(headers);
        // Must run before prepare so the HTTP factory already carries this item's headers when the
        // media is opened.
        applyRequestHeaders();
        // An empty source name keeps the previous badge text.
        if (!TextUtils.isEmpty(sourceName)) badgeText = sourceName;
        if (titleView != null) titleView.setText(mediaTitle);
        if (badgeView != null) badgeView.setText(badgeText);
        // Must follow the title assignment because the skip-preference key is derived from the
        // title.
        loadPlaybackPreferences();
        if (coverImage != null) {
            if (!TextUtils.isEmpty(coverUrl)) {
                coverImage.setVisibility(VISIBLE);
                Bitmap cb = (Bitmap) bitmapCache.get(coverUrl);
                if (cb != null) coverImage.setImageBitmap(cb);
                else {
                    Runnable task = new DispatchTask(this, coverUrl, coverImage, 6);
                    backgroundExecutor.execute(task);
                }
            } else coverImage.setVisibility(GONE);
        }
        setNetworkSpeedVisible(true);
        if (player != null) {
            try {
                player.stop();
                player.clearMediaItems();
                MediaItem.Builder builder = new MediaItem.Builder().setUri(url);
                // Lowercasing with Locale.ROOT keeps the substring test independent of the device
                // language's case rules.
                String lower = url.toLowerCase(Locale.ROOT);
                // If either decoded substring appears in the URL, an explicit MIME type is set so
                // the media source does not rely on the URL's extension.
                if (lower.contains(AppUtils2.decodeText(1510917214, "")) || lower.contains(AppUtils2.decodeText(282674141, ""))) {
                    builder.setMimeType(AppUtils2.decodeText(530525505, ""));
                }
                player.setMediaItem(builder.build());
                player.prepare();
                player.play();
                updatePlayPauseIcon();
                // Removing first keeps a single progress loop running across repeated playMedia
                // calls.
                mainHandler.removeCallbacks(progressTask);
                mainHandler.post(progressTask);
            } catch (Throwable e) {
                setNetworkSpeedVisible(false);
                if (playerEventListener != null) {
                    playerEventListener.onCancel();
                }
            }
        }
    }

    /**
     * Shows or hides the loading panel. Showing resets the received-bytes baseline and starts
     * networkSpeedTask, while hiding only removes the task; with no panel it does nothing.
     */
    public final void setNetworkSpeedVisible(boolean visible) {
        if (loadingPanel == null) {
            return;
        }
        mainHandler.removeCallbacks(networkSpeedTask);
        if (visible) {
            loadingPanel.setVisibility(VISIBLE);
            loadingPanel.bringToFront();
            lastRxBytes = TrafficStats.getTotalRxBytes();
            lastRxTime = System.currentTimeMillis();
            mainHandler.post(networkSpeedTask);
            return;
        }
        loadingPanel.setVisibility(GONE);
    }

    /**
     * Brings the play state in line with forcePlay, then seeks only for larger jumps. The target
     * is clamped to 1 s before the end: with duration 100000 a request for 120000 becomes 99000,
     * and if the current position is 98000 the 1000 ms gap is within 3000, so no seek happens.
     */
    public final void seekToPosition(long positionMs, boolean forcePlay) {
        if (player == null) return;
        if (forcePlay && !player.isPlaying()) {
            player.play();
            updatePlayPauseIcon();
        } else if (!forcePlay && player.isPlaying()) {
            player.pause();
            updatePlayPauseIcon();
        }
        long cur = player.getCurrentPosition(), dur = player.getDuration();
        if (dur > 0) positionMs = Math.min(positionMs, Math.max(0, dur - 1000));
        if (Math.abs(cur - positionMs) > 3000) {
            player.seekTo(Math.max(0, positionMs));
        }
    }

    /**
     * Syncs the skip section with state. The section is hidden in live or guest mode, the text
     * depends on whether a skip point exists, the slider is clamped to 5–120 s (200000 ms shows as
     * 120), and the clear button appears only when a point is set.
     */
    public final void refreshSkipViews() {
        if (introSkipSection != null) {
            introSkipSection.setVisibility(!liveMode && !syncGuestMode ? VISIBLE : GONE);
        }
        long skipSeconds = introSkipMs / 1000L;
        if (introSkipValueText != null) {
            introSkipValueText.setText(resumePositionMs > 0L ? AppUtils2.decodeText(1531776501, "") + skipSeconds + ""
                    : ViewUtils.appendDecodedAndBuild("", 1513939877, new StringBuilder().append(skipSeconds)));
        }
        if (introSkipSlider != null) {
            float value = Math.max(5.0F, Math.min(120.0F, skipSeconds));
            // The slider is only moved when the value differs by at least a second, so small
            // differences do not keep resetting it.
            if (Math.abs(introSkipSlider.getValue() - value) >= 1.0F) {
                introSkipSlider.setValue(value);
            }
        }
        if (clearSkipPointButton != null) {
            clearSkipPointButton.setVisibility(resumePositionMs > 0L ? VISIBLE : GONE);
        }
    }

    /**
     * Tears down any current player and builds a new one with a fresh HTTP factory. It uses 8 s
     * connect and read timeouts and follows redirects across http and https. The renderer mode
     * follows the decoder mode, and the result is bound to playerView with a PlayerStateListener.
     */
    public final void initPlayer(DecoderMode mode) {
        if (player != null) {
            player.stop();
            player.release();
        }
        httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(AppUtils2.decodeText(146970195, ""))
                .setConnectTimeoutMs(8000)
                .setReadTimeoutMs(8000)
                .setAllowCrossProtocolRedirects(true);
        // The factory was just replaced, so the stored headers are applied again or they would be
        // lost.
        applyRequestHeaders();
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(httpDataSourceFactory);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getContext());
        if (mode == DecoderMode.PREFER_EXTENSION) {
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            // Decoder fallback lets playback try another decoder if the preferred one fails to
            // initialise.
            renderersFactory.setEnableDecoderFallback(true);
        } else {
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
        }
        player = new ExoPlayer.Builder(getContext(), renderersFactory)
                .setMediaSourceFactory(mediaSourceFactory)
                .build();
        playerView.setPlayer(player);
        player.addListener(new PlayerStateListener(this));
    }

    public final boolean isFullscreen() {
        return fullscreenLandscape || fullscreenPortrait;
    }

    /**
     * Reads the skip length and skip point stored for the current title key; with no entry they
     * default to 30000 ms and −1, meaning no point. It also clears justSought and refreshes the
     * skip views.
     */
    public final void loadPlaybackPreferences() {
        SharedPreferences prefs = getContext().getSharedPreferences(AppUtils2.decodeText(2106000077, ""), Context.MODE_PRIVATE);
        String effectiveTitleKey = getEffectiveTitleKey();
        introSkipMs = prefs.getLong(StringJoin.decodeThenAppend("", 1634923921, new StringBuilder(), effectiveTitleKey), 30000L);
        resumePositionMs = prefs.getLong(StringJoin.decodeThenAppend("", 1634532656, new StringBuilder(), effectiveTitleKey), -1L);
        justSought = false;
        refreshSkipViews();
    }

    /**
     * All handler tasks are removed first so none runs against a released player, and progress is
     * saved while the player can still report a position. player is null afterwards, so initPlayer
     * must run before playing again.
     */
    public final void releasePlayer() {
        mainHandler.removeCallbacksAndMessages(null);
        saveCurrentProgress();
        if (danmakuLayer != null) danmakuLayer.removeAllViews();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Rebuilds the episode panel from scratch on every open. A header shows the episode count,
     * then a tab strip in groups of 40 that is visible only above 40 episodes, then the grid for
     * the tab holding currentEpisodeIndex; an empty list yields no tabs and an empty grid.
     */
    public final void buildEpisodePanel() {
        if (episodeSidePanelContent == null) return;
        episodeSidePanelContent.removeAllViews();
        TextView titleTv = new TextView(getContext());
        titleTv.setText(liveMode ? (AppUtils2.decodeText(840857161, "") + (episodes.size()) + AppUtils2.decodeText(1513451848, "")) : (AppUtils2.decodeText(1338330659, "") + (episodes.size()) + AppUtils2.decodeText(1512973396, "")));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextColor(Color.WHITE);
        episodeSidePanelContent.addView(titleTv);
        HorizontalScrollView tabHScroll = new HorizontalScrollView(getContext());
        tabHScroll.setHorizontalScrollBarEnabled(false);
        tabHScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams tabHParams = new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabHParams.topMargin = dp(12);
        tabHScroll.setLayoutParams(tabHParams);
        episodeSidePanelContent.addView(tabHScroll);
        tabHScroll.setVisibility(episodes.size() <= 40 ? GONE : VISIBLE);
        final LinearLayout tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabHScroll.addView(tabContainer);
        final ScrollView gridScroll = new ScrollView(getContext());
        gridScroll.setVerticalScrollBarEnabled(false);
        gridScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams gridScrollParams = new LinearLayout.LayoutParams(-1, 0, 1);
        gridScrollParams.topMargin = dp(12);
        gridScroll.setLayoutParams(gridScrollParams);
        episodeSidePanelContent.addView(gridScroll);
        final LinearLayout gridContainer = new LinearLayout(getContext());
        gridContainer.setOrientation(LinearLayout.VERTICAL);
        gridScroll.addView(gridContainer);
        int total = episodes.size();
        // Episodes are grouped into tabs of 40
        int tabCount = (int) Math.ceil(total / 40.0);
        int currentTab = currentEpisodeIndex / 40;
        for (int tab = 0; tab < tabCount; tab++) {
            int startIdx = tab * 40, endIdx = Math.min(startIdx + 40 - 1, total - 1);
            int startNum = parseEpisodeNumber(((EpisodeBean) episodes.get(startIdx)).getName());
            int endNum = parseEpisodeNumber(((EpisodeBean) episodes.get(endIdx)).getName());
            // Tabs are labelled with the numbers parsed from the first and last names when both
            // parse; otherwise with 1-based positions, such as "81-95" for the last tab above.
            String label = (startNum != -1 && endNum != -1) ? (startNum + "-" + endNum) : ((startIdx + 1) + "-" + (endIdx + 1));
            TextView tabBtn = new TextView(getContext());
            tabBtn.setText(label);
            tabBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tabBtn.setGravity(Gravity.CENTER);
            tabBtn.setPadding(dp(14), dp(6), dp(14), dp(6));
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tabParams.rightMargin = dp(8);
            tabBtn.setLayoutParams(tabParams);
            tabBtn.setOnClickListener(new SelectionClickListener(this, tabContainer, tab, gridContainer));
            tabContainer.addView(tabBtn);
            styleChoiceView(tabBtn, tab == currentTab);
        }
        buildEpisodeGrid(gridContainer, currentTab);
    }

    /**
     * The parameter means hide when true. Hiding cancels auto-hide, hides the overlay, danmaku and
     * both hints, and closes open panels, subject to the 350 ms guard. Showing restores the
     * overlay, restores the danmaku layer per danmakuEnabled and shows the bars.
     */
    public final void setPanelsVisible(boolean hidden) {
        if (hidden) {
            mainHandler.removeCallbacks(autoHideTask);
            if (controlOverlay != null) controlOverlay.setVisibility(GONE);
            if (danmakuLayer != null) danmakuLayer.setVisibility(GONE);
            if (hintContainer != null) hintContainer.setVisibility(GONE);
            if (hintBar != null) hintBar.setVisibility(GONE);
            if (controlPanelVisible) setRightControlSidePanelVisible(false);
            if (episodePanelVisible) setRightEpisodeSidePanelVisible(false);
            return;
        }
        if (controlOverlay != null) controlOverlay.setVisibility(VISIBLE);
        if (danmakuLayer != null) danmakuLayer.setVisibility(danmakuEnabled ? VISIBLE : GONE);
        setControllerOverlayVisible(true);
    }

    /**
     * Does nothing unless playing; saves progress before pausing and stops the progress loop so
     * updateProgress does not run while paused.
     */
    public final void pausePlayback() {
        if (player != null && player.isPlaying()) {
            saveCurrentProgress();
            player.pause();
            updatePlayPauseIcon();
            mainHandler.removeCallbacks(progressTask);
        }
    }

    /**
     * Jumps forward by introSkipMs from the current position, capped at the duration when known.
     * At 62000 with a skip of 85000 the target is 147000. When recordSkipPoint is set and the
     * position is past 5 s, the position and skip length are also stored for the title key.
     */
    public final void refreshSkipViewsAndSeek(boolean recordSkipPoint) {
        if (player == null) {
            return;
        }
        long currentPosition = player.getCurrentPosition();
        long duration = player.getDuration();
        long target = introSkipMs + currentPosition;
        // An unknown duration (zero or less) leaves the target unclamped.
        long seekTo = Math.min(target, duration <= 0L ? target : duration);
        if (recordSkipPoint && currentPosition > 5000L) {
            resumePositionMs = currentPosition;
            String effectiveTitleKey = getEffectiveTitleKey();
            getContext().getSharedPreferences(AppUtils2.decodeText(2106000077, ""), Context.MODE_PRIVATE).edit()
                    .putLong(StringJoin.decodeThenAppend("", 1634532656, new StringBuilder(), effectiveTitleKey), resumePositionMs)
                    .putLong(StringJoin.decodeThenAppend("", 1634923921, new StringBuilder(), effectiveTitleKey), introSkipMs).apply();
            refreshSkipViews();
            showHintText(AppUtils2.decodeText(1129315299, "") + sourceProviderName + AppUtils2.decodeText(248613945, ""));
        } else {
            showHintText(AppUtils2.decodeText(639257932, "") + introSkipMs / 1000L + AppUtils2.decodeText(1074832559, ""));
        }
        player.seekTo(seekTo);
        // Marks the jump so updateProgress does not trigger again, then reports the seek to the
        // sync listener if one is set.
        justSought = true;
        if (syncControlListener != null) {
            boolean playing = player.isPlaying();
            ((WatchTogetherInsetsListener) syncControlListener).onPlayerSeek(seekTo, playing);
        }
        scheduleHintHide();
        scheduleControlsHide();
    }

    /**
     * Fills the grid with the given tab's episodes, four cards per row, each equally weighted. The
     * card at currentEpisodeIndex is highlighted, and tapping a card hands its absolute index to
     * an IndexClickListener.
     */
    public final void buildEpisodeGrid(LinearLayout container, int tabIndex) {
        container.removeAllViews();
        int startIdx = tabIndex * 40;
        int endIdx = Math.min(startIdx + 40, episodes.size());
        int itemCount = endIdx - startIdx;
        LinearLayout rowLayout = null;
        for (int i = 0; i < itemCount; i++) {
            int epIdx = startIdx + i;
            int col = i % 4;
            if (col == 0) {
                rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                rowLayout.setPadding(0, dp(4), 0, dp(4));
                container.addView(rowLayout);
            }
            boolean isCurrent = epIdx == currentEpisodeIndex;
            CardView card = new CardView(getContext());
            card.setRadius(px(8));
            card.setCardElevation(0);
            card.setCardBackgroundColor(isCurrent ? highlightColor : Color.parseColor(AppUtils2.decodeText(1241263422, "")));
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(0, dp(34), 1f);
            cardParams.setMargins(dp(3), 0, dp(3), 0);
            card.setLayoutParams(cardParams);
            TextView numTv = new TextView(getContext());
            numTv.setText(((EpisodeBean) episodes.get(epIdx)).getName());
            numTv.setTextColor(isCurrent ? Color.WHITE : Color.parseColor(AppUtils2.decodeText(1805841684, "")));
            numTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.5f);
            if (isCurrent) numTv.setTypeface(Typeface.DEFAULT_BOLD);
            numTv.setGravity(Gravity.CENTER);
            card.addView(numTv);
            card.setOnClickListener(new IndexClickListener(this, epIdx, 0));
            if (rowLayout != null) rowLayout.addView(card);
        }
        if (rowLayout != null) {
            // Pad the last row so its cards keep the same width
            int rem = itemCount % 4;
            if (rem != 0) for (int i = 0; i < (4 - rem); i++) {
                View spacer = new View(getContext());
                LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, dp(34), 1f);
                spacerParams.setMargins(dp(3), 0, dp(3), 0);
                spacer.setLayoutParams(spacerParams);
                rowLayout.addView(spacer);
            }
        }
    }

    /**
     * A one-pixel line with the given margins, used between settings sections.
     */
    public final View createDivider(int topMargin, int bottomMargin) {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor(AppUtils2.decodeText(1264895876, "")));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(0, topMargin, 0, bottomMargin);
        divider.setLayoutParams(params);
        return divider;
    }

    public final int dp(float value) {
        // Rounds to the nearest pixel: 14 dp at density 2.75 is 38.5, plus 0.5, truncated to 39.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    public final float px(float value) {
        // Unlike dp, this keeps the fraction, which suits corner radii and elevations.
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Back press handling in priority order: close the settings panel, close the episode panel,
     * reveal the controls when locked, leave fullscreen. It returns false only when none applies;
     * a close ignored by the 350 ms guard still counts as handled.
     */
    public final boolean handleBackPress() {
        if (controlPanelVisible) {
            setRightControlSidePanelVisible(false);
            return true;
        }
        if (episodePanelVisible) {
            setRightEpisodeSidePanelVisible(false);
            return true;
        }
        if (locked) {
            setControllerOverlayVisible(true);
            return true;
        }
        if (!fullscreenLandscape && !fullscreenPortrait) {
            return false;
        }
        exitFullscreen();
        return true;
    }

    /**
     * Clears both fullscreen flags and the lock, closes panels, resets the button icons, asks the
     * activity for portrait and clears FLAG_FULLSCREEN. With both flags false, onMeasure again
     * derives a 16:9 height from the width for these wrap-height params.
     */
    public final void exitFullscreen() {
        fullscreenLandscape = false;
        fullscreenPortrait = false;
        locked = false;
        if (controlPanelVisible) {
            setRightControlSidePanelVisible(false);
        }
        if (episodePanelVisible) {
            setRightEpisodeSidePanelVisible(false);
        }
        scheduleControlsHide();
        fullscreenButton.setIconType(4);
        lockButton.setVisibility(GONE);
        lockButton.setIconType(11);
        Activity activity = hostActivity;
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Requires API 26 and a host activity. If the picture-in-picture app-op is allowed it enters
     * PiP at 16:9, falling back to the no-argument call if that throws. Otherwise it opens the PiP
     * settings screen for this package, or app details if that fails; all failures are swallowed.
     */
    public final void enterPictureInPicture() {
        Activity activity = hostActivity;
        if (activity == null || Build.VERSION.SDK_INT < 26) {
            return;
        }
        AppOpsManager appOps = (AppOpsManager) getContext().getSystemService(AppUtils2.decodeText(1910008550, ""));
        if (appOps != null && appOps.checkOpNoThrow(AppUtils2.decodeText(2076660391, ""),
                android.os.Process.myUid(), getContext().getPackageName()) == AppOpsManager.MODE_ALLOWED) {
            try {
                activity.enterPictureInPictureMode(new PictureInPictureParams.Builder()
                        .setAspectRatio(new Rational(16, 9)).build());
            } catch (Throwable e) {
                try {
                    activity.enterPictureInPictureMode();
                } catch (Throwable ignored) {
                }
            }
        } else {
            // Picture-in-picture is not allowed; send the user to the settings screen
            try {
                Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS");
                intent.setData(Uri.parse(AppUtils2.decodeText(1996343971, "") + getContext().getPackageName()));
                // NEW_TASK lets startActivity succeed even when the view's context is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Throwable e) {
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse(AppUtils2.decodeText(1996343971, "") + getContext().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Keeps the hint on screen 600 ms after the last call; repeated calls restart the delay
     * instead of stacking.
     */
    public final void scheduleHintHide() {
        mainHandler.removeCallbacks(hideHintTask);
        mainHandler.postDelayed(hideHintTask, 600L);
    }

    public long getCurrentPositionMs() {
        // Clamped so callers never see a negative position; 0 without a player.
        if (player != null) return Math.max(0, player.getCurrentPosition());
        return 0;
    }

    /**
     * Appends a collapsible slider row to the settings panel: a tappable header showing the label
     * and current value, and a 0..maxValue slider in steps of 5 that starts hidden. Material
     * Slider rejects a value off that grid, so value must be a multiple of 5 in range. A value of
     * 0 shows decoded text instead of "value unit".
     */
    public final void addSliderSetting(String label, String unit, int maxValue, int value, PlayerSettings saver) {
        LinearLayout section = new LinearLayout(getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        section.setPadding(0, dp(8), 0, dp(4));
        controlSidePanelContent.addView(section);
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        section.addView(header, new LinearLayout.LayoutParams(-1, -2));
        TextView labelView = new TextView(getContext());
        labelView.setText(label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        labelView.setTextColor(Color.WHITE);
        header.addView(labelView, new LinearLayout.LayoutParams(0, -2, 1f));
        TextView valueView = new TextView(getContext());
        valueView.setText(value == 0 ? AppUtils2.decodeText(1527533035, "") : value + " " + unit);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        valueView.setTextColor(Color.parseColor(AppUtils2.decodeText(1805841684, "")));
        header.addView(valueView);
        IconView2 arrow = new IconView2(getContext(), 12);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(dp(14), dp(14));
        arrowParams.leftMargin = dp(6);
        header.addView(arrow, arrowParams);
        Slider slider = new Slider(getContext());
        slider.setValueFrom(0f);
        slider.setValueTo(maxValue);
        slider.setValue(value);
        slider.setStepSize(5f);
        slider.setThumbRadius(dp(6));
        slider.setTrackHeight(dp(4));
        slider.setThumbTintList(ColorStateList.valueOf(primaryColor));
        slider.setTrackActiveTintList(ColorStateList.valueOf(primaryColor));
        slider.setTrackInactiveTintList(ColorStateList.valueOf(Color.parseColor(AppUtils2.decodeText(650111956, ""))));
        slider.setVisibility(GONE);
        LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(-1, -2);
        sliderParams.topMargin = dp(4);
        section.addView(slider, sliderParams);
        header.setOnClickListener(new ExpandToggleListener(slider, labelView, arrow, 8));
        // PlayerSliderListener receives the value label, unit and saver, and handles every slider
        // change.
        slider.addOnChangeListener(new PlayerSliderListener(valueView, unit, saver));
    }

    /**
     * Rebuilds the factory's headers from requestHeaders. Entries with an empty key or value are
     * skipped. A header matching a decoded name, case-insensitively, replaces the user agent
     * instead of being sent as a property. The user agent is reset to the default first, so an
     * override from an earlier item does not persist.
     */
    public final void applyRequestHeaders() {
        if (httpDataSourceFactory == null) return;
        String userAgent = AppUtils2.decodeText(146970195, "");
        HashMap<String, String> requestProperties = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) requestHeaders.entrySet()) {
            if (TextUtils.isEmpty((CharSequence) entry.getKey()) || TextUtils.isEmpty((CharSequence) entry.getValue()))
                continue;
            if (AppUtils2.decodeText(1211593876, "").equalsIgnoreCase((String) entry.getKey()))
                userAgent = (String) entry.getValue();
            else
                requestProperties.put((String) entry.getKey(), (String) entry.getValue());
        }
        httpDataSourceFactory.setUserAgent(userAgent);
        httpDataSourceFactory.setDefaultRequestProperties(requestProperties);
    }

    /**
     * Outside fullscreen the height is forced to 16:9 of the width: 1080 wide gives 1080 × 0.5625
     * = 607.5, truncated to 607. In fullscreen the parent's measure specs pass through unchanged.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!fullscreenLandscape && !fullscreenPortrait) {
            // Keep a 16:9 frame outside fullscreen
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = (int) (w * 0.5625f);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Pushes the top bar content and the hint bar below a system inset. The base values here (10
     * dp padding, 18 dp margin) differ from the constructor's 12 dp and 28 dp, so the first call
     * changes the spacing even with an inset of 0.
     */
    public final void setTopInset(int topInset) {
        if (topBar != null) topBar.setPadding(dp(14), dp(10) + topInset, dp(14), dp(12));
        if (hintBar != null && hintBar.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) hintBar.getLayoutParams();
            params.topMargin = dp(18) + topInset;
            hintBar.setLayoutParams(params);
        }
    }

    /**
     * Builds the settings side panel in sections: decoder (two choices), resize (three), speed
     * (five), intro skip, progress remembering, then three slider rows. Initial selections come
     * from the preferences file, and the closing refreshSkipViews fills in the skip texts.
     */
    public final void buildControlPanel() {
        controlSidePanelContainer = new FrameLayout(getContext());
        controlSidePanelContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        controlSidePanelContainer.setVisibility(GONE);
        controlSidePanelContainer.setElevation(px(100));
        controlSidePanelContainer.setClickable(true);
        // As with the episode panel, the full-size container takes taps outside the 310 dp panel,
        // while the clickable content consumes taps inside it.
        controlSidePanelContainer.setOnClickListener(new PlayerActionListener(this, 6));
        addView(controlSidePanelContainer);
        controlSidePanel = new ScrollView(getContext());
        controlSidePanel.setVerticalScrollBarEnabled(false);
        controlSidePanel.setOverScrollMode(View.OVER_SCROLL_NEVER);
        controlSidePanel.setBackgroundColor(Color.parseColor(AppUtils2.decodeText(551534956, "")));
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(dp(310), -1);
        panelParams.gravity = Gravity.END;
        controlSidePanel.setLayoutParams(panelParams);
        controlSidePanelContainer.addView(controlSidePanel);
        controlSidePanelContent = new LinearLayout(getContext());
        controlSidePanelContent.setOrientation(LinearLayout.VERTICAL);
        controlSidePanelContent.setPadding(dp(20), dp(20), dp(20), dp(28));
        controlSidePanelContent.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        controlSidePanelContent.setClickable(true);
        controlSidePanelContent.setOnClickListener(new NoOpClickListener(0));
        controlSidePanel.addView(controlSidePanelContent);
        SharedPreferences prefs = getContext().getSharedPreferences(AppUtils2.decodeText(2106000077, ""), Context.MODE_PRIVATE);

        TextView decoderLabel = new TextView(getContext());
        ViewUtils.setDecodedText("", 1161568031, decoderLabel, TypedValue.COMPLEX_UNIT_SP, 13f);
        decoderLabel.setTextColor(Color.parseColor(AppUtils2.decodeText(1948976212, "")));
        controlSidePanelContent.addView(decoderLabel);
        LinearLayout decoderRow = new LinearLayout(getContext());
        decoderRow.setOrientation(LinearLayout.HORIZONTAL);
        decoderRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        decoderRow.setPadding(0, dp(10), 0, dp(6));
        controlSidePanelContent.addView(decoderRow);
        String[] decoderOptions = {AppUtils2.decodeText(850041638, ""), AppUtils2.decodeText(549912542, "")};
        int savedDecoder = prefs.getInt(AppUtils2.decodeText(1604438975, ""), 0);
        for (int i = 0; i < 2; i++) {
            TextView option = new TextView(getContext());
            option.setText(decoderOptions[i]);
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.5f);
            option.setGravity(Gravity.CENTER);
            option.setPadding(dp(8), dp(8), dp(8), dp(8));
            // An option is selected when its index equals the saved integer; a saved value outside
            // 0–1 leaves neither highlighted.
            styleChoiceView(option, i == savedDecoder);
            LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(0, -2, 1f);
            optionParams.setMargins(dp(4), 0, dp(4), 0);
            option.setLayoutParams(optionParams);
            decoderRow.addView(option);
            option.setOnClickListener(new PlayerOptionClickListener(this, decoderRow, prefs, i, 0));
        }
        controlSidePanelContent.addView(createDivider(dp(14), dp(16)));

        TextView resizeLabel = new TextView(getContext());
        ViewUtils.setDecodedText("", 1451319117, resizeLabel, TypedValue.COMPLEX_UNIT_SP, 13f);
        resizeLabel.setTextColor(Color.parseColor(AppUtils2.decodeText(1948976212, "")));
        controlSidePanelContent.addView(resizeLabel);
        LinearLayout resizeRow = new LinearLayout(getContext());
        resizeRow.setOrientation(LinearLayout.HORIZONTAL);
        resizeRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        resizeRow.setPadding(0, dp(10), 0, dp(6));
        controlSidePanelContent.addView(resizeRow);
        String[] resizeOptions = {AppUtils2.decodeText(1539694635, ""), AppUtils2.decodeText(1670285829, ""),
                AppUtils2.decodeText(1948416330, "")};
        int savedResize = prefs.getInt(AppUtils2.decodeText(297015847, ""), 0);
        for (int i = 0; i < 3; i++) {
            TextView option = new TextView(getContext());
            option.setText(resizeOptions[i]);
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            option.setGravity(Gravity.CENTER);
            option.setPadding(dp(8), dp(8), dp(8), dp(8));
            styleChoiceView(option, i == savedResize);
            LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(0, -2, 1f);
            optionParams.setMargins(dp(4), 0, dp(4), 0);
            option.setLayoutParams(optionParams);
            resizeRow.addView(option);
            option.setOnClickListener(new PlayerOptionClickListener(this, resizeRow, prefs, i, 1));
        }
        controlSidePanelContent.addView(createDivider(dp(14), dp(16)));

        TextView speedLabel = new TextView(getContext());
        ViewUtils.setDecodedText("", 1986272240, speedLabel, TypedValue.COMPLEX_UNIT_SP, 13f);
        speedLabel.setTextColor(Color.parseColor(AppUtils2.decodeText(1948976212, "")));
        controlSidePanelContent.addView(speedLabel);
        LinearLayout speedRow = new LinearLayout(getContext());
        speedRow.setOrientation(LinearLayout.HORIZONTAL);
        speedRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        speedRow.setPadding(0, dp(10), 0, dp(6));
        controlSidePanelContent.addView(speedRow);
        float[] speeds = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
        float savedSpeed = prefs.getFloat(AppUtils2.decodeText(1119489688, ""), 1.0f);
        for (int i = 0; i < 5; i++) {
            float speed = speeds[i];
            TextView option = new TextView(getContext());
            // Float-to-string gives labels such as "0.75", "1.0" and "2.0".
            option.setText(speed + "");
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            option.setGravity(Gravity.CENTER);
            option.setPadding(0, dp(8), 0, dp(8));
            // Compares with a 0.01 tolerance rather than ==, since the saved float may not match
            // the array literal bit for bit.
            styleChoiceView(option, Math.abs(speed - savedSpeed) < 0.01f);
            LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(0, -2, 1f);
            optionParams.setMargins(dp(3), 0, dp(3), 0);
            option.setLayoutParams(optionParams);
            speedRow.addView(option);
            option.setOnClickListener(new SpeedClickListener(this, speedRow, prefs, speed));
        }
        controlSidePanelContent.addView(createDivider(dp(14), dp(16)));

        TextView skipLabel = new TextView(getContext());
        ViewUtils.setDecodedText("", 1970319223, skipLabel, TypedValue.COMPLEX_UNIT_SP, 13f);
        skipLabel.setTextColor(Color.parseColor(AppUtils2.decodeText(1948976212, "")));
        controlSidePanelContent.addView(skipLabel);
        introSkipSection = new LinearLayout(getContext());
        introSkipSection.setOrientation(LinearLayout.VERTICAL);
        introSkipSection.setPadding(0, dp(8), 0, dp(4));
        controlSidePanelContent.addView(introSkipSection);
        LinearLayout skipHeader = new LinearLayout(getContext());
        skipHeader.setOrientation(LinearLayout.HORIZONTAL);
        skipHeader.setGravity(Gravity.CENTER_VERTICAL);
        introSkipSection.addView(skipHeader, new LinearLayout.LayoutParams(-1, -2));
        TextView skipTitle = new TextView(getContext());
        ViewUtils.setDecodedText("", 412276424, skipTitle, TypedValue.COMPLEX_UNIT_SP, 14f);
        skipTitle.setTextColor(Color.WHITE);
        skipHeader.addView(skipTitle, new LinearLayout.LayoutParams(0, -2, 1f));
        introSkipValueText = new TextView(getContext());
        introSkipValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        introSkipValueText.setTextColor(Color.parseColor(AppUtils2.decodeText(1805841684, "")));
        skipHeader.addView(introSkipValueText);
        IconView2 skipArrow = new IconView2(getContext(), 12);
        LinearLayout.LayoutParams skipArrowParams = new LinearLayout.LayoutParams(dp(14), dp(14));
        skipArrowParams.leftMargin = dp(6);
        skipHeader.addView(skipArrow, skipArrowParams);
        LinearLayout skipBody = new LinearLayout(getContext());
        skipBody.setOrientation(LinearLayout.VERTICAL);
        skipBody.setPadding(0, dp(8), 0, dp(4));
        // The skip body starts collapsed; tapping skipHeader toggles it through
        // ExpandToggleListener.
        skipBody.setVisibility(GONE);
        introSkipSection.addView(skipBody, new LinearLayout.LayoutParams(-1, -2));
        TextView skipTip = new TextView(getContext());
        skipTip.setText(AppUtils2.decodeText(1354418555, ""));
        skipTip.setTextColor(Color.parseColor(AppUtils2.decodeText(1170262356, "")));
        skipTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        skipBody.addView(skipTip);
        LinearLayout skipActions = new LinearLayout(getContext());
        skipActions.setOrientation(LinearLayout.HORIZONTAL);
        skipActions.setPadding(0, dp(8), 0, dp(4));
        skipBody.addView(skipActions, new LinearLayout.LayoutParams(-1, -2));
        TextView markButton = new TextView(getContext());
        markButton.setText(AppUtils2.decodeText(2119436103, ""));
        markButton.setTextColor(Color.WHITE);
        markButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.5f);
        markButton.setTypeface(Typeface.DEFAULT_BOLD);
        markButton.setGravity(Gravity.CENTER);
        GradientDrawable markBg = ViewUtils.padWithBackground(markButton, dp(10), dp(7), dp(10), dp(7));
        markBg.setColor(highlightColor);
        markBg.setCornerRadius(px(8));
        markButton.setBackground(markBg);
        skipActions.addView(markButton, new LinearLayout.LayoutParams(0, -2, 1f));
        clearSkipPointButton = new TextView(getContext());
        clearSkipPointButton.setText(AppUtils2.decodeText(466615194, ""));
        clearSkipPointButton.setTextColor(Color.parseColor(AppUtils2.decodeText(1826532467, "")));
        clearSkipPointButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        clearSkipPointButton.setGravity(Gravity.CENTER);
        GradientDrawable clearBg = ViewUtils.padWithBackground(clearSkipPointButton, dp(10), dp(7), dp(10), dp(7));
        clearBg.setColor(Color.parseColor(AppUtils2.decodeText(1948984378, "")));
        clearBg.setCornerRadius(px(8));
        clearSkipPointButton.setBackground(clearBg);
        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(-2, -2);
        clearParams.leftMargin = dp(8);
        skipActions.addView(clearSkipPointButton, clearParams);
        introSkipSlider = new Slider(getContext());
        introSkipSlider.setValueFrom(5f);
        introSkipSlider.setValueTo(120f);
        introSkipSlider.setStepSize(1f);
        // At construction introSkipMs still holds 30000, so the slider starts at 30;
        // loadPlaybackPreferences and refreshSkipViews adjust it later.
        introSkipSlider.setValue(Math.max(5f, Math.min(120f, introSkipMs / 1000f)));
        introSkipSlider.setThumbRadius(dp(6));
        introSkipSlider.setTrackHeight(dp(4));
        introSkipSlider.setThumbTintList(ColorStateList.valueOf(primaryColor));
        introSkipSlider.setTrackActiveTintList(ColorStateList.valueOf(primaryColor));
        introSkipSlider.setTrackInactiveTintList(ColorStateList.valueOf(Color.parseColor(AppUtils2.decodeText(650111956, ""))));
        LinearLayout.LayoutParams skipSliderParams = new LinearLayout.LayoutParams(-1, -2);
        skipSliderParams.topMargin = dp(2);
        skipBody.addView(introSkipSlider, skipSliderParams);
        skipHeader.setOnClickListener(new ExpandToggleListener(skipBody, skipTitle, skipArrow, 0));
        markButton.setOnClickListener(new PlayerActionListener(this, 7));
        clearSkipPointButton.setOnClickListener(new PlayerActionListener(this, 8));
        // SliderChangeListener3 is registered for changes to the skip slider.
        introSkipSlider.addOnChangeListener(new SliderChangeListener3(this, 0));

        String rememberLabel = AppUtils2.decodeText(449785040, "");
        boolean remember = prefs.getBoolean(AppUtils2.decodeText(2109914911, ""), false);
        // One saver is shared by the off and on options, and the same rememberValue label is
        // passed to both.
        PlayerSettings rememberSaver = new PlayerSettings(this, prefs, 0);
        LinearLayout rememberSection = new LinearLayout(getContext());
        rememberSection.setOrientation(LinearLayout.VERTICAL);
        rememberSection.setPadding(0, dp(8), 0, dp(4));
        controlSidePanelContent.addView(rememberSection);
        LinearLayout rememberHeader = new LinearLayout(getContext());
        rememberHeader.setOrientation(LinearLayout.HORIZONTAL);
        rememberHeader.setGravity(Gravity.CENTER_VERTICAL);
        rememberSection.addView(rememberHeader, new LinearLayout.LayoutParams(-1, -2));
        TextView rememberTitle = new TextView(getContext());
        rememberTitle.setText(rememberLabel);
        rememberTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        rememberTitle.setTextColor(Color.WHITE);
        rememberHeader.addView(rememberTitle, new LinearLayout.LayoutParams(0, -2, 1f));
        TextView rememberValue = new TextView(getContext());
        rememberValue.setText(remember ? AppUtils2.decodeText(1532027062, "") : AppUtils2.decodeText(276294065, ""));
        rememberValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        rememberValue.setTextColor(Color.parseColor(AppUtils2.decodeText(1805841684, "")));
        rememberHeader.addView(rememberValue);
        IconView2 rememberArrow = new IconView2(getContext(), 12);
        LinearLayout.LayoutParams rememberArrowParams = new LinearLayout.LayoutParams(dp(14), dp(14));
        rememberArrowParams.leftMargin = dp(6);
        rememberHeader.addView(rememberArrow, rememberArrowParams);
        LinearLayout rememberOptions = new LinearLayout(getContext());
        rememberOptions.setOrientation(LinearLayout.HORIZONTAL);
        rememberOptions.setPadding(0, dp(8), 0, dp(4));
        rememberOptions.setVisibility(GONE);
        rememberSection.addView(rememberOptions, new LinearLayout.LayoutParams(-1, -2));
        TextView offOption = new TextView(getContext());
        ViewUtils.setDecodedText("", 276294065, offOption, TypedValue.COMPLEX_UNIT_SP, 12.5f);
        offOption.setGravity(Gravity.CENTER);
        offOption.setPadding(dp(12), dp(6), dp(12), dp(6));
        styleChoiceView(offOption, !remember);
        TextView onOption = new TextView(getContext());
        ViewUtils.setDecodedText("", 1983910290, onOption, TypedValue.COMPLEX_UNIT_SP, 12.5f);
        onOption.setGravity(Gravity.CENTER);
        onOption.setPadding(dp(12), dp(6), dp(12), dp(6));
        styleChoiceView(onOption, remember);
        LinearLayout.LayoutParams offParams = new LinearLayout.LayoutParams(0, -2, 1f);
        offParams.rightMargin = dp(4);
        rememberOptions.addView(offOption, offParams);
        LinearLayout.LayoutParams onParams = new LinearLayout.LayoutParams(0, -2, 1f);
        onParams.leftMargin = dp(4);
        rememberOptions.addView(onOption, onParams);
        rememberHeader.setOnClickListener(new ExpandToggleListener(rememberOptions, rememberTitle, rememberArrow, 1));
        offOption.setOnClickListener(new PlayerModeClickListener(this, offOption, onOption, rememberValue, rememberSaver, 0));
        onOption.setOnClickListener(new PlayerModeClickListener(this, offOption, onOption, rememberValue, rememberSaver, 1));

        // The three slider rows read the same preference keys the constructor uses for
        // introSkipSeconds, outroSkipSeconds and sleepTimerMinutes, with maxima of 300, 300 and
        // 90.
        addSliderSetting(AppUtils2.decodeText(411839766, ""), "", 300,
                prefs.getInt(AppUtils2.decodeText(2001229793, ""), 0),
                new PlayerSettings(this, prefs, 1));
        addSliderSetting(AppUtils2.decodeText(411838492, ""), "", 300,
                prefs.getInt(AppUtils2.decodeText(604700674, ""), 0),
                new PlayerSettings(this, prefs, 2));
        addSliderSetting(AppUtils2.decodeText(1896900449, ""), AppUtils2.decodeText(1513495886, ""), 90,
                prefs.getInt(AppUtils2.decodeText(1295699759, ""), 0),
                new PlayerSettings(this, prefs, 3));
        refreshSkipViews();
    }

    /**
     * An empty title keeps the previous base title, but preferences are reloaded either way, so
     * the skip views always match the current key.
     */
    public void setBaseVideoTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            baseVideoTitle = title.trim();
        }
        loadPlaybackPreferences();
    }

    /**
     * Disabling also removes every child, so nothing left on the layer reappears when it is
     * enabled again.
     */
    public void setDanmakuEnabled(boolean enabled) {
        danmakuEnabled = enabled;
        if (danmakuLayer != null) {
            danmakuLayer.setVisibility(enabled ? VISIBLE : GONE);
            if (!enabled) danmakuLayer.removeAllViews();
        }
    }

    /**
     * Shows or hides the loading panel from outside, with the same effects as
     * setNetworkSpeedVisible.
     */
    public void setExternalLoading(boolean loading) {
        setNetworkSpeedVisible(loading);
    }

    /**
     * Live mode keeps the slider visible but disabled at 0, resets both time labels and makes next
     * INVISIBLE, which keeps its space. Leaving live mode re-enables the slider and next button
     * only when not in guest mode; either way the skip views are refreshed.
     */
    public void setLiveMode(boolean live) {
        liveMode = live;
        if (live) {
            if (progressSlider != null) {
                progressSlider.setVisibility(VISIBLE);
                progressSlider.setEnabled(false);
                progressSlider.setValue(0);
            }
            if (currentTimeText != null) {
                currentTimeText.setVisibility(VISIBLE);
                currentTimeText.setText(AppUtils2.decodeText(1485277101, ""));
            }
            if (durationText != null) {
                durationText.setVisibility(VISIBLE);
                durationText.setText(AppUtils2.decodeText(1485277101, ""));
            }
            if (nextButton != null) nextButton.setVisibility(INVISIBLE);
        } else {
            if (progressSlider != null) {
                progressSlider.setVisibility(VISIBLE);
                progressSlider.setEnabled(!syncGuestMode);
            }
            if (currentTimeText != null) currentTimeText.setVisibility(VISIBLE);
            if (durationText != null) durationText.setVisibility(VISIBLE);
            if (nextButton != null) nextButton.setVisibility(syncGuestMode ? GONE : VISIBLE);
        }
        refreshSkipViews();
    }

    public void setOnPlayerEventListener(StateCallback listener) {
        this.playerEventListener = listener;
    }

    public void setOnSyncControlListener(InsetsListener listener) {
        this.syncControlListener = listener;
    }

    /**
     * Like setBaseVideoTitle, an empty name keeps the previous provider, and the skip preferences
     * are reloaded under the resulting key.
     */
    public void setSourceProviderName(String name) {
        if (!TextUtils.isEmpty(name)) {
            sourceProviderName = name.trim();
        }
        loadPlaybackPreferences();
    }

    /**
     * Guest mode disables the slider and hides play/pause, next and episodes. It does not change
     * live-mode state, so calling setLiveMode afterwards keeps the two consistent.
     */
    public void setSyncGuestMode(boolean guestMode) {
        syncGuestMode = guestMode;
        if (progressSlider != null) progressSlider.setEnabled(!guestMode);
        if (playPauseButton != null) playPauseButton.setVisibility(guestMode ? GONE : VISIBLE);
        if (nextButton != null) nextButton.setVisibility(guestMode ? GONE : VISIBLE);
        if (episodeButton != null) episodeButton.setVisibility(guestMode ? GONE : VISIBLE);
        refreshSkipViews();
    }
}
