/*
 * Simulates and draws a cluster of feature bubbles in one custom View. The constructor pre-renders
 * one bitmap per feature and seeds seven orbiting particles for each. onSizeChanged places the
 * bubbles once, and then doFrame integrates the physics that onDraw paints. doFrame runs on
 * Choreographer callbacks, and every path past its running check posts the next one. Positions,
 * velocities and particle offsets live in SpriteState and Transform objects shared by those
 * methods and by onTouchEvent, which drags bubbles and turns a tap into a new card in the
 * fragment's list. onLayout shifts resting bubbles when the view's window position differs from
 * pendingScrollY.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.garbetro.android.FeaturesFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Nothing moves or draws until onSizeChanged sets initialized, and doFrame does no work until
 * running is true.
 */
public final class BubbleView2 extends View implements Choreographer.FrameCallback {

    /**
     * Particles per bubble on the top tier; the constructor fills exactly this many slots for
     * every bubble.
     */
    private static final int BUBBLE_COUNT_HIGH = 7;

    /**
     * Particles per bubble on tier 1.
     */
    private static final int BUBBLE_COUNT_MID = 6;

    // Floating feature bubbles. Each bubble is drawn from a pre-rendered bitmap with a ring of
    // orbiting particles, animated on Choreographer frames and draggable with one finger; tapping
    // a bubble whose hidden count is non-zero adds its feature card to the fragment's list.
    // Tier 0 draws four particles per bubble without the glow pass, tier 1 six with glow,
    // tier 2 seven with glow. The tier drops to 0 after 16 consecutive slow frames.
    public final ArrayList bubbles;
    /**
     * Source for the randomized particle layout built in the constructor.
     */
    public final Random random;
    /**
     * Reused by onDraw as each bitmap's destination, so no rectangle is allocated per frame.
     */
    public final RectF tmpRect;
    /**
     * Flag value 3 combines anti-aliasing with bitmap filtering, since each bitmap is scaled to
     * the bubble's current radius.
     */
    public final Paint bitmapPaint;
    /**
     * Stroke paint for the drag highlight ring; onDraw recolours it per bubble.
     */
    public final Paint ringPaint;
    /**
     * Recoloured per particle in drawParticles, for the larger translucent glow circle.
     */
    public final Paint glowPaint;
    public final Paint fillPaint;
    /**
     * Draws each bubble's count label below its centre.
     */
    public final Paint labelPaint;
    /**
     * Last pointer position, so ACTION_MOVE can measure the step since the previous event.
     */
    public float lastTouchX;
    public float lastTouchY;
    public final FeaturesFragment fragment;
    /**
     * Distance in pixels a pointer must move from the down point before a press becomes a drag.
     */
    public final int touchSlop;
    /**
     * Number of particles per bubble that drawParticles draws and doFrame animates. It is 4, 6 or
     * 7 by tier, and the slow-frame fallback drops it to 4.
     */
    public int bubbleCount;
    /**
     * When true, drawParticles adds a glow circle under each particle core.
     */
    public boolean highDetail;
    /**
     * Consecutive slow frames seen by doFrame; any frame outside the slow range resets it.
     */
    public int frameCounter;
    /**
     * While false, doFrame returns without posting another callback, so the frame chain stops.
     */
    public boolean running;
    /**
     * Set once by onSizeChanged after the start positions are laid out; onDraw, onLayout and the
     * physics step wait for it.
     */
    public boolean initialized;
    /**
     * Animation seconds, summed from clamped frame deltas; drives the pulse, the wander and the
     * particle orbits.
     */
    public float time;
    /**
     * Integer.MIN_VALUE means nothing is pending. Otherwise onLayout compares this value with the
     * view's current window Y and then resets it.
     */
    public int pendingScrollY;
    /**
     * Removed from the view's callbacks whenever onLayout handles a pending window offset.
     */
    public final TaskRunnable3 longPressTask;
    /**
     * Bubble hit by the current pointer-down, or null. It stays set through the gesture, even
     * before the touch slop is passed.
     */
    public SpriteState draggedBubble;
    /**
     * Pointer-down position, the reference for the touch-slop test.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Event time in milliseconds of the last drag step, used for the velocity estimate.
     */
    public long lastTouchTime;
    /**
     * Smoothed pointer velocity in px/s while dragging; it is seeded from the bubble's velocity.
     */
    public float flingVelocityX;
    public float flingVelocityY;
    /**
     * True once the pointer has passed touch slop; while true, doFrame leaves the held bubble
     * where the pointer put it.
     */
    public boolean dragging;
    /**
     * Nanosecond timestamps of the last frame that ran the simulation; throttled frames leave both
     * untouched.
     */
    public long previousFrameTime;
    public long lastFrameTime;

