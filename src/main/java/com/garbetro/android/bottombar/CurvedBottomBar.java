/*
 * Draws a bottom navigation bar whose top edge dips into a curved notch under a floating,
 * liquid-filled circle indicator, with icons and labels laid out in equal-width slots. Items are
 * added with addItem, filtered by visibility into visibleItems, and selectedIndex points into that
 * list. Taps go from onTouchEvent to selectItem, which may switch the host activity's fragment and
 * then either snaps the indicator or starts spring motion. scheduleFrame posts doFrame, which
 * steps the springs, item scales and wave phase, invalidates, and posts itself again for as long
 * as the view is attached and visible; onDraw reads that shared state on every frame.
 */
package com.garbetro.android.bottombar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;

import com.garbetro.android.MainActivity;
import com.garbetro.android.R;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import app.core.BaseFragment;
import app.core.DrawableItem;
import app.core.MenuItemClickListener3;
import app.core.MathUtils;
import app.core.OnItemReselectedListener;
import app.core.OnItemSelectedListener;
import app.core.StringDecoder;

/**
 * The view is its own Choreographer frame callback, so doFrame runs on the UI thread between posts
 * made by scheduleFrame and by doFrame itself.
 */
public class CurvedBottomBar extends View implements Choreographer.FrameCallback {
    /**
     * The selected icon gets the checked and selected states so selector drawables show their
     * active look; every other icon gets EMPTY_STATE.
     */
    public static final int[] CHECKED_SELECTED_STATE = {android.R.attr.state_checked, android.R.attr.state_selected};
    public static final int[] EMPTY_STATE = {};

    /**
     * items keeps every added item in insertion order, hidden ones included; visibleItems is the
     * subset that is drawn and hit-tested, and every slot index in this class refers to
     * visibleItems.
     */
    public final ArrayList<DrawableItem> items = new ArrayList<>();
    public final ArrayList<DrawableItem> visibleItems = new ArrayList<>();
    /**
     * Index into visibleItems, not into items; it is re-derived by id whenever visibleItems is
     * rebuilt.
     */
    public int selectedIndex = 0;
    public OnItemSelectedListener onItemSelectedListener;
    public OnItemReselectedListener onItemReselectedListener;
    /**
     * Read once from uiMode at construction, so the paints keep this mode until the view is
     * created again.
     */
    public final boolean isDarkMode;
    /**
     * The bar's top edge sits at barHeight from the view top and the space above it only holds the
     * circle; totalHeight is the depth of the bar body below that edge.
     */
    public final float barHeight;
    public final float totalHeight;
    public final float circleRadius;
    public final float cutoutWidth;
    public final float restCutoutDepth;
    public final float strokeWidth;
    public final float restWaveAmplitude;
    public final int iconSize;
    public final int surfaceColor;
    public final int primaryColor;
    public final int activeColor;
    public final int inactiveColor;
    public final int labelColor;
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint waveFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcShadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path barPath = new Path();
    public final Path circlePath = new Path();
    public final Path wavePath = new Path();
    public final RectF circleBounds = new RectF();
    public final RectF arcBounds = new RectF();
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * A negative value means the indicator has not been placed yet; onDraw then places it, and
     * selectItem snaps instead of animating and skips the navigation step.
     */
    public float indicatorX = -1f;
    public float targetX = -1f;
    /**
     * Spring velocities are in pixels per second and are integrated in doFrame.
     */
    public float indicatorVelocity = 0f;
    /**
     * Vertical offset of the circle from rest: negative means lifted above rest, positive means
     * sunk below it after landing.
     */
    public float bumpOffset = 0f;
    public float bumpVelocity = 0f;
    /**
     * Current notch depth, which follows restCutoutDepth and moves with the bump in doFrame.
     */
    public float cutoutDepth;
    public float cutoutVelocity = 0f;
    /**
     * Squash and stretch factors applied to the circle and all of its layers in onDraw.
     */
    public float circleScaleX = 1f;
    public float circleScaleY = 1f;
    /**
     * Rotation in degrees applied only to the wave layers, so the liquid appears to lean.
     */
    public float tiltAngle = 0f;
    public float tiltVelocity = 0f;
    /**
     * waveAmplitude is in pixels and decays back to restWaveAmplitude; wavePhase is in radians and
     * is wrapped at one full turn.
     */
    public float waveAmplitude;
    public float wavePhase = 0f;
    /**
     * Six dots; all five arrays are read at the same index, and the draw loop runs over
     * dotXFactors.length. The X and Y factors are fractions of the circle's horizontal and
     * vertical radii, measured from its centre.
     */
    public final float[] dotXFactors = {-0.46f, 0.44f, -0.18f, 0.26f, -0.52f, 0.50f};
    public final float[] dotYFactors = {-0.38f, -0.32f, -0.56f, 0.24f, 0.16f, -0.02f};
    public final float[] dotSizes = {1.55f, 1.35f, 1.15f, 1.45f, 1.20f, 1.10f};
    public final float[] dotPhaseOffsets = {0f, 1.3f, 2.7f, 4.1f, 5.2f, 3.4f};
    public final float[] dotSpeeds = {2.1f, 2.7f, 1.8f, 2.4f, 3.0f, 2.2f};
    /**
     * Running time in seconds that drives dot wander and pulse.
     */
    public float idlePhase = 0f;
    /**
     * Parallax shift of the dots, pushed opposite to the indicator's velocity.
     */
    public float dotOffsetX = 0f;
    public float dotOffsetY = 0f;
    /**
     * isAnimating gates the spring integration; frameScheduled stops scheduleFrame from posting
     * twice and lets doFrame ignore a callback after cancellation; a lastFrameTime of 0 means the
     * next frame only records a time base.
     */
    public boolean isAnimating = false;
    public boolean frameScheduled = false;
    public long lastFrameTime = 0L;
    /**
     * Down position, used on ACTION_UP to tell a tap from a drag.
     */
    public float touchDownX;
    public float touchDownY;

