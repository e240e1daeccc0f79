/*
 * Edits a list of Track settings and adds or removes a full-screen overlay window that shows a
 * SpinnerView. tracks, lineCount, fanAngle, overlayView and overlayShown are static, so they
 * outlive any single instance: a recreated activity adds a default track only if the list is
 * empty, and it reads the overlay state back into its switch. onCreate sets up edge-to-edge bars,
 * inflates the layout, resolves theme colours, finds each control and attaches listener objects
 * that receive this activity and an index. It then calls refreshTrackTabs and
 * loadTrackIntoControls to show the selected track. onDestroy hides the overlay.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AppBarColorListener;
import app.core.AppUtils2;
import app.core.ActionClickListener2;
import app.core.FzxSwitchListener;
import app.core.IndexClickListener;
import app.core.ResultCallback;
import app.core.CallbackDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import android.content.Intent;
import app.core.SliderChangeListener2;
import app.core.Track;
import app.core.SpinnerView;
import app.core.TrackSliderListener;
import app.core.ViewUtils;
import app.core.Api35InsetsController;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.EdgeToEdgeHelper;
import app.core.ViewHelpers;

public class FzxActivity extends AppCompatActivity {

    /**
     * The overlay view that is currently added, or null; because it is static, a later instance
     * can remove the same view.
     */
    public static SpinnerView overlayView;

    /**
     * A raw list shared by all instances; each change copies the backing array, so code iterating
     * it works on a snapshot.
     */
    public static final CopyOnWriteArrayList tracks = new CopyOnWriteArrayList<>();

    /**
     * Global values shown on the count and fan-angle sliders; they are not stored per track.
     */
    public static int lineCount = 1;

    public static float fanAngle = 30.0F;

    /**
     * setOverlayVisible changes this flag together with overlayView.
     */
    public static boolean overlayShown = false;

    public Slider spreadSlider;

    public TextView spreadLabel;

    public Slider countSlider;

    public Slider fanAngleSlider;

    public Slider offsetSlider;

    public Slider angleSlider;

    public Slider alphaSlider;

    public Slider rangeSlider;

    public MaterialSwitch lineTypeSwitch;

    public MaterialButton addTrackButton;

    public AppBarLayout appBar;

    public MaterialButton deleteTrackButton;

    public MaterialSwitch overlaySwitch;

    public MaterialToolbar toolbar;

    public LinearLayout trackTabsContainer;

    public TextView currentEditLabel;

    public int tabTextColor;

    public int primaryColor;

    public WindowManager windowManager;

    public int surfaceVariantColor;

    /**
     * An index into tracks; each read here checks it against tracks.size() first.
     */
    public int currentTrackIndex = 0;

    /**
     * The number appended to the next default track name; it is incremented after use.
     */
    public int nextTrackNumber = 1;

    /** Set while controls are filled from a track so listeners ignore the changes. */
    public boolean updatingControls = false;

    public final ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Registering in the constructor meets the rule that registerForActivityResult runs before the
     * activity reaches STARTED. Results go to CallbackDispatcher.onResult, which is given this
     * activity.
     */
    public FzxActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        resultLauncher = registerForActivityResult(contract, new CallbackDispatcher(12, this)::onResult);
    }

    /**
     * Fills the editing controls with the values of the selected track.
     */
    public final void loadTrackIntoControls() {
        // Returns without change when the index is outside the list, for example -1, or equal to
        // the size after a removal.
        int index = currentTrackIndex;
        if (index >= 0) {
            CopyOnWriteArrayList list = tracks;
            if (index < list.size()) {
                Track track = (Track) list.get(currentTrackIndex);
                // Raised before the first setter because each setValue and setChecked fires the
                // listeners attached in onCreate.
                updatingControls = true;
                // The shared global values are loaded as well, so selecting any track shows the
                // same count and fan angle.
                countSlider.setValue(lineCount);
                fanAngleSlider.setValue(fanAngle);
                alphaSlider.setValue(track.alpha);
                angleSlider.setValue(track.angle);
                rangeSlider.setValue(track.range);
                spreadSlider.setValue(track.spread);
                // offset is stored as a fraction and shown scaled by 100, so 0.25 appears as 25.
                offsetSlider.setValue(track.offset * 100.0F);
                lineTypeSwitch.setChecked(track.lineType);
                // When lineType is true, both the spread label and the spread slider are hidden;
                // when it is false, both are shown.
                boolean lineType = track.lineType;
                spreadLabel.setVisibility(lineType ? View.GONE : View.VISIBLE);
                spreadSlider.setVisibility(!lineType ? View.VISIBLE : View.GONE);
                updatingControls = false;
            }
        }
    }

    /**
     * Adds or removes the full-screen overlay window.
     */
    public final void setOverlayVisible(boolean visible) {
        // Acts only on a change of state; showing while already shown, or hiding while hidden, has
        // no effect.
        if (visible && !overlayShown) {
            FzxActivity.overlayView = new SpinnerView(this);
            // The window type is TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE before that;
            // adding either needs the draw-over-other-apps permission, or addView throws.
            // NOT_FOCUSABLE and NOT_TOUCHABLE pass key and touch input to whatever lies beneath
            // the overlay.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= 26
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            windowManager.addView(FzxActivity.overlayView, params);
            overlayShown = true;
            return;
        }
        if (!visible && overlayShown) {
            SpinnerView view = FzxActivity.overlayView;
            // If the flag is set but the view is null, both the flag and the view are left
            // unchanged.
            if (view != null) {
                windowManager.removeView(view);
                FzxActivity.overlayView = null;
                overlayShown = false;
            }
        }
    }

    /**
     * applyDimension multiplies dp by the density, and the cast truncates: 8dp at density 1.33125
     * is 10.65, which becomes 10.
     */
    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        // With decor fitting turned off and both bars transparent, content draws behind the system
        // bars.
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper keyboardController = new WindowInsetsHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers insetsController;
        // One controller per API tier (35 and up, 30 to 34, 26 to 29, below 26) applies the
        // light-bar setting. All of them share the WindowInsetsHelper built on the decor view.
        if (sdk >= 35) {
            insetsController = new Api35InsetsController(window, keyboardController);
        } else if (sdk >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, keyboardController);
        } else if (sdk >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, keyboardController);
        } else {
            insetsController = new WindowFlagsController(window, keyboardController);
        }
        // Light bars, with dark icons, are requested unless night mode is on.
        boolean lightBars = !((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES);
        insetsController.setLightStatusBars(lightBars);
        insetsController.setLightNavigationBars(lightBars);
        setContentView(R.layout.activity_fzx);

        // A single TypedValue is reused, so each data value is read right after its
        // resolveAttribute call, before the next call overwrites it.
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        primaryColor = value.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceVariant, value, true);
        surfaceVariantColor = value.data;
        getTheme().resolveAttribute(R.attr.colorOnSurface, value, true);
        getTheme().resolveAttribute(R.attr.colorOnSurfaceVariant, value, true);
        // Used as the text colour of unselected tabs.
        tabTextColor = value.data;

        CopyOnWriteArrayList list = tracks;
        // Seeds one track only when the shared list is empty, so existing tracks survive
        // recreation. Its name is a prefix from AppUtils2.decodeText followed by nextTrackNumber,
        // which is then incremented.
        if (list.isEmpty()) {
            list.add(new Track(AppUtils2.decodeText(1533879691, "") + nextTrackNumber++));
        }
        windowManager = (WindowManager) getSystemService(AppUtils2.decodeText(188171751, ""));

        // Each id must exist in R.layout.activity_fzx; findViewById returns null for a missing id,
        // and the first use below would then fail.
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        overlaySwitch = (MaterialSwitch) findViewById(R.id.switch_overlay);
        trackTabsContainer = (LinearLayout) findViewById(R.id.track_tabs_container);
        addTrackButton = (MaterialButton) findViewById(R.id.btn_add_track);
        deleteTrackButton = (MaterialButton) findViewById(R.id.btn_delete_track);
        currentEditLabel = (TextView) findViewById(R.id.tv_current_edit_label);
        spreadLabel = (TextView) findViewById(R.id.tv_spread_label);
        countSlider = (Slider) findViewById(R.id.slider_count);
        fanAngleSlider = (Slider) findViewById(R.id.slider_fan_angle);
        lineTypeSwitch = (MaterialSwitch) findViewById(R.id.switch_line_type);
        alphaSlider = (Slider) findViewById(R.id.slider_alpha);
        angleSlider = (Slider) findViewById(R.id.slider_angle);
        rangeSlider = (Slider) findViewById(R.id.slider_range);
        spreadSlider = (Slider) findViewById(R.id.slider_spread);
        offsetSlider = (Slider) findViewById(R.id.slider_offset);

        toolbar.setNavigationOnClickListener(new ActionClickListener2(this, 0));

        TypedValue colorValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, colorValue, true);
        int surfaceContainerHighColor = colorValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, colorValue, true);
        int surfaceColor = colorValue.data;
        // One-element arrays serve as mutable holders that AppBarColorListener shares across its
        // offset callbacks.
        boolean[] liftedState = {false};
        ValueAnimator[] colorAnimator = {null};
        appBar.addOnOffsetChangedListener(new AppBarColorListener(this, liftedState, colorAnimator, surfaceColor, surfaceContainerHighColor, 3));

        // The checked state is set before the listener is attached, so restoring the static
        // overlay state does not trigger it.
        overlaySwitch.setChecked(overlayShown);
        overlaySwitch.setOnCheckedChangeListener(new FzxSwitchListener(this, 0));
        addTrackButton.setOnClickListener(new ActionClickListener2(this, 1));
        deleteTrackButton.setOnClickListener(new ActionClickListener2(this, 2));
        // These listeners are attached before loadTrackIntoControls runs, which is why that method
        // raises updatingControls.
        countSlider.addOnChangeListener(new SliderChangeListener2(2));
        fanAngleSlider.addOnChangeListener(new SliderChangeListener2(3));
        alphaSlider.addOnChangeListener(new TrackSliderListener(this, 0));
        angleSlider.addOnChangeListener(new TrackSliderListener(this, 1));
        rangeSlider.addOnChangeListener(new TrackSliderListener(this, 2));
        spreadSlider.addOnChangeListener(new TrackSliderListener(this, 3));
        offsetSlider.addOnChangeListener(new TrackSliderListener(this, 4));
        lineTypeSwitch.setOnCheckedChangeListener(new FzxSwitchListener(this, 1));
        // The tabs are built first and the control values loaded second, both after every view
        // above has been found.
        refreshTrackTabs();
        loadTrackIntoControls();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        setOverlayVisible(false);
    }

    /**
     * True only when 0 <= currentTrackIndex < tracks.size(), so it is false whenever the list is
     * empty.
     */
    public final boolean hasValidSelection() {
        int index = currentTrackIndex;
        return index >= 0 && index < tracks.size();
    }

    /**
     * Rebuilds the track tab row and updates the "currently editing" label.
     */
    public final void refreshTrackTabs() {
        // The row is rebuilt from scratch so each tab's index matches its list position after
        // tracks are added or removed.
        trackTabsContainer.removeAllViews();
        CopyOnWriteArrayList list = tracks;
        for (int i = 0; i < list.size(); i++) {
            Track track = (Track) list.get(i);
            boolean selected = i == currentTrackIndex;
            TextView tab = new TextView(this);
            tab.setText(track.name);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            // -1 is 0xFFFFFFFF, opaque white, shown on the primary-coloured selected tab; other
            // tabs use tabTextColor on surfaceVariantColor.
            tab.setTextColor(selected ? -1 : tabTextColor);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setGravity(Gravity.CENTER);
            GradientDrawable drawable = ViewUtils.paddedBackground(tab, dpToPx(16.0F), dpToPx(8.0F), dpToPx(16.0F), dpToPx(8.0F));
            // The corner radius uses the untruncated float, so 16dp at density 2.75 gives 44.0px.
            drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
            drawable.setColor(selected ? primaryColor : surfaceVariantColor);
            tab.setBackground(drawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = dpToPx(8.0F);
            tab.setLayoutParams(params);
            // The listener captures position i when the tab is built, so the row must be rebuilt
            // whenever the size or order of the list changes.
            tab.setOnClickListener(new IndexClickListener(this, i, 1));
            trackTabsContainer.addView(tab);
        }
        int index = currentTrackIndex;
        // The label changes only for a valid index; otherwise it keeps its previous text.
        if (index >= 0 && index < list.size()) {
            // The label text is a prefix from AppUtils2.decodeText followed by the track's name.
            currentEditLabel.setText(AppUtils2.decodeText(1324607317, "") + ((Track) list.get(currentTrackIndex)).name);
        }
    }
}