    public BubbleView2(FeaturesFragment featuresFragment, Context context) {
        super(context);
        float density;
        this.bubbles = new ArrayList<>();
        this.random = new Random();
        this.tmpRect = new RectF();
        this.bitmapPaint = new Paint(3);
        this.ringPaint = new Paint(1);
        this.glowPaint = new Paint(1);
        this.fillPaint = new Paint(1);
        this.labelPaint = new Paint(1);
        this.frameCounter = 0;
        this.running = false;
        this.initialized = false;
        this.previousFrameTime = 0L;
        this.lastFrameTime = 0L;
        this.time = 0.0f;
        this.pendingScrollY = Integer.MIN_VALUE;
        this.longPressTask = new TaskRunnable3(20, this);
        this.draggedBubble = null;
        this.lastTouchTime = 0L;
        this.flingVelocityX = 0.0f;
        this.flingVelocityY = 0.0f;
        this.dragging = false;
        this.fragment = featuresFragment;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Any tier other than 0 or 1 is treated like the top tier.
        if (featuresFragment.deviceTier == 0) {
            this.bubbleCount = 4;
            this.highDetail = false;
        } else if (featuresFragment.deviceTier == 1) {
            this.bubbleCount = BUBBLE_COUNT_MID;
            this.highDetail = true;
        } else {
            this.bubbleCount = BUBBLE_COUNT_HIGH;
            this.highDetail = true;
        }
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(featuresFragment.density * 1.3f);

        this.glowPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setTextSize(10.5f * featuresFragment.density);
        // withAlpha keeps the secondary text colour's RGB and sets its alpha to 200 of 255.
        this.labelPaint.setColor(withAlpha(featuresFragment.secondaryTextColor, 200));

        // This local is a per-tier size factor (0.68, 0.85 or 1.0) for bitmap size and stroke
        // widths, not the screen density.
        if (featuresFragment.deviceTier == 0) {
            density = 0.68f;
        } else {
            density = featuresFragment.deviceTier == 1 ? 0.85f : 1.0f;
        }
        float baseSize = 59.0f * featuresFragment.density;

        // One bubble per entry in features, in array order. The index also sets the bubble's
        // wander phase and, in onSizeChanged, its starting slot.
        for (int i = 0; i < featuresFragment.features.length; i++) {
            PrimitiveArrayPool feature = featuresFragment.features[i];
            SpriteState bubble = new SpriteState();
            bubble.shape = feature;
            // The hidden-chip count becomes the label. A count of zero sets flipped, which keeps
            // the bubble out of physics, drawing and hit tests.
            int hiddenCount = featuresFragment.countHiddenChips(feature);
            bubble.label = ViewUtils.decodeKeyed("", 1513882190, new StringBuilder().append(hiddenCount));
            bubble.flipped = hiddenCount == 0;
            // columns is the base colour, rows the outline and glow colour, frameIndex the
            // particle core colour; each is blended from the one before.
            bubble.columns = featuresFragment.accentColor;
            bubble.columns = ColorUtils.blendColors(0.35f, bubble.columns, feature.maxSize);
            bubble.rows = ColorUtils.blendColors(0.48f, bubble.columns, -8026);
            bubble.frameIndex = ColorUtils.blendColors(0.65f, bubble.rows, -1);

            Drawable drawable = context.getDrawable(com.garbetro.android.R.drawable.ic_nav_features);
            if (drawable != null) {
                // mutate gives this drawable its own state, so the tint does not spread to other
                // drawables from the same resource.
                Drawable backup = drawable.mutate();
                backup.setTint(featuresFragment.isDarkTheme ? ColorUtils.blendColors(0.25f, bubble.columns, -1) : bubble.columns);
                drawable = backup;
            }

            int baseColor = bubble.columns;
            int outlineColor = bubble.rows;
            String str = (String) feature.poolFactory;

            // max is the bitmap's half-size: 1.24 times the scaled base size, at least 48 px. With
            // screen density 2 on tier 2, 59*2*1.24 = 146.3 rounds to 146. The bitmap is then 292
            // px square, with a body radius of 146/1.24 ≈ 117.7 px; the 24% margin holds the halo.
            int max = Math.max(48, Math.round(baseSize * 1.24f * density));
            int bitmapSize = max * 2;
            Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
            Canvas bubbleCanvas = new Canvas(bitmap);

            float center = max;
            float outlineRadius = max / 1.24f;
            Paint ring = new Paint(1);
            ring.setStyle(Paint.Style.FILL);

            // The halo fills the whole bitmap. Its alpha is 34 (dark) or 26 (light) out to 66% of
            // the half-size, then 10 or 8 at 85%, and it reaches full transparency at the edge;
            // the body covers the inner 81%.
            int[] colors = new int[]{
                    withAlpha(baseColor, featuresFragment.isDarkTheme ? 34 : 26),
                    withAlpha(baseColor, featuresFragment.isDarkTheme ? 10 : 8),
                    0
            };
            float[] stops = new float[]{0.66f, 0.85f, 1.0f};
            RadialGradient shader = new RadialGradient(center, center, center, colors, stops, Shader.TileMode.CLAMP);
            ring.setShader(shader);
            bubbleCanvas.drawCircle(center, center, center, ring);

            // The body gradient is centred about a quarter radius up and left of the middle and
            // spans 1.28 radii, so the top-left reads as lit.
            if (featuresFragment.isDarkTheme) {
                int[] gradColors = new int[]{
                        ColorUtils.blendColors(0.22f, -14473680, baseColor),
                        ColorUtils.blendColors(0.08f, -15395042, baseColor),
                        ColorUtils.blendColors(0.3f, -14736594, baseColor)
                };
                shader = new RadialGradient(center - outlineRadius * 0.26f, center - 0.28f * outlineRadius, outlineRadius * 1.28f, gradColors, new float[]{0.0f, 0.66f, 1.0f}, Shader.TileMode.CLAMP);
            } else {
                int[] gradColors = new int[]{
                        ColorUtils.blendColors(0.06f, -1, baseColor),
                        ColorUtils.blendColors(0.1f, featuresFragment.cardColor, baseColor),
                        ColorUtils.blendColors(0.24f, featuresFragment.cardColor, baseColor)
                };
                shader = new RadialGradient(center - outlineRadius * 0.26f, center - 0.28f * outlineRadius, outlineRadius * 1.28f, gradColors, new float[]{0.0f, 0.68f, 1.0f}, Shader.TileMode.CLAMP);
            }
            ring.setShader(shader);
            bubbleCanvas.drawCircle(center, center, outlineRadius, ring);

            // Two inner rims follow: a tinted one 0.6 dp inside the edge and a white one 1.8 dp
            // inside. Each has a minimum stroke so it stays visible at low density.
            ring.setShader(null);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(Math.max(1.0f, 1.1f * featuresFragment.density * density));
            ring.setColor(withAlpha(baseColor, featuresFragment.isDarkTheme ? 74 : 96));
            bubbleCanvas.drawCircle(center, center, outlineRadius - (featuresFragment.density * 0.6f * density), ring);

            ring.setStrokeWidth(Math.max(0.8f, 0.75f * featuresFragment.density * density));
            ring.setColor(withAlpha(-1, featuresFragment.isDarkTheme ? 20 : 75));
            bubbleCanvas.drawCircle(center, center, outlineRadius - (1.8f * featuresFragment.density * density), ring);

            // Two arcs sit at 84% of the body radius. The white highlight sweeps 214° to 262°
            // (upper left, since Android angles run clockwise from three o'clock); the fainter one
            // in outline colour sweeps 36° to 74° (lower right).
            float outerRadius = outlineRadius * 0.84f;
            RectF arcRect = new RectF(center - outerRadius, center - outerRadius, center + outerRadius, center + outerRadius);
            ring.setStrokeCap(Paint.Cap.ROUND);
            ring.setStrokeWidth(Math.max(1.2f, 1.7f * featuresFragment.density * density));
            ring.setColor(withAlpha(-1, featuresFragment.isDarkTheme ? 58 : 135));
            bubbleCanvas.drawArc(arcRect, 214.0f, 48.0f, false, ring);

            ring.setStrokeWidth(Math.max(1.0f, 1.2f * featuresFragment.density * density));
            ring.setColor(withAlpha(outlineColor, featuresFragment.isDarkTheme ? 38 : 48));
            bubbleCanvas.drawArc(arcRect, 36.0f, 38.0f, false, ring);

            if (drawable != null) {
                // The icon is a square 0.44 radius wide, centred 0.24 radius above the middle;
                // integer halving can trim an odd size by one pixel.
                int iconSize = Math.round(0.44f * outlineRadius);
                int round = Math.round(center);
                int round2 = Math.round(center - (0.24f * outlineRadius));
                int half = iconSize / 2;
                drawable.setBounds(round - half, round2 - half, round + half, round2 + half);
                drawable.draw(bubbleCanvas);
            }

            // The feature name from poolFactory is drawn bold below the middle, and skipped when
            // null or empty.
            if (!TextUtils.isEmpty(str)) {
                Paint textPaint = new Paint(1);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(outlineRadius * 0.26f);
                textPaint.setColor(featuresFragment.textColor);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                bubbleCanvas.drawText(str, center, center + (0.29f * outlineRadius), textPaint);
            }

            bubble.bitmap = bitmap;
            // The stored count is read under a key built from a decoded prefix plus the feature's
            // arrayStorage. It is 0 when there are no preferences.
            SharedPreferences preferences = featuresFragment.featurePrefs;
            int storedCount;
            if (preferences != null) {
                storedCount = preferences.getInt(AppUtils2.decodeText(336963785, "").concat((String) feature.arrayStorage), 0);
            } else {
                storedCount = 0;
            }
            bubble.gravity = storedCount;
            // Radius grows 1.3 dp per stored count, capped at 12 dp. At density 2 a count of 3
            // adds 7.8 px, giving 101.8 px. From a count of 10 the cap holds (26 px > 24 px).
            // height starts equal to radius, so there is no growth animation at start.
            float extraRadius = Math.min(12.0f * featuresFragment.density, 1.3f * featuresFragment.density * storedCount);
            bubble.height = bubble.radius = 47.0f * featuresFragment.density + extraRadius;
            // A 0.95 rad phase per index keeps the bubbles' pulse and wander out of step.
            bubble.width = i * 0.95f;

            // All seven slots are filled on every tier, so a lower tier only changes how many
            // slots get used.
            for (int j = 0; j < 7; ++j) {
                Transform particle = new Transform();
                // Base angles step by 2π/7 plus up to 0.6 rad of jitter. Orbit radius is 0.24 to
                // 0.74 of the bubble radius, angular speed 0.14 to 0.30 rad/s in a random
                // direction, and wobble frequency 0.45 to 0.9.
                particle.rotation = (float) (j * 0.8975979010256552 + random.nextFloat() * 0.6f);
                particle.pivotY = 0.24f + random.nextFloat() * 0.5f;
                float sign = random.nextBoolean() ? 1.0f : -1.0f;
                particle.pivotX = (0.14f + random.nextFloat() * 0.16f) * sign;
                particle.scaleY = 0.45f + random.nextFloat() * 0.45f;
                float elevRand = random.nextFloat();
                // The first three particles get elevation −0.75 to −0.2 and are drawn behind the
                // bubble; the rest get 0.15 to 0.95 and are drawn in front. Tier 0's four
                // particles are therefore three behind and one in front.
                particle.elevation = j < 3 ? -0.75f + elevRand * 0.55f : 0.15f + elevRand * 0.8f;
                // Particle size in pixels grows with elevation, from about 1.43 dp at −0.75 to
                // 2.66 dp at 0.95.
                particle.translationX = (1.25f + (0.5f * (particle.elevation + 1.0f) * 1.45f)) * featuresFragment.density;
                particle.rotationX = random.nextFloat() * ((float) Math.PI * 2.0f);
                // The starting offset is the base orbit point, in units of the bubble radius, so
                // particles need no warm-up.
                particle.translationY = (float) Math.cos(particle.rotation) * particle.pivotY;
                particle.translationZ = (float) Math.sin(particle.rotation) * particle.pivotY;
                bubble.slots[j] = particle;
            }

            bubbles.add(bubble);
        }
    }