    public CurvedBottomBar(Context context) {
        this(context, null);
    }

    public CurvedBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All sizes are given in dp and converted with the display density, and all colours come from
     * theme attributes with fallbacks, so the paints are fully set up before the first draw.
     */
    public CurvedBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int nightFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        this.isDarkMode = nightFlags == Configuration.UI_MODE_NIGHT_YES;
        this.barHeight = dpToPx(60f);
        this.totalHeight = dpToPx(78f);
        this.circleRadius = dpToPx(33f);
        this.cutoutWidth = dpToPx(64f);
        this.restCutoutDepth = dpToPx(46f);
        this.cutoutDepth = this.restCutoutDepth;
        this.strokeWidth = dpToPx(1.3f);
        this.restWaveAmplitude = dpToPx(1.8f);
        this.waveAmplitude = this.restWaveAmplitude;
        this.iconSize = (int) dpToPx(28f);
        // The fallback text is parsed by Color.parseColor before the theme is checked, so it is
        // evaluated even when the theme attribute resolves.
        String surfaceFallback = StringDecoder.decodeText(1221045096, "");
        {
            // Tries colorSurfaceContainerHigh, then colorSurface, and only then the parsed
            // fallback.
            this.surfaceColor = getThemeColor(context, R.attr.colorSurfaceContainerHigh,
                    getThemeColor(context, R.attr.colorSurface, Color.parseColor(surfaceFallback)));
        }
        String primaryFallback = StringDecoder.decodeText(1275140075, "");
        {
            this.primaryColor = getThemeColor(context, R.attr.colorPrimary, Color.parseColor(primaryFallback));
        }
        this.activeColor = getThemeColor(context, R.attr.colorOnSurface, Color.WHITE);
        this.inactiveColor = getThemeColor(context, R.attr.colorOnSurfaceVariant, Color.GRAY);
        this.labelColor = getThemeColor(context, R.attr.colorOnSurface, Color.WHITE);
        this.barPaint.setStyle(Paint.Style.FILL);
        this.barPaint.setColor(this.surfaceColor);
        // The shadow gradient is centred at the origin because onDraw translates the canvas to the
        // circle centre first; 1.24 matches the radius used in that drawCircle call.
        float shadowRadius = this.circleRadius * 1.24f;
        this.shadowPaint.setStyle(Paint.Style.FILL);
        int[] shadowIntColors = new int[]{
                Color.argb(this.isDarkMode ? 48 : 34, 0, 0, 0),
                Color.argb(this.isDarkMode ? 16 : 12, 0, 0, 0),
                Color.TRANSPARENT
        };
        // Solid to 55% of the radius, fading to fully transparent at the rim.
        float[] shadowPositions = new float[]{0.55f, 0.80f, 1f};
        this.shadowPaint.setShader(new RadialGradient(0f, 0f, shadowRadius, shadowIntColors, shadowPositions, Shader.TileMode.CLAMP));
        this.highlightPaint.setStyle(Paint.Style.FILL);
        float highlightRadius = this.circleRadius;
        // A nearly transparent white centre, ending in a ring tinted with the primary colour at
        // the rim.
        int[] highlightIntColors = new int[]{
                Color.argb(this.isDarkMode ? 8 : 14, 255, 255, 255),
                Color.argb(this.isDarkMode ? 15 : 18, 255, 255, 255),
                withAlpha(this.primaryColor, this.isDarkMode ? 32 : 44)
        };
        float[] highlightPositions = new float[]{0f, 0.72f, 1f};
        this.highlightPaint.setShader(new RadialGradient(0f, 0f, highlightRadius, highlightIntColors, highlightPositions, Shader.TileMode.CLAMP));
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(strokeWidth);
        int glassHighlight;
        int glassMid;
        int glassLow;
        // Night and day modes pick different stops for the glass border and different colours for
        // the arcs and dots.
        if (isDarkMode) {
            glassHighlight = Color.argb(145, 232, 242, 255);
            glassMid = withAlpha(primaryColor, 64);
            glassLow = withAlpha(primaryColor, 130);
            arcPaint.setColor(Color.argb(110, 240, 248, 255));
            arcShadePaint.setColor(Color.argb(52, 240, 248, 255));
            dotPaint.setColor(Color.rgb(245, 250, 255));
            dotGlowPaint.setColor(blendColors(0.35f, primaryColor, Color.WHITE));
        } else {
            // In light mode, 24% of the parsed colour is blended into the primary, and that mix
            // tints the border, the shade arc and the dot glow.
            String mixColorText = StringDecoder.decodeText(1265148409, "");
            int mixedColor = blendColors(0.24f, primaryColor, Color.parseColor(mixColorText));
            glassHighlight = withAlpha(mixedColor, 158);
            glassMid = withAlpha(primaryColor, 86);
            glassLow = withAlpha(mixedColor, 138);
            arcPaint.setColor(Color.argb(175, 255, 255, 255));
            arcShadePaint.setColor(withAlpha(mixedColor, 65));
            dotPaint.setColor(Color.WHITE);
            dotGlowPaint.setColor(mixedColor);
        }
        // The diagonal gradient runs from top-left to bottom-right in the circle's local
        // coordinates, which again relies on the translate done in onDraw.
        this.borderPaint.setShader(new LinearGradient(-circleRadius * 0.7f, -circleRadius * 0.85f, circleRadius * 0.7f, circleRadius * 0.85f, new int[]{glassHighlight, glassMid, glassLow}, new float[]{0f, 0.48f, 1f}, Shader.TileMode.CLAMP));
        this.wavePaint.setStyle(Paint.Style.FILL);
        this.wavePaint.setColor(withAlpha(this.primaryColor, this.isDarkMode ? 66 : 72));
        this.waveFillPaint.setStyle(Paint.Style.FILL);
        this.waveFillPaint.setColor(withAlpha(this.primaryColor, this.isDarkMode ? 118 : 128));
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setStrokeWidth(dpToPx(1.25f));
        this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
        this.arcShadePaint.setStyle(Paint.Style.STROKE);
        this.arcShadePaint.setStrokeWidth(dpToPx(0.95f));
        this.arcShadePaint.setStrokeCap(Paint.Cap.ROUND);
        this.dotGlowPaint.setStyle(Paint.Style.FILL);
        this.dotPaint.setStyle(Paint.Style.FILL);
        // A 14sp label, drawn centred on each slot's x.
        this.labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()));
        this.labelPaint.setTypeface(Typeface.DEFAULT);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setColor(this.labelColor);
        // The area above the bar edge has to stay see-through so only the curved shape and the
        // circle show.
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * resolveAttribute with resolveRefs set to true follows references, and data then holds the
     * colour int; if the attribute is missing, the fallback is returned.
     */
    public static int getThemeColor(Context context, int attr, int fallback) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return typedValue.data;
        }
        return fallback;
    }

    /**
     * Linear per-channel mix where ratio 0 gives fromColor and 1 gives toColor; the result is
     * always opaque. Example: ratio 0.24 with red channels 200 and 100 gives 200·0.76 + 100·0.24 =
     * 176.
     */
    public static int blendColors(float ratio, int fromColor, int toColor) {
        float mirror = 1f - ratio;
        int red = (int) (Color.red(fromColor) * mirror + Color.red(toColor) * ratio);
        int green = (int) (Color.green(fromColor) * mirror + Color.green(toColor) * ratio);
        int blue = (int) (Color.blue(fromColor) * mirror + Color.blue(toColor) * ratio);
        return Color.rgb(red, green, blue);
    }

    /**
     * Replaces only the alpha byte; alpha is masked to 8 bits, so 300 becomes 44.
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /**
     * The item is appended to both lists, so it is always shown; its scale starts at 1 only when
     * it lands at selectedIndex, which makes the first item start fully selected when
     * selectedIndex is 0.
     */
    public final void addItem(int id, int drawableRes, String label) {
        Drawable icon = getContext().getDrawable(drawableRes);
        DrawableItem item = new DrawableItem(id, label, icon);
        if (item.icon != null) {
            // With the view as callback, animated state changes of the icon can invalidate this
            // view; verifyDrawable accepts these icons.
            item.icon.setCallback(this);
        }
        items.add(item);
        item.scale = visibleItems.size() == selectedIndex ? 1f : 0f;
        visibleItems.add(item);
        updateItemStates(false);
        invalidate();
    }

    /**
     * Only the item with id nav_chat is toggled. Nothing happens if that item is absent or already
     * in the requested state.
     */
    public final void setChatItemVisible(boolean visible) {
        DrawableItem chatItem = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == R.id.nav_chat) {
                chatItem = items.get(i);
                break;
            }
        }
        if (chatItem == null || chatItem.visible == visible) return;
        // The id is read before rebuilding, because selectedIndex refers to the old visibleItems
        // list.
        int selectedId = getSelectedItemId();
        chatItem.visible = visible;
        // Rebuilds visibleItems from items so the original order is kept.
        visibleItems.clear();
        for (int i = 0; i < items.size(); i++) {
            DrawableItem item = items.get(i);
            if (item.visible) visibleItems.add(item);
        }
        // If the selected item was the one just hidden, its id is not found and the selection
        // falls back to slot 0.
        int newIndex = 0;
        for (int i = 0; i < visibleItems.size(); i++) {
            if (visibleItems.get(i).id == selectedId) { newIndex = i; break; }
        }
        selectedIndex = visibleItems.isEmpty() ? 0 : newIndex;
        for (int i = 0; i < visibleItems.size(); i++) {
            visibleItems.get(i).scale = (i == selectedIndex) ? 1f : 0f;
        }
        updateItemStates(false);
        // Slot positions change when the item count changes, so the indicator is snapped and all
        // motion is cleared instead of animated.
        if (getWidth() > 0 && !visibleItems.isEmpty()) {
            float cx = getItemCenterX(selectedIndex);
            targetX = indicatorX = cx;
            indicatorVelocity = 0f; bumpOffset = 0f; bumpVelocity = 0f;
            cutoutDepth = restCutoutDepth; cutoutVelocity = 0f;
            circleScaleX = 1f; circleScaleY = 1f;
            tiltAngle = 0f; tiltVelocity = 0f;
            dotOffsetX = 0f; dotOffsetY = 0f;
            waveAmplitude = restWaveAmplitude; isAnimating = false;
        }
        invalidate();
    }

    /**
     * With animate false, jumpToCurrentState finishes any state-list transition at once.
     */
    public final void updateItemStates(boolean animate) {
        for (int index = 0; index < visibleItems.size(); index++) {
            DrawableItem item = visibleItems.get(index);
            if (item.icon != null) {
                item.icon.setState(index == selectedIndex ? CHECKED_SELECTED_STATE : EMPTY_STATE);
                if (!animate) item.icon.jumpToCurrentState();
            }
        }
    }

    public final float getItemCenterX(int index) {
        if (visibleItems.isEmpty()) return 0f;
        // Equal slots across the width. Example: width 1080 with 4 items gives a slot of 270, so
        // index 2 is centred at 540 + 135 = 675.
        float slot = getWidth() / (float) visibleItems.size();
        return index * slot + slot * 0.5f;
    }

    /**
     * Finds the target by id in visibleItems, may run the host navigation, then either snaps the
     * indicator or launches the bump spring and starts frames.
     */
    public final void selectItem(int selectedId, boolean indicatorAnimation) {
        float newItemX;
        int tabDistance;
        float bumpStrength;
        int targetIndex = -1;
        for (int i = 0; i < visibleItems.size(); i++) { if (visibleItems.get(i).id == selectedId) { targetIndex = i; break; } }
        // Ids that are not visible are ignored without any change.
        if (targetIndex == -1) return;
        if (targetIndex == selectedIndex && indicatorX >= 0) {
            // Reselecting the current tab makes no callback; it only reads MainActivity state
            if (onItemReselectedListener != null) {
                int reselectState = MainActivity.STATE_DEFAULT;
            }
            return;
        }
        // Navigation only runs when a listener is set and the indicator has already been placed,
        // so a selection made before the first layout or draw does not switch fragments.
        if (onItemSelectedListener != null && indicatorX >= 0f) {
            MainActivity activity = ((MenuItemClickListener3) onItemSelectedListener).activity;
            // A blocked chat tab returns before selectedIndex changes, so the bar stays on the
            // current tab.
            if (selectedId == R.id.nav_chat && !activity.chatEnabled) return;
            NavigationView navigationView = activity.navigationView;
            if (navigationView != null) {
                navigationView.setCheckedItem(selectedId);
            }
            BaseFragment fragment;
            String title;
            if (selectedId == R.id.nav_home) {
                fragment = activity.currentFragment;
                title = StringDecoder.decodeText(1513074568, "");
            } else if (selectedId == R.id.nav_features) {
                fragment = activity.featuresFragment;
                title = StringDecoder.decodeText(1513495593, "");
            } else if (selectedId == R.id.nav_chat) {
                fragment = activity.chatFragment;
                title = StringDecoder.decodeText(1513323528, "");
            } else if (selectedId == R.id.nav_mine) {
                fragment = activity.mineFragment;
                title = StringDecoder.decodeText(1513146500, "");
            } else {
                fragment = null;
                title = "";
            }
            // An id with no matching fragment returns before the indicator moves.
            if (fragment == null) return;
            activity.switchFragment(fragment);
            activity.toolbarTitle.setText(title);
            // Bring hidden top and bottom bars back into view
            if (activity.bottomBarHidden) {
                activity.bottomBarHidden = false;
                activity.scrollOffset = 0f;
                View topBar = activity.appBarLayout;
                if (topBar != null) {
                    topBar.animate().translationY(0f).setDuration(250L).start();
                }
                View bottomBar = activity.bottomBar;
                if (bottomBar != null) {
                    bottomBar.animate().translationY(0f).setDuration(250L).start();
                }
            }
        }
        // The distance is taken before selectedIndex is overwritten; a jump of more than one slot
        // gets the stronger kick below.
        tabDistance = Math.abs(targetIndex - selectedIndex);
        selectedIndex = targetIndex;
        // Before layout there are no slot positions, so only states and scales are set;
        // onSizeChanged or onDraw places the indicator later.
        if (getWidth() <= 0) {
            updateItemStates(false);
            for (int i = 0; i < visibleItems.size(); i++) visibleItems.get(i).scale = (i == selectedIndex) ? 1f : 0f;
            invalidate();
            return;
        }
        newItemX = getItemCenterX(targetIndex);
        // Snap path, used when animation is off or the indicator was never placed: every spring is
        // reset to rest in one step.
        if (!indicatorAnimation || indicatorX < 0f) {
            updateItemStates(false);
            indicatorX = newItemX; targetX = newItemX;
            indicatorVelocity = 0f; bumpOffset = 0f; bumpVelocity = 0f;
            cutoutDepth = restCutoutDepth; cutoutVelocity = 0f;
            circleScaleX = 1f; circleScaleY = 1f;
            tiltAngle = 0f; tiltVelocity = 0f;
            dotOffsetX = 0f; dotOffsetY = 0f;
            waveAmplitude = restWaveAmplitude; isAnimating = false;
            for (int i = 0; i < visibleItems.size(); i++) visibleItems.get(i).scale = (i == selectedIndex) ? 1f : 0f;
            invalidate();
            return;
        }
        updateItemStates(true);
        targetX = newItemX;
        // Negative velocity means upward. Math.min keeps a stronger upward velocity that is
        // already running. Example at density 3: 310dp gives 930 px/s, so bumpVelocity becomes at
        // most -930.
        bumpStrength = dpToPx(tabDistance > 1 ? 360f : 310f);
        bumpVelocity = Math.min(bumpVelocity, -bumpStrength);
        // Raises the wave to at least 7.8dp for the trip; doFrame lets it decay afterwards.
        waveAmplitude = Math.max(waveAmplitude, dpToPx(7.8f));
        isAnimating = true;
        scheduleFrame();
    }

    /**
     * Posts only when the view is attached and visible, and only one callback at a time.
     */
    public final void scheduleFrame() {
        if (frameScheduled) return;
        if (!isAttachedToWindow()) return;
        if (getVisibility() != VISIBLE) return;
        frameScheduled = true;
        // Resetting the time base makes the first doFrame only record its timestamp, so a pause
        // does not show up as one huge dt.
        lastFrameTime = 0L;
        Choreographer.getInstance().postFrameCallback(this);
    }

    public final float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Builds 15 points across 2·radius that follow one full sine period shifted by phase, then
     * closes the path down to bottomY into a filled shape. wavePath is reused on each call.
     */
    public final void drawWave(android.graphics.Canvas canvas, float centerX, float topY, float radius,
                               float bottomY, float amplitude, float phase, Paint paint) {
        int steps = 14;
        float left = centerX - radius;
        float right = centerX + radius;
        float stepWidth = 2f * radius / steps;
        wavePath.reset();
        for (int step = 0; step <= steps; step++) {
            float progress = step / (float) steps;
            float x = step * stepWidth + left;
            float y = topY + (float) Math.sin(progress * 6.2831855f + phase) * amplitude;
            if (step == 0) wavePath.moveTo(x, y);
            else wavePath.lineTo(x, y);
        }
        wavePath.lineTo(right, bottomY);
        wavePath.lineTo(left, bottomY);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || visibleItems.isEmpty()) return;
        float position = getItemCenterX(selectedIndex);
        targetX = indicatorX = position;
        indicatorVelocity = 0f; bumpOffset = 0f; bumpVelocity = 0f;
        cutoutDepth = restCutoutDepth; cutoutVelocity = 0f;
        circleScaleX = 1f; circleScaleY = 1f;
        tiltAngle = 0f; tiltVelocity = 0f;
        dotOffsetX = 0f; dotOffsetY = 0f;
        waveAmplitude = restWaveAmplitude; isAnimating = false;
        for (int i = 0; i < visibleItems.size(); i++) { visibleItems.get(i).scale = i == selectedIndex ? 1f : 0f; }
        updateItemStates(false);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = (int) (barHeight + totalHeight + getPaddingBottom() + 0.5f);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
    }

    // ──────────────────────────────────────────────────────────────
    //  DRAW
    // ──────────────────────────────────────────────────────────────
    @Override
    public final void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0 || visibleItems.isEmpty()) return;

        // Lazy placement for the case where onSizeChanged ran before any items were added.
        if (indicatorX < 0f) {
            targetX = indicatorX = getItemCenterX(selectedIndex);
        }
        float indicatorCenterX = indicatorX;
        // Notch width scales with depth: full cutoutWidth at rest depth (ratio 1), down to 82% of
        // it as the depth nears 0.
        float cutoutRatio = cutoutDepth / restCutoutDepth;
        float currentCutoutWidth = cutoutWidth * (0.82f + cutoutRatio * 0.18f);

        // The top edge runs at barHeight, dips down through two mirrored cubic curves to
        // cutoutDepth under the indicator across a span of 2·currentCutoutWidth, and the shape is
        // then filled down to the view bottom.
        barPath.reset();
        barPath.moveTo(0f, barHeight);
        barPath.lineTo(indicatorCenterX - currentCutoutWidth, barHeight);
        barPath.cubicTo(
                indicatorCenterX - currentCutoutWidth * 0.46f, barHeight,
                indicatorCenterX - currentCutoutWidth * 0.54f, barHeight + cutoutDepth,
                indicatorCenterX, barHeight + cutoutDepth
        );
        barPath.cubicTo(
                indicatorCenterX + currentCutoutWidth * 0.54f, barHeight + cutoutDepth,
                indicatorCenterX + currentCutoutWidth * 0.46f, barHeight,
                indicatorCenterX + currentCutoutWidth, barHeight
        );
        barPath.lineTo(viewWidth, barHeight);
        barPath.lineTo(viewWidth, viewHeight);
        barPath.lineTo(0f, viewHeight);
        barPath.close();
        canvas.drawPath(barPath, barPaint);

        // The circle rests 5dp below the bar edge; bumpOffset moves it from there.
        float baseCenterY = barHeight + dpToPx(5f);
        float circleCenterY = baseCenterY + bumpOffset;
        float sx = circleScaleX, sy = circleScaleY;
        float rw = circleRadius * sx, rh = circleRadius * sy;
        float left = indicatorCenterX - rw, top = circleCenterY - rh;
        float right = indicatorCenterX + rw, bottom = circleCenterY + rh;
        circleBounds.set(left, top, right, bottom);

        // The shadow sits 3dp lower than the circle and is scaled the same way, so it squashes
        // with it.
        canvas.save();
        canvas.translate(indicatorCenterX, circleCenterY + dpToPx(3f));
        canvas.scale(circleScaleX, circleScaleY);
        canvas.drawCircle(0f, 0f, circleRadius * 1.24f, shadowPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(indicatorCenterX, circleCenterY);
        canvas.scale(circleScaleX, circleScaleY);
        canvas.drawCircle(0f, 0f, circleRadius, highlightPaint);
        canvas.restore();

        // circleBounds is already scaled, so clipping to it keeps the waves and dots inside the
        // deformed circle. The outer save holds the clip and the inner one the rotation, and they
        // are restored in reverse order.
        circlePath.reset();
        circlePath.addOval(circleBounds, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circlePath);
        canvas.save();
        canvas.rotate(tiltAngle, indicatorCenterX, circleCenterY);
        // The water level is 14% of the vertical radius below the centre. The wave is made 1.55
        // times wider than the larger radius so the tilted shape still covers the clip.
        float waterLevel = circleCenterY + rh * 0.14f;
        float waveRadius = Math.max(rw, rh) * 1.55f;
        float waveBottom = circleCenterY + rh * 1.65f;
        // The back layer sits 1.5dp higher, with 85% of the amplitude and a phase 2.1 radians
        // ahead, so the two layers do not line up.
        drawWave(canvas, indicatorCenterX, waterLevel - dpToPx(1.5f), waveRadius, waveBottom,
                waveAmplitude * 0.85f, wavePhase + 2.1f, wavePaint);
        drawWave(canvas, indicatorCenterX, waterLevel + dpToPx(1f), waveRadius, waveBottom,
                waveAmplitude, wavePhase, waveFillPaint);
        canvas.restore();
        float dotTravel = dpToPx(2.4f);
        // Each dot wanders within dotTravel around its fixed spot, and its parallax weight grows
        // with its index (0.70, 0.82, up to 1.30). The pulse swings between 0.25 and 1.0, which
        // scales the radius by 0.9125 to 1.1 and also sets both alphas.
        for (int dotIndex = 0; dotIndex < dotXFactors.length; dotIndex++) {
            float phase = dotPhaseOffsets[dotIndex];
            float wanderX = (float) Math.cos(idlePhase * 0.85f + phase) * dotTravel;
            float wanderY = (float) Math.sin(idlePhase * 1.15f + phase) * dotTravel;
            float baseX = indicatorCenterX + rw * dotXFactors[dotIndex] + wanderX;
            float baseY2 = circleCenterY + rh * dotYFactors[dotIndex] + wanderY;
            float parallaxX = baseX + dotOffsetX * (0.70f + dotIndex * 0.12f);
            float parallaxY = baseY2 + dotOffsetY * (0.70f + dotIndex * 0.12f);
            float pulse = 0.625f + (float) Math.sin(idlePhase * dotSpeeds[dotIndex] + phase) * 0.375f;
            float dotRadius = dpToPx(dotSizes[dotIndex]) * (0.85f + pulse * 0.25f);
            int glowAlpha = (int) ((isDarkMode ? 76 : 86) * pulse);
            dotGlowPaint.setAlpha(glowAlpha);
            canvas.drawCircle(parallaxX, parallaxY, dotRadius * 2.45f, dotGlowPaint);
            int dotAlpha = (int) ((isDarkMode ? 215 : 230) * pulse);
            dotPaint.setAlpha(dotAlpha);
            canvas.drawCircle(parallaxX, parallaxY, dotRadius, dotPaint);
        }
        // Removes the circle clip, so the arcs below are drawn unclipped, inside bounds inset by
        // 4.5dp.
        canvas.restore();
        float arcInset = dpToPx(4.5f);
        arcBounds.set(left + arcInset, top + arcInset, right - arcInset, bottom - arcInset);
        // Canvas angles run clockwise from 3 o'clock: the highlight arc covers 64° of the upper
        // left, and the shade arc covers 34° of the lower right.
        canvas.drawArc(arcBounds, -142f, 64f, false, arcPaint);
        canvas.drawArc(arcBounds, 28f, 34f, false, arcShadePaint);

        canvas.save();
        canvas.translate(indicatorCenterX, circleCenterY);
        canvas.scale(circleScaleX, circleScaleY);
        // The radius is inset by half the stroke so the stroke's outer edge meets circleRadius.
        canvas.drawCircle(0f, 0f, circleRadius - strokeWidth * 0.5f, borderPaint);
        canvas.restore();

        // Resting icons are centred halfway down the bar body, and labels sit 8dp above the bottom
        // of the body.
        float itemCenterY = barHeight + totalHeight * 0.5f;
        float labelY = barHeight + totalHeight
                - dpToPx(8f)
                - labelPaint.getFontMetrics().bottom
                * 0.25f;

        for (int index = 0; index < visibleItems.size(); index++) {
            DrawableItem item = visibleItems.get(index);
            float itemCenterX = getItemCenterX(index);
            float scale = item.scale;

            String title = item.label;
            Drawable icon = item.icon;
            // Only the selected item follows the bump, weighted by its scale; its centre is then
            // blended between the circle position and itemCenterY through MathUtils.interpolate,
            // and its tint goes from inactive at scale 0 to active at scale 1.
            float transitionOffset = index == selectedIndex ? (baseCenterY + bumpOffset * scale) : baseCenterY;
            float centerY = MathUtils.interpolate(transitionOffset, itemCenterY, scale, itemCenterY);
            int tintColor = (Integer) argbEvaluator.evaluate(scale, inactiveColor, activeColor);

            if (icon != null) {
                // The icon grows by up to 6% at full scale; 0.5 is added so the int casts round.
                float drawIconSize = iconSize * (1f + scale * 0.06f) + 0.5f;
                int halfIconSize = (int) (drawIconSize / 2);
                int iconLeft = (int) (itemCenterX - halfIconSize);
                int iconTop = (int) (centerY - halfIconSize);
                icon.setTint(tintColor);
                icon.setBounds(iconLeft, iconTop, iconLeft + (int) drawIconSize, iconTop + (int) drawIconSize);
                icon.draw(canvas);
            }

            // The label fades in over scales 0.15 to 1. Example: scale 0.575 gives 0.425 / 0.85 =
            // 0.5, so alpha is 127.
            if (scale > 0.15f) {
                int labelAlpha = (int) (Math.min(1f, (scale - 0.15f) / 0.85f) * 255f);
                // setColor runs first because setAlpha changes the shared paint, and each label
                // has to start again from full alpha.
                labelPaint.setColor(labelColor);
                labelPaint.setAlpha(labelAlpha);
                canvas.drawText(title, itemCenterX, labelY, labelPaint);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With no items, touches go to the default View handling.
        if (visibleItems.isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Above the bar edge, with a 6dp margin, a touch is taken only within circleRadius
                // + 6dp of the circle centre; returning false lets touches elsewhere reach the
                // views underneath.
                if (event.getY() < barHeight - dpToPx(6f)) {
                    float touchCenterY = barHeight + dpToPx(5f) + bumpOffset;
                    if ((float) Math.hypot(event.getX() - indicatorX, event.getY() - touchCenterY) > circleRadius + dpToPx(6f))
                        return false;
                }
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Accepting the down event is what brings the matching ACTION_UP here.
                return true;
            case MotionEvent.ACTION_UP:
                float movedX = Math.abs(event.getX() - touchDownX);
                float movedY = Math.abs(event.getY() - touchDownY);
                // Counts as a tap only if the finger moved less than 20dp on both axes.
                if (movedX < dpToPx(20f) && movedY < dpToPx(20f)) {
                    float slotWidth = getWidth() / (float) visibleItems.size();
                    // Picks the slot from the x of the up event; the clamp covers x at or past
                    // either edge.
                    int rawIndex = (int) (event.getX() / slotWidth);
                    int clampedIndex = Math.max(0, Math.min(visibleItems.size() - 1, rawIndex));
                    selectItem(visibleItems.get(clampedIndex).id, true);
                    // Reports the click through View's performClick so click listeners and
                    // accessibility hear about it.
                    super.performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // Skips a callback that was still queued when frames were cancelled.
        if (!frameScheduled) return;
        if (lastFrameTime == 0L) {
            lastFrameTime = frameTimeNanos;
            Choreographer.getInstance().postFrameCallback(this);
            return;
        }
        // dt is in seconds and capped at 33ms, so a stall cannot make the springs blow up.
        float dt = (frameTimeNanos - lastFrameTime) / 1_000_000_000f;
        lastFrameTime = frameTimeNanos;
        if (dt > 0.033f) dt = 0.033f;
        if (dt <= 0f) { Choreographer.getInstance().postFrameCallback(this); return; }
        float idleNudge = dpToPx(12.5f);
        if (isAnimating) {
            // Two substeps of half of dt each keep the stiff bump spring stable.
            int stepCount = 2;
            float stepDt = dt / stepCount;
            float bumpSpringStiffness = dpToPx(2150f);
            float bumpDamping = 15.5f;
            float indicatorStiffness = 125f;
            float indicatorDamping = 18.5f;
            float minCutout = dpToPx(4f), maxCutout = dpToPx(64f);
            for (int i = 0; i < stepCount; i++) {
                // Damped spring toward targetX; with stiffness 125 and damping 18.5 the motion
                // slightly overshoots before it settles.
                float xError = targetX - indicatorX;
                float xAccel = indicatorStiffness * xError - indicatorDamping * indicatorVelocity;
                indicatorVelocity += xAccel * stepDt;
                indicatorX += indicatorVelocity * stepDt;
                float previousBumpVelocity = bumpVelocity;
                float bAccel;
                // While the circle is lifted it feels a constant downward acceleration with light
                // drag, like gravity. At or below rest, a stiff spring of 210 times the offset
                // with damping 15.5 pushes it back, which makes it bounce.
                if (bumpOffset < 0f) bAccel = bumpSpringStiffness - 1.2f * bumpVelocity;
                else bAccel = -210f * bumpOffset - bumpDamping * bumpVelocity;
                bumpVelocity += bAccel * stepDt;
                bumpOffset += bumpVelocity * stepDt;
                // A fast landing stirs up the wave
                if (bumpOffset > 0f && previousBumpVelocity > dpToPx(75f)) {
                    // The impact scales with landing speed. Example: 280dp/s gives a ratio of 1,
                    // so the wave is raised to 11.5dp; idleNudge caps it at 12.5dp.
                    float impactRatio = previousBumpVelocity / dpToPx(280f);
                    float impactWave = Math.min(idleNudge, dpToPx(11.5f) * impactRatio);
                    if (impactWave > waveAmplitude) waveAmplitude = impactWave;
                }
                float targetCutout;
                // A lifted circle makes the notch shallower (2.1 times the offset, never under
                // 4dp); a sunk circle makes it deeper (1.15 times the offset, at most 64dp).
                if (bumpOffset < 0f) targetCutout = Math.max(minCutout, restCutoutDepth + bumpOffset * 2.1f);
                else targetCutout = Math.min(maxCutout, restCutoutDepth + bumpOffset * 1.15f);
                float cutoutStiffness = 280f, cutoutDamping = 21f;
                float cutoutAccel = cutoutStiffness * (targetCutout - cutoutDepth) - cutoutDamping * cutoutVelocity;
                cutoutVelocity += cutoutAccel * stepDt;
                cutoutDepth += cutoutVelocity * stepDt;
                if (cutoutDepth < minCutout) cutoutDepth = minCutout;
                // The tilt target is the opposite of the horizontal acceleration scaled down,
                // clamped to ±42°, so the liquid leans against the motion.
                float targetTilt = Math.max(-42f, Math.min(42f, -xAccel / dpToPx(280f)));
                float tiltStiffness = 135f, tiltDamping = 7.5f;
                float tiltAccel = tiltStiffness * (targetTilt - tiltAngle) - tiltDamping * tiltVelocity;
                tiltVelocity += tiltAccel * stepDt;
                tiltAngle += tiltVelocity * stepDt;
            }
            float scaleX, scaleY;
            // When the circle is sunk it squashes: wider by up to 24% and flatter by 85% of that.
            // Otherwise it stretches with vertical speed, by up to 11%. Example: an offset of 11dp
            // gives t = 0.11, so the scales are 1.11 by 0.9065.
            if (bumpOffset > 0f) {
                float t = Math.min(0.24f, (bumpOffset / dpToPx(22f)) * 0.22f);
                scaleX = 1f + t; scaleY = 1f - t * 0.85f;
            } else {
                float impact = Math.min(0.11f, (Math.abs(bumpVelocity) / dpToPx(550f)) * 0.11f);
                scaleX = 1f - impact * 0.65f; scaleY = 1f + impact;
            }
            // The blend factor grows with dt, for example 0.384 at 16ms, so the easing stays about
            // the same at any frame rate.
            float blend = Math.min(1f, dt * 24f);
            circleScaleX = MathUtils.interpolate(scaleX, circleScaleX, blend, circleScaleX);
            circleScaleY = MathUtils.interpolate(scaleY, circleScaleY, blend, circleScaleY);
            float maxDotShift = dpToPx(6f);
            // The dots shift opposite to the velocity, clamped to ±6dp.
            float targetDotOffsetX = Math.max(-maxDotShift, Math.min(maxDotShift, -indicatorVelocity * 0.012f));
            float targetDotOffsetY = Math.max(-maxDotShift, Math.min(maxDotShift, -bumpVelocity * 0.012f));
            float dotBlend = Math.min(1f, dt * 10f);
            dotOffsetX = MathUtils.interpolate(targetDotOffsetX, dotOffsetX, dotBlend, dotOffsetX);
            dotOffsetY = MathUtils.interpolate(targetDotOffsetY, dotOffsetY, dotBlend, dotOffsetY);
            // Thresholds are in pixels and pixels per second. Once all three motions settle they
            // are snapped exactly to rest and the springs stop, while the dot offsets are left to
            // fade in the idle branch.
            boolean indicatorSettled = Math.abs(targetX - indicatorX) < 0.30f && Math.abs(indicatorVelocity) < 2.0f;
            boolean bumpSettled = Math.abs(bumpOffset) < 0.30f && Math.abs(bumpVelocity) < 2.0f &&
                    Math.abs(cutoutDepth - restCutoutDepth) < 0.30f && Math.abs(cutoutVelocity) < 2.0f;
            boolean tiltSettled = Math.abs(tiltAngle) < 0.25f && Math.abs(tiltVelocity) < 1.5f;
            if (indicatorSettled && bumpSettled && tiltSettled) {
                indicatorX = targetX; indicatorVelocity = 0f; bumpOffset = 0f; bumpVelocity = 0f;
                cutoutDepth = restCutoutDepth; cutoutVelocity = 0f;
                circleScaleX = 1f; circleScaleY = 1f;
                tiltAngle = 0f; tiltVelocity = 0f;
                isAnimating = false;
            }
        } else if (Math.abs(dotOffsetX) > 0.05f || Math.abs(dotOffsetY) > 0.05f) {
            // When idle, the offsets decay by exp(-8·dt), about 0.88 per 16ms frame.
            float fadeBack = (float) Math.exp(-dt * 8f);
            dotOffsetX *= fadeBack; dotOffsetY *= fadeBack;
        }

        // During the trip, the selected item's target scale grows as the indicator nears its slot.
        // Example: a distance of 0.45 slot gives 1 − 0.5 = 0.5. A scale within 0.005 of its target
        // is snapped to it.
        int viewWidth = getWidth();
        if (viewWidth > 0 && !visibleItems.isEmpty()) {
            float slotWidth = viewWidth / (float) visibleItems.size();
            float scaleSpeed = Math.min(1f, dt * 15f);
            for (int index = 0; index < visibleItems.size(); index++) {
                DrawableItem item = visibleItems.get(index);
                float targetScale;
                if (index == selectedIndex) {
                    if (isAnimating) {
                        float distToIndicator = Math.abs(getItemCenterX(index) - indicatorX);
                        targetScale = Math.max(0f, Math.min(1f, 1f - (distToIndicator / (slotWidth * 0.90f))));
                    } else targetScale = 1f;
                } else targetScale = 0f;
                float prevScale = item.scale;
                item.scale = MathUtils.interpolate(targetScale, prevScale, scaleSpeed, prevScale);
                if (Math.abs(targetScale - item.scale) < 0.005f) {
                    item.scale = targetScale;
                }
            }
        }

        // The excess over the rest amplitude decays by exp(-2.1·dt); once it drops below 0.05 px,
        // or the amplitude is at or under rest, it becomes exactly restWaveAmplitude.
        if (waveAmplitude > restWaveAmplitude) {
            waveAmplitude = restWaveAmplitude + (waveAmplitude - restWaveAmplitude) * (float) Math.exp(-dt * 2.1f);
            if (waveAmplitude - restWaveAmplitude < 0.05f) waveAmplitude = restWaveAmplitude;
        } else {
            waveAmplitude = restWaveAmplitude;
        }
        // strength runs from 0 to 1 and speeds the wave phase up from 3.2 to 13.2 radians per
        // second.
        float strength = Math.max(0f, Math.min(1f, (waveAmplitude - restWaveAmplitude) / (idleNudge - restWaveAmplitude)));
        wavePhase += dt * (3.2f + strength * 10f);
        if (wavePhase > 6.2831855f) wavePhase -= 6.2831855f;
        idlePhase += dt;
        // Wrapping keeps idlePhase small so the float values stay precise.
        if (idlePhase > 628.3f) idlePhase -= 628.3f;
        invalidate();
        // Posts again on every frame, animating or not, so the waves and dots keep moving until
        // the view is detached or hidden.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleFrame();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Frames are cancelled before detaching so no callback runs on a detached view.
        if (frameScheduled) { frameScheduled = false; Choreographer.getInstance().removeFrameCallback(this); }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        // changedView may be an ancestor; scheduleFrame still checks this view's own visibility,
        // so frames start only when this view is visible.
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) scheduleFrame();
        else if (frameScheduled) { frameScheduled = false; Choreographer.getInstance().removeFrameCallback(this); }
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Checks every item, hidden ones included, so any item's icon can still invalidate this
        // view.
        if (super.verifyDrawable(who)) return true;
        for (int index = 0; index < items.size(); index++) if (items.get(index).icon == who) return true;
        return false;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnItemReselectedListener(OnItemReselectedListener listener) {
        onItemReselectedListener = listener;
    }

    /**
     * Goes through the same path as a tap, including navigation and animation.
     */
    public void setSelectedItemId(int selectedId) {
        selectItem(selectedId, true);
    }

    public int getSelectedItemId() {
        // Returns 0 when nothing is visible or selectedIndex is out of range.
        if (!visibleItems.isEmpty() && selectedIndex >= 0 && selectedIndex < visibleItems.size()) {
            return visibleItems.get(selectedIndex).id;
        }
        return 0;
    }
}