    /**
     * Example: withAlpha(-1, 75) gives 0x4BFFFFFF. Only the low 8 bits of alpha are used.
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 16777215) | ((alpha & 255) << 24);
    }

    /**
     * Clears selected on every bubble; onLayout calls it on its early exits.
     */
    public final void clearTouchFlags() {
        int count = bubbles.size();
        for (int i = 0; i < count; ++i) {
            ((SpriteState) this.bubbles.get(i)).selected = false;
        }
    }

    /**
     * Draws the first bubbleCount particles of one layer: elevation ≥ 0 when front is true, < 0
     * otherwise. Offsets are scaled by the drawn radius around the bubble centre. Intensity is a
     * throb of 0.1 to 1.0, times 0.92 (front) or 0.58 (back), times up to 1.25 while dragged. For
     * example, a full throb in front while dragged gives 1.15, so the light-theme core alpha is
     * 224 after the 0–255 clamp.
     */
    public final void drawParticles(Canvas canvas, SpriteState bubble, float radius, boolean front) {
        int accentColor = bubbleCount;
        float accentStrength = 1.0f + bubble.skew * 0.25f;
        float cascadeFactor = front ? 0.92f : 0.58f;

        float maxAccentAlpha = fragment.isDarkTheme ? 58.0f : 72.0f;
        float maxParticleAlpha = fragment.isDarkTheme ? 175.0f : 195.0f;

        for (int i = 0; i < accentColor; ++i) {
            Transform slot = bubble.slots[i];

            if (front ? !(slot.elevation < 0.0f) : !(slot.elevation >= 0.0f)) {
                float px = bubble.translateY + slot.translationY * radius;
                float py = bubble.translateX + slot.translationZ * radius;

                // Modulate intensity based on time and slot phase
                float throb = 0.55f + 0.45f * (float) Math.sin(time * 1.55f + slot.rotationX);

                float glowStrength = throb * cascadeFactor * accentStrength;

                if (highDetail) {
                    int glowAlpha = withAlpha(bubble.rows, Math.max(0, Math.min(255, (int) (glowStrength * maxAccentAlpha))));
                    glowPaint.setColor(glowAlpha);
                    // The glow is 2.4 times the particle size and the core 0.88 times, so the glow
                    // shows as a halo around the core.
                    canvas.drawCircle(px, py, slot.translationX * 2.4f, glowPaint);
                }

                int coreAlpha = withAlpha(bubble.frameIndex, Math.max(0, Math.min(255, (int) (glowStrength * maxParticleAlpha))));
                fillPaint.setColor(coreAlpha);
                canvas.drawCircle(px, py, slot.translationX * 0.88f, fillPaint);
            }
        }
    }

    /**
     * Each frame runs in a fixed order: optional throttle, tier fallback, per-bubble forces,
     * pairwise separation, then bounds, acceleration and particle springs.
     */
    @Override
    public final void doFrame(long nanos) {
        float delta;
        if (!running) return;
        // Minimum spacing between processed frames while everything rests: 32 ms on tier 0, 15.5
        // ms otherwise.
        long minFrameInterval = fragment.deviceTier == 0 ? 32000000L : 15500000L;

        // Throttle frames while every bubble is at rest.
        boolean allStable = true;
        if (!dragging && draggedBubble == null) {
            // A bubble counts as resting when its squash is within 0.005 of 1 and both velocities
            // are under 28 dp/s.
            float epsilon = 28.0f * fragment.density;
            int count = bubbles.size();
            for (int i = 0; i < count; i++) {
                SpriteState b = (SpriteState) bubbles.get(i);
                if (!b.visible && !b.flipped) {
                    if (Math.abs(1.0f - b.scaleY) > 0.005f ||
                            Math.abs(b.rotation) > 0.02f ||
                            b.skew > 0.05f ||
                            Math.abs(b.angle) > epsilon ||
                            Math.abs(b.spacing) > epsilon) {
                        allStable = false;
                        break;
                    }
                }
            }
            // A skipped frame posts the next callback without touching the timestamps or time, so
            // the next processed frame's delta covers the gap.
            if (allStable && lastFrameTime != 0 && nanos - lastFrameTime < minFrameInterval) {
                Choreographer.getInstance().postFrameCallback(this);
                return;
            }
        }
        lastFrameTime = nanos;

        // The first processed frame gets a delta of 0, which the clamp below raises to 2 ms.
        if (previousFrameTime == 0) previousFrameTime = nanos;
        delta = (nanos - previousFrameTime) / 1e9f;
        previousFrameTime = nanos;

        // Fall back to the lightest tier after a run of slow frames.
        if (fragment.deviceTier > 0 && delta > 0.025f && delta < 0.25f) {
            // Only deltas between 25 and 250 ms count, so one long pause, such as after a resume,
            // resets the run. Sixteen frames at 30 ms in a row switch to tier 0. This writes
            // fragment.deviceTier, so it also changes the throttle interval and the tap transition
            // check.
            frameCounter++;
            if (frameCounter >= 16) {
                fragment.deviceTier = 0;
                bubbleCount = 4;
                highDetail = false;
                frameCounter = 0;
            }
        } else {
            frameCounter = 0;
        }

        // The 2 ms floor keeps invDt finite below; the ceiling stops a long gap from launching
        // bubbles.
        float dt = FeaturesFragment.clamp(delta, 0.002f, 0.033f); // bound at 33ms
        time += dt;

        int w = getWidth();
        int h = getHeight();
        // Before the first size or a nonzero size, it keeps scheduling frames without simulating.
        if (w <= 0 || h <= 0 || !initialized) {
            invalidate();
            Choreographer.getInstance().postFrameCallback(this);
            return;
        }

        float density = fragment.density;
        // Bubbles stay 14 dp from the sides and 8 dp from the top and bottom.
        float minX = 14.0f * density;
        float maxX = w - minX;
        float minY = 8.0f * density;
        float maxY = h - minY;

        // Damping is written as a power of dt so that decay does not depend on frame rate. Bubble
        // velocity keeps 8% per second (about 0.96 per 16 ms frame), particle velocity 14%, and
        // squash velocity 0.01% (about 0.86 per 16 ms frame).
        float centerOffsetX = (float) Math.pow(0.08, dt);
        float targetCenterY = (minY + maxY) * 0.48f;

        float rotationDamping = (float) Math.pow(0.14, dt);
        float targetCenterX = (minX + maxX) * 0.5f;

        float scaleDamping = (float) Math.pow(0.0001, dt);
        // Blend amounts for Easing.smooth: 1−e^(−6·dt) is about 0.091 at 16 ms, and the 14 rate
        // gives about 0.20.
        float scaleDrive = 1.0f - (float) Math.exp(-6.0f * dt);
        float scaleDriveSmall = 1.0f - (float) Math.exp(-14.0f * dt);

        int count = bubbles.size();
        for (int i = 0; i < count; ++i) {
            SpriteState b = (SpriteState) bubbles.get(i);
            if (b.visible || b.flipped) continue;

            // The displayed radius eases toward the target radius.
            b.height = Easing.smooth(b.radius, b.height, scaleDrive, b.height);

            // rotation serves as the velocity of the squash factor scaleY. A stiff spring (180)
            // pulls scaleY toward 1 within 0.22 to 1.15, and it snaps to exactly 1 once close and
            // slow.
            if (Math.abs(1.0f - b.scaleY) > 0.002f || Math.abs(b.rotation) > 0.01f) {
                b.rotation = (b.rotation + (1.0f - b.scaleY) * 180.0f * dt) * scaleDamping;
                b.scaleY = FeaturesFragment.clamp(b.scaleY + b.rotation * dt, 0.22f, 1.15f);
            } else {
                b.scaleY = 1.0f;
                b.rotation = 0.0f;
            }

            // The held bubble eases to 1.05 scale and full highlight; all others return to 1 and
            // 0.
            boolean dragged = (b == draggedBubble);
            b.scaleX = Easing.smooth(dragged ? 1.05f : 1.0f, b.scaleX, scaleDriveSmall, b.scaleX);
            b.skew = Easing.smooth(dragged ? 1.0f : 0.0f, b.skew, scaleDrive, b.skew);

            // While dragged, the held bubble skips forces and integration; its position comes from
            // onTouchEvent.
            if (b == draggedBubble && dragging) continue;

            // translateY is the horizontal coordinate and translateX the vertical one; angle and
            // spacing are their velocities. The pull toward the centre is proportional to
            // distance, scaled by 0.68 plus 0.1 per stored count, capped at 1.63; a count of 3
            // gives 0.98.
            float dx = targetCenterX - b.translateY;
            float dy = targetCenterY - b.translateX;
            float strength = 0.68f + Math.min(0.95f, b.gravity * 0.1f);
            b.angle += dx * strength * dt;
            b.spacing += dy * strength * dt;
            // Slow sinusoidal wander of 8 px/s² keeps resting bubbles drifting, phased by width.
            b.angle += (float) Math.sin(time * 0.72f + b.width) * 8.0f * dt;
            b.spacing += (float) Math.cos(time * 0.6f + b.width * 1.3f) * 8.0f * dt;
            b.angle *= centerOffsetX;
            b.spacing *= centerOffsetX;
            b.translateY += b.angle * dt;
            b.translateX += b.spacing * dt;
        }

        // Each overlapping pair of active bubbles is separated once per frame.
        float minSeparation = 11.0f * density;
        for (int i = 0; i < count; ++i) {
            SpriteState a = (SpriteState) bubbles.get(i);
            if (a.visible || a.flipped) continue;

            for (int j = i + 1; j < count; ++j) {
                SpriteState b = (SpriteState) bubbles.get(j);
                if (b.visible || b.flipped) continue;

                float dx = b.translateY - a.translateY;
                float dy = b.translateX - a.translateX;
                // Bubbles must stay 11 dp apart edge to edge. At density 2 with radii of 94 px,
                // the limit is 210 px; at a distance of 200 px, each bubble moves 5 px apart and
                // gains 15 px/s of velocity.
                float limit = a.height + b.height + minSeparation;
                float distSq = dx * dx + dy * dy;

                if (distSq < limit * limit) {
                    float dist = (float) Math.sqrt(distSq);
                    // Exactly coincident bubbles are pushed apart along the horizontal axis.
                    float nx = (dist > 0.001f) ? (dx / dist) : 1.0f;
                    float ny = (dist > 0.001f) ? (dy / dist) : 0.0f;
                    float push = (limit - dist) * 0.5f;

                    // A bubble held by the pointer is never moved by a collision.
                    if (a != draggedBubble || !dragging) {
                        a.translateY -= nx * push;
                        a.translateX -= ny * push;
                        a.angle -= nx * push * 3.0f;
                        a.spacing -= ny * push * 3.0f;
                    }
                    if (b != draggedBubble || !dragging) {
                        b.translateY += nx * push;
                        b.translateX += ny * push;
                        b.angle += nx * push * 3.0f;
                        b.spacing += ny * push * 3.0f;
                    }
                }
            }
        }

        // Cap on how fast a bubble's velocity may change per frame, as seen by its particles.
        float maxV = 680.0f * density;
        float invDt = 1.0f / dt;
        int slots = bubbleCount;

        for (int i = 0; i < count; ++i) {
            SpriteState b = (SpriteState) bubbles.get(i);
            if (b.visible || b.flipped) continue;

            // Bounds use the radius plus 3 dp; hitting an edge puts the bubble back inside and
            // reflects its velocity at 45%.
            float r = b.height + density * 3.0f;

            if (b.translateY - r < minX) {
                b.translateY = minX + r;
                b.angle = Math.abs(b.angle) * 0.45f;
            } else if (b.translateY + r > maxX) {
                b.translateY = maxX - r;
                b.angle = -Math.abs(b.angle) * 0.45f;
            }

            if (b.translateX - r < minY) {
                b.translateX = minY + r;
                b.spacing = Math.abs(b.spacing) * 0.45f;
            } else if (b.translateX + r > maxY) {
                b.translateX = maxY - r;
                b.spacing = -Math.abs(b.spacing) * 0.45f;
            }

            // Velocity comes from the position change since the last frame, so pushes and clamps
            // count too. The acceleration is the change from the previous frame's velocity,
            // clamped to ±680 dp/s. pivotX/pivotY and strokeWidth/alpha hold the previous position
            // and velocity for the next frame.
            float velocityY = (b.translateY - b.pivotX) * invDt;
            float velocityX = (b.translateX - b.pivotY) * invDt;
            float accelY = FeaturesFragment.clamp(velocityY - b.strokeWidth, -maxV, maxV);
            float accelX = FeaturesFragment.clamp(velocityX - b.alpha, -maxV, maxV);
            b.pivotX = b.translateY;
            b.pivotY = b.translateX;
            b.strokeWidth = velocityY;
            b.alpha = velocityX;

            // Dividing by the radius converts pixel motion into the radius units that particle
            // offsets use.
            float scaleF = 1.0f / Math.max(1.0f, b.height);
            for (int j = 0; j < slots; ++j) {
                Transform particle = b.slots[j];

                // The target is the orbit point at the current angle, with a ±0.08 radial wobble
                // and the vertical axis squeezed to 0.88.
                float a = particle.rotation + particle.pivotX * time;
                float l = particle.pivotY + (float) Math.sin(time * particle.scaleY + particle.rotationX) * 0.08f;

                float targetY = (float) Math.cos(a) * l;
                float targetX = (float) Math.sin(a) * l * 0.88f;

                // Particles lag behind the bubble's acceleration, deeper ones more.
                float depthFactor = 0.24f + (particle.elevation + 1.0f) * 0.5f * 0.22f;
                // Particles are kicked opposite the bubble's velocity change, so they trail behind
                // it. depthFactor runs from 0.24 to 0.46 with elevation.
                float velY = particle.alpha - accelY * scaleF * depthFactor;
                float velX = particle.scaleX - accelX * scaleF * depthFactor;

                float k = 2.1f;
                // A weak spring (2.1) pulls each particle toward its target, with velocity damped
                // by the particle factor.
                particle.alpha = ((targetY - particle.translationY) * k * dt + velY) * rotationDamping;
                particle.scaleX = ((targetX - particle.translationZ) * k * dt + velX) * rotationDamping;
                particle.translationY += particle.alpha * dt;
                particle.translationZ += particle.scaleX * dt;

                float lenSq = particle.translationY * particle.translationY + particle.translationZ * particle.translationZ;
                // 0.7056 is 0.84²: a particle beyond 84% of the radius goes back onto that circle
                // and its velocity reverses at 35%, a soft bounce.
                if (lenSq > 0.7056f) {
                    float s = 0.84f / (float) Math.sqrt(lenSq);
                    particle.translationY *= s;
                    particle.translationZ *= s;
                    particle.alpha *= -0.35f;
                    particle.scaleX *= -0.35f;
                }
            }
        }

        // The loop continues until running becomes false.
        invalidate();
        Choreographer.getInstance().postFrameCallback(this);
    }

    /**
     * For each active bubble it draws, in order: bitmap, highlight ring, back particles, label,
     * front particles.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized) return;

        int count = bubbles.size();
        for (int i = 0; i < count; ++i) {
            SpriteState bubble = (SpriteState) bubbles.get(i);
            if (bubble.visible || bubble.flipped) continue;

            // A ±1.4% breathing pulse; the drawn radius also includes the drag scale and the
            // squash.
            float pulse = 1.0f + 0.014f * (float) Math.sin(time * 1.4f + bubble.width);
            float rad = bubble.height * bubble.scaleX * bubble.scaleY * pulse;
            // Bubbles squashed below 2 px are skipped entirely.
            if (rad < 2.0f) continue;

            Bitmap bmp = bubble.bitmap;
            if (bmp != null && !bmp.isRecycled()) {
                // A half-side of 1.24 times rad matches the bitmap's body-to-half-size ratio, so
                // the painted body radius equals rad.
                float half = rad * 1.24f;
                tmpRect.set(bubble.translateY - half, bubble.translateX - half,
                        bubble.translateY + half, bubble.translateX + half);
                canvas.drawBitmap(bubble.bitmap, null, tmpRect, bitmapPaint);
            }

            // The ring shows once the drag highlight passes 0.03, with alpha up to 85.
            if (bubble.skew > 0.03f) {
                int ringA = withAlpha(bubble.columns, Math.max(0, Math.min(255, (int) (bubble.skew * 85.0f))));
                Paint p = ringPaint;
                p.setColor(ringA);
                canvas.drawCircle(bubble.translateY, bubble.translateX, rad - 0.6f * fragment.density, p);
            }

            drawParticles(canvas, bubble, rad, false);
            if (bubble.scaleY > 0.55f) {
                // The label is hidden while the bubble is squashed below 0.55.
                canvas.drawText(bubble.label, bubble.translateY, bubble.translateX + rad * 0.57f,
                        labelPaint);
            }
            drawParticles(canvas, bubble, rad, true);
        }
    }

    /**
     * It shifts resting bubbles down by the distance the view has moved up in the window since
     * pendingScrollY was recorded.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!initialized || pendingScrollY == Integer.MIN_VALUE) return;

        int[] loc = new int[2];
        getLocationInWindow(loc);

        // For example, a pending 900 and a current 700 give 200, so a resting bubble at y 300
        // moves to 500, limited by the bound below.
        int scrolledDy = pendingScrollY - loc[1];
        pendingScrollY = Integer.MIN_VALUE;
        removeCallbacks(longPressTask);

        // If the view has not moved up, nothing shifts; the selected flags are still cleared.
        if (scrolledDy <= 0) {
            clearTouchFlags();
            return;
        }

        int h = getHeight();
        if (h <= 0) {
            clearTouchFlags();
            return;
        }

        float pad = 8.0f * fragment.density;
        float bottom = h - pad;

        int count = bubbles.size();
        for (int i = 0; i < count; ++i) {
            SpriteState bubble = (SpriteState) bubbles.get(i);
            // Hidden, flipped and selected bubbles stay put. Every bubble's selected flag ends up
            // cleared.
            if (bubble.visible || bubble.flipped) {
                bubble.selected = false;
            } else if (bubble.selected) {
                bubble.selected = false;
            } else {
                float radius = bubble.height;
                // The new position is capped at bottom−radius, or at pad+radius when the view is
                // shorter than the bubble.
                float newX = Math.min(Math.max(pad + radius, bottom - radius), bubble.translateX + scrolledDy);
                // Setting the previous position to the new one and zeroing the previous velocity
                // keeps doFrame from reading the jump as motion. Any downward velocity is also cut
                // to a quarter.
                bubble.pivotY = bubble.translateX = newX;
                bubble.alpha = 0.0f;
                if (bubble.spacing > 0.0f) {
                    bubble.spacing *= 0.25f;
                }
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Only the first nonzero size lays out bubbles; later size changes keep the current
        // positions.
        if (w <= 0 || h <= 0 || initialized) return;

        float cx = w * 0.5f;
        float cy = h * 0.46f;
        float orbitR = Math.min(w, h) * 0.34f;

        // First bubble in the centre, the rest on a ring starting at the top.
        for (int i = 0; i < bubbles.size(); ++i) {
            SpriteState bubble = (SpriteState) bubbles.get(i);
            if (i == 0) {
                bubble.translateY = cx;
                bubble.translateX = cy;
            } else {
                // With 7 bubbles, bubbles 1 to 6 sit 60° apart on a ring of 0.34·min(w, h),
                // starting straight above the centre. A single bubble never reaches this branch,
                // so there is no division by zero.
                double a = (-Math.PI / 2.0) + (Math.PI * 2.0 / (bubbles.size() - 1)) * (i - 1);
                bubble.translateY = cx + (float) (Math.cos(a) * orbitR);
                bubble.translateX = cy + (float) (Math.sin(a) * orbitR);
            }
            // The previous position equals the current one and all velocities start at zero, so
            // the first frame sees no jump.
            bubble.pivotX = bubble.translateY;
            bubble.pivotY = bubble.translateX;
            bubble.strokeWidth = 0.0f;
            bubble.alpha = 0.0f;
            bubble.angle = 0.0f;
            bubble.spacing = 0.0f;
        }

        initialized = true;
    }

    /**
     * DOWN picks a bubble, MOVE drags it after touch slop, and UP either throws it or, on a plain
     * tap, hides it and may add its feature card.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            SpriteState hit = null;
            // Searching from the end matches draw order, so the bubble drawn on top wins.
            for (int i = bubbles.size() - 1; i >= 0; --i) {
                SpriteState candidate = (SpriteState) bubbles.get(i);
                if (candidate.visible || candidate.flipped) continue;
                float dx = x - candidate.translateY;
                float dy = y - candidate.translateX;
                // The touch target is 10% larger than the bubble's radius.
                if (dx * dx + dy * dy <= (candidate.height * 1.1f) * (candidate.height * 1.1f)) {
                    hit = candidate;
                    break;
                }
            }
            draggedBubble = hit;
            touchDownX = x;
            touchDownY = y;
            lastTouchX = x;
            lastTouchY = y;
            lastTouchTime = event.getEventTime();
            flingVelocityX = 0.0f;
            flingVelocityY = 0.0f;
            dragging = false;

            if (draggedBubble != null && getParent() != null) {
                // Stops the parent scroll view from taking the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // The gesture is claimed only when a bubble was hit.
            return draggedBubble != null;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            if (draggedBubble == null) return super.onTouchEvent(event);

            float dx = x - touchDownX;
            float dy = y - touchDownY;
            if (!dragging && (dx * dx + dy * dy) > touchSlop * touchSlop) {
                dragging = true;
            }

            if (dragging) {
                long now = event.getEventTime();
                // A 4 ms floor on the step time keeps bursts of events from producing huge
                // velocities.
                float dt = Math.max(0.004f, (now - lastTouchTime) / 1000.0f);

                float deltaX = x - lastTouchX;
                float deltaY = y - lastTouchY;

                draggedBubble.translateY = x;
                draggedBubble.translateX = y;

                float maxV = fragment.density * 1800.0f;
                // For example, a 20 px step in 10 ms is 2000 px/s, capped at 1800 at density 1.
                // Starting from zero, the smoothed velocity is 990, and the bubble's velocity is
                // set to 713.
                float vx = FeaturesFragment.clamp(deltaX / dt, -maxV, maxV);
                float vy = FeaturesFragment.clamp(deltaY / dt, -maxV, maxV);

                flingVelocityX = flingVelocityX * 0.45f + vx * 0.55f;
                flingVelocityY = flingVelocityY * 0.45f + vy * 0.55f;

                // Because the bubble carries 72% of the pointer's velocity, it keeps moving after
                // release once doFrame resumes physics.
                draggedBubble.angle = flingVelocityX * 0.72f;
                draggedBubble.spacing = flingVelocityY * 0.72f;
                lastTouchTime = now;
            }

            lastTouchX = x;
            lastTouchY = y;
            return true;
        }

        if (action == MotionEvent.ACTION_UP) {
            SpriteState hit = draggedBubble;
            if (hit == null) return super.onTouchEvent(event);

            boolean wasDragging = dragging;
            draggedBubble = null;
            dragging = false;

            // The end of a drag, or a tap on a bubble with nothing hidden, is consumed without
            // adding a card.
            if (wasDragging || hit.flipped) return true;

            int[] loc = new int[2];
            int[] parentLoc = new int[2];
            getLocationInWindow(loc);
            if (fragment.rootLayout != null) {
                fragment.rootLayout.getLocationInWindow(parentLoc);
            }

            // The tap origin is expressed relative to rootLayout; if there is none, parentLoc
            // stays at 0,0.
            float originX = loc[0] - parentLoc[0] + hit.translateY;
            float originY = loc[1] - parentLoc[1] + hit.translateX;
            // The bubble is hidden before the checks below, so it stays hidden even when no card
            // is added.
            hit.visible = true;
            invalidate();

            PrimitiveArrayPool shape = hit.shape;
            final HashMap existingCards = fragment.featureViews;

            if (fragment.getHostActivity() == null) return true;

            String key = (String) shape.arrayStorage;
            // No card is added when the feature already has one or has nothing hidden.
            if (existingCards.containsKey(key) || fragment.countHiddenChips(shape) == 0) {
                return true;
            }

            fragment.seenKeys.remove(key);
            // lastUpdateTime is set 360 ms past the current uptime.
            fragment.lastUpdateTime = SystemClock.uptimeMillis() + 360L;

            final View card = fragment.buildFeatureCard(shape);
            existingCards.put(key, card);
            // The card is registered under its key before the task is queued on the fragment's
            // worker.
            fragment.worker.execute(new FeatureToggleTask(fragment, shape, 0));

            // On tiers above 0, with cards already listed, existing cards slide over 220 ms while
            // the new card is excluded from the bounds change.
            if (fragment.deviceTier > 0 && fragment.featureListLayout.getChildCount() > 0) {
                Transition transition = new ChangeBounds();
                transition.setDuration(220L);
                transition.excludeTarget(card, true);
                TransitionManager.beginDelayedTransition(fragment.featureListLayout, transition);
            }

            fragment.featureListLayout.addView(card, 0);
            // Falls back to 160 dp when the new card has not been measured yet.
            fragment.updateListHeight(card.getHeight() > 0 ? card.getHeight() : fragment.dp(160.0f));
            fragment.updateAnimationState();

            if (fragment.scrollView != null && fragment.scrollView.getScrollY() > 0) {
                fragment.scrollView.smoothScrollTo(0, 0);
            }

            card.setAlpha(0.0f);
            // The card starts transparent; RevealRunnable receives the tap origin once the card's
            // queue runs.
            card.post(new RevealRunnable(fragment, card, originX, originY, 1));
            return true;
        }

        // Cancel drops the drag state; the bubble keeps the velocity it last had.
        if (action == MotionEvent.ACTION_CANCEL) {
            draggedBubble = null;
            dragging = false;
        }

        return super.onTouchEvent(event);
    }
}
