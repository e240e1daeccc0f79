/*
 * Shows pinned chat entries as floating, draggable bubbles and animates them with a physics step
 * run once per display frame. setItems matches the bubble list to a list of records: each new id
 * gets a pre-rendered sprite and six orbiting particles, and bubbles whose ids are gone have their
 * sprites recycled. doFrame runs only while running is true and reposts itself every frame. It
 * springs each bubble's scale, pulls bubbles toward the centre, pushes overlaps apart, keeps
 * bubbles inside the bounds and makes particles lag behind each bubble's acceleration. onDraw
 * paints that shared state, and onTouchEvent drags a bubble or, on a tap, unpins its entry and
 * puts its row back into the fragment's list.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.garbetro.android.ChatFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

public final class BubbleView extends View implements Choreographer.FrameCallback {
    public final ChatFragment fragment;
    /**
     * Accent colours for nonzero ids, chosen by Math.abs(id) modulo the array length, so the same
     * id always gets the same accent.
     */
    public final int[] palette = {};
    /**
     * Holds the same DrawState objects as bubbles, keyed by id, so setItems can find an existing
     * bubble without scanning; setItems adds to and removes from both together.
     */
    public final HashMap<Integer, DrawState> bubbleById = new HashMap<>();
    /**
     * Draw order; onTouchEvent hit-tests from the end so the bubble painted last (on top) wins a
     * touch.
     */
    public final ArrayList<DrawState> bubbles = new ArrayList<>();
    public final Random random = new Random();
    public final RectF bubbleRect = new RectF();
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * How many of each bubble's six particles are simulated and drawn: 4 on tier 0, otherwise 6.
     */
    public int particleCount;
    /**
     * When true, drawOrbit paints an extra soft halo under each particle.
     */
    public boolean compact;
    /**
     * Counts consecutive frames with dt between 25 ms and 250 ms; any other frame resets it to
     * zero.
     */
    public int fastFrames = 0;
    /**
     * Gates doFrame; while false the callback returns without reposting, so the frame loop ends.
     */
    public boolean running = false;
    /**
     * Zero means no earlier frame, so the first frame measures a dt of 0 (later clamped up to 2
     * ms).
     */
    public long lastFrameTime = 0;
    /**
     * Sum of the clamped frame steps in seconds; it drives flicker, breathing, drift and particle
     * orbits.
     */
    public float time = 0f;

    /**
     * The bubble under the finger since ACTION_DOWN, or null; setItems clears it if that bubble is
     * removed.
     */
    public DrawState draggedBubble = null;
    public long lastDragTime = 0;
    /**
     * Smoothed finger velocity in px/s, kept apart from each bubble's own velocity and reset on
     * every ACTION_DOWN.
     */
    public float velocityX = 0f, velocityY = 0f;
    /**
     * Becomes true once the finger moves past touchSlop and stays true until ACTION_UP or
     * ACTION_CANCEL; it tells a drag from a tap.
     */
    public boolean dragging = false;
    public float touchDownX, touchDownY;
    public float lastTouchX, lastTouchY;
    public final int touchSlop;

    public BubbleView(ChatFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        // Slop is in pixels; ACTION_MOVE compares squared distances against its square.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        particleCount = fragment.performanceTier == 0 ? 4 : 6;
        compact = fragment.performanceTier != 0;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(1.3f * fragment.density);
        fillPaint.setStyle(Paint.Style.FILL);
        glowPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(22f * fragment.density);
        textPaint.setColor(fragment.onSurfaceColor);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // Color.parseColor throws IllegalArgumentException if the decoded text is not a colour it
        // accepts.
        badgePaint.setColor(Color.parseColor(StringDecoder.decodeText(1863829779, "")));
        badgePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Replaces the alpha byte and keeps the RGB bytes, for example withAlpha(0xFF112233, 0x40)
     * gives 0x40112233; alpha is masked to 8 bits, so callers clamp to 0..255 first.
     */
    public static int withAlpha(int color, int alpha) {
        return (alpha & 0xFF) << 24 | (color & 0xFFFFFF);
    }

    // Draws the particles behind (depth < 0) or in front of (depth >= 0) the bubble.
    public final void drawOrbit(Canvas canvas, DrawState bubble, float radius, boolean front) {
        // Activation adds up to 25% brightness: activation 1 gives a factor of 1.25.
        float activation = 1f + bubble.activation * .25f;
        float activeFront = front ? .92f : .58f;
        float darkAlphaScale = fragment.isDarkSurface ? 58f : 72f;
        float lightAlphaScale = fragment.isDarkSurface ? 175f : 195f;
        for (int index = 0; index < particleCount; index++) {
            Transform particle = bubble.particles[index];
            // setItems gives particles 0 to 2 a negative depth and 3 to 5 a positive one, so with
            // particleCount 4 three particles pass behind the bubble and one in front.
            if (front != particle.depth >= 0f) continue;

            // Offsets are in units of radius, so particles follow the drawn radius, which already
            // includes scale, press and breathing.
            float x = bubble.x + particle.offsetX * radius;
            float y = bubble.y + particle.offsetY * radius;
            // Flicker swings between .55 and 1.0.
            float flicker = .55f + .45f * (float) Math.sin(time * 1.55f + particle.phase);
            // Example: front particle, activation 0, flicker 1 gives .92; on a light surface the
            // glow alpha is (int)(.92 * 195) = 179.
            float alpha = activeFront * flicker * activation;

            // The halo is 2.4 times the particle size and sits under the .88-size glow dot.
            if (compact) {
                int haloAlpha = Math.max(0, Math.min(255, (int) (alpha * darkAlphaScale)));
                fillPaint.setColor(withAlpha(bubble.haloColor, haloAlpha));
                canvas.drawCircle(x, y, particle.size * 2.4f, fillPaint);
            }

            int glow = Math.max(0, Math.min(255, (int) (alpha * lightAlphaScale)));
            glowPaint.setColor(withAlpha(bubble.glowColor, glow));
            canvas.drawCircle(x, y, particle.size * .88f, glowPaint);
        }
    }

    /**
     * Existing ids keep their position, velocity and sprite; only their label and badge count
     * change. New ids spawn, and ids missing from items are removed after the loop.
     */
    public final void setItems(ArrayList<CacheRecord> items) {
        HashSet<Integer> ids = new HashSet<>();
        // Before layout the width is 0, so the screen width stands in to keep the spawn clamp
        // bounded.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float density = fragment.density;
        // Sprite resolution factor: tier 0 renders at 68%, tier 1 at 85%, anything else at full
        // size.
        float quality = fragment.performanceTier == 0 ? .68f : fragment.performanceTier == 1 ? .85f : 1f;

        for (int index = 0; index < items.size(); index++) {
            CacheRecord item = items.get(index);
            int id = item.code;
            String source = item.name;
            ids.add(id);
            // Id 0 and empty names get no label; otherwise the label is the first UTF-16 char of
            // the name.
            String label = id == 0 ? "" : TextUtils.isEmpty(source) ? "" : source.substring(0, 1);
            DrawState bubble = bubbleById.get(id);
            if (bubble != null) {
                bubble.label = label;
                bubble.badgeCount = item.count;
                continue;
            }

            bubble = new DrawState();
            bubble.id = id;
            bubble.label = label;
            bubble.badgeCount = item.count;
            // Id 0 uses the primary colour itself as its accent.
            int accent = id == 0 ? fragment.primaryColor : palette[Math.abs(id) % palette.length];
            bubble.baseColor = ColorConverter.blendColors(.35f, fragment.primaryColor, accent);
            bubble.haloColor = ColorConverter.blendColors(.48f, bubble.baseColor, 0xFFFFE0A6);
            bubble.glowColor = ColorConverter.blendColors(.65f, bubble.haloColor, Color.WHITE);
            bubble.radius = (id == 0 ? 50f : 46f) * density;
            // Half the sprite's edge, in px, covering the glow at 1.24 times the body radius and
            // at least 48. Example: density 3, tier 0, nonzero id gives radius 138, round(138 *
            // 1.24 * .68) = 116 and a 232 by 232 bitmap.
            int physicalDiameter = Math.max(48, Math.round(bubble.radius * 1.24f * quality));
            Bitmap sprite = Bitmap.createBitmap(physicalDiameter * 2, physicalDiameter * 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(sprite);
            // Body radius inside the sprite; with 116 it is about 93.5, so the glow-to-body ratio
            // matches the 1.24 factor onDraw uses to size the sprite.
            float radius = physicalDiameter / 1.24f;
            float cx = physicalDiameter;
            float cy = physicalDiameter;

            // Pre-render the bubble sprite: outer glow, body gradient, rims and highlight arcs.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            // Outer glow: nothing inside 66% of the half-size, then faint colour fading to
            // transparent at the edge.
            paint.setShader(new RadialGradient(cx, cy, physicalDiameter, new int[]{withAlpha(bubble.baseColor, fragment.isDarkSurface ? 34 : 26), withAlpha(bubble.baseColor, fragment.isDarkSurface ? 10 : 8), 0x00000000},
                    new float[]{.66f, .85f, 1f}, Shader.TileMode.CLAMP));
            canvas.drawCircle(cx, cy, physicalDiameter, paint);

            if (fragment.isDarkSurface) {
                // The gradient centre is moved up and to the left so the body looks lit from that
                // side; the dark and light surfaces use different mixes.
                paint.setShader(new RadialGradient((float) (cx - radius * .26f), (float) (cy - radius * .28f), (float) (radius * 1.28f),
                        new int[]{ColorConverter.blendColors(.22f, 0xFF232630, bubble.baseColor), ColorConverter.blendColors(.08f, 0xFF15171E, bubble.baseColor), ColorConverter.blendColors(.30f, 0xFF1F232E, bubble.baseColor)},
                        new float[]{0f, .66f, 1f}, Shader.TileMode.CLAMP));
            } else {
                paint.setShader(new RadialGradient((float) (cx - radius * .26f), (float) (cy - radius * .28f), (float) (radius * 1.28f),
                        new int[]{ColorConverter.blendColors(.06f, 0xFFFFFFFF, bubble.baseColor), ColorConverter.blendColors(.10f, fragment.cardColor, bubble.baseColor), ColorConverter.blendColors(.24f, fragment.cardColor, bubble.baseColor)},
                        new float[]{0f, .68f, 1f}, Shader.TileMode.CLAMP));
            }
            canvas.drawCircle(cx, cy, radius, paint);
            // Clearing the shader lets the strokes below use their plain colours.
            paint.setShader(null);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, 1.1f * density * quality));
            paint.setColor(withAlpha(bubble.baseColor, fragment.isDarkSurface ? 74 : 96));
            // Outer rim sits .6 dp inside the body edge and an inner white rim 1.8 dp inside; both
            // insets scale with quality, like the sprite.
            canvas.drawCircle(cx, cy, radius - .6f * density * quality, paint);

            paint.setStrokeWidth(Math.max(.8f, .75f * density * quality));
            paint.setColor(withAlpha(Color.WHITE, fragment.isDarkSurface ? 20 : 75));
            canvas.drawCircle(cx, cy, radius - 1.8f * density * quality, paint);

            float arcRadius = radius * .84f;
            RectF arc = new RectF(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(Math.max(1.2f, 1.7f * density * quality));
            paint.setColor(withAlpha(Color.WHITE, fragment.isDarkSurface ? 58 : 135));
            // Android measures angles clockwise from three o'clock, so 214 to 262 degrees is a
            // highlight at the upper left and 36 to 74 degrees a tinted one at the lower right.
            canvas.drawArc(arc, 214f, 48f, false, paint);
            paint.setStrokeWidth(Math.max(1f, 1.2f * density * quality));
            paint.setColor(withAlpha(bubble.haloColor, fragment.isDarkSurface ? 38 : 48));
            canvas.drawArc(arc, 36f, 38f, false, paint);

            bubble.sprite = sprite;
            // Phase from the creation index keeps drift and breathing out of step between bubbles.
            bubble.phase = bubbles.size() * .95f;

            // New bubbles spawn near the top centre with up to 35 dp of sideways jitter, clamped
            // inside 16 dp margins.
            bubble.x = ChatFragment.clamp(width * .5f + (random.nextFloat() - .5f) * 70f * density,
                    16f * density + bubble.radius, width - 16f * density - bubble.radius);
            bubble.y = 12f * density + bubble.radius;
            // Matching previous to current makes the first frame's measured body velocity zero, so
            // the particles do not jump.
            bubble.previousX = bubble.x;
            bubble.previousY = bubble.y;
            bubble.velocityX = (random.nextFloat() - .5f) * 95f * density;
            // A downward launch at 260 dp/s with scale .28 makes the bubble drop in and grow, and
            // activation .95 starts it lit before fading.
            bubble.velocityY = 260f * density;
            bubble.scale = .28f;
            bubble.scaleVelocity = 0f;
            bubble.activation = .95f;

            // All six particles are built whatever particleCount is, so any index below it is
            // filled.
            for (int particle = 0; particle < 6; particle++) {
                Transform particleState = new Transform();
                particleState.baseAngle = (float) (particle * Math.PI * 2f / 6f + random.nextFloat() * .6f);
                particleState.orbitRadius = .24f + random.nextFloat() * .5f;
                float direction = random.nextBoolean() ? 1f : -1f;
                particleState.angularSpeed = direction * (.14f + random.nextFloat() * .16f);
                particleState.wobbleSpeed = .45f + random.nextFloat() * .45f;
                // The first three get depth -.75 to -.2 and the rest .15 to .95, so each side
                // always has three.
                particleState.depth = particle < 3 ? -.75f + random.nextFloat() * .55f
                        : .15f + random.nextFloat() * .8f;
                // Size grows with depth, from about 1.25 dp at depth -1 to 2.7 dp at depth 1.
                particleState.size = (1.25f + (particleState.depth + 1f) * .5f * 1.45f) * density;
                particleState.phase = random.nextFloat() * (float) (Math.PI * 2f);
                particleState.offsetX = (float) Math.cos(particleState.baseAngle) * particleState.orbitRadius;
                particleState.offsetY = (float) Math.sin(particleState.baseAngle) * particleState.orbitRadius;
                bubble.particles[particle] = particleState;
            }
            bubbleById.put(id, bubble);
            bubbles.add(bubble);
        }

        // Removal pass: clearing draggedBubble stops touch input from moving a bubble that is no
        // longer listed, and recycling frees the sprite's pixels.
        Iterator<DrawState> iterator = bubbles.iterator();
        while (iterator.hasNext()) {
            DrawState bubble = iterator.next();
            if (ids.contains(bubble.id)) continue;
            if (bubble == draggedBubble) draggedBubble = null;
            if (bubble.sprite != null && !bubble.sprite.isRecycled()) {
                bubble.sprite.recycle();
                bubble.sprite = null;
            }
            bubbleById.remove(bubble.id);
            iterator.remove();
        }
        invalidate();
    }

    @Override
    public void doFrame(long frameTime) {
        if (!running) return;
        // The first callback after a reset measures dt = 0.
        if (lastFrameTime == 0) lastFrameTime = frameTime;
        float dt = (frameTime - lastFrameTime) / 1_000_000_000f;
        lastFrameTime = frameTime;

        // After 16 consecutive slow frames, fall back to the lowest performance tier.
        if (fragment.performanceTier > 0 && dt > .025f && dt < .25f) {
            if (++fastFrames >= 16) {
                fragment.performanceTier = 0;
                particleCount = 4;
                compact = false;
                fastFrames = 0;
            }
        } else fastFrames = 0;

        // Clamping dt to 2..33 ms keeps a stall from making one huge step, and bounds the 1 / dt
        // used below to at most 500.
        dt = ChatFragment.clamp(dt, .002f, .033f);
        time += dt;
        int width = getWidth();
        int height = getHeight();
        // The loop keeps reposting while the view is unlaid-out or empty, so it resumes as soon as
        // there is something to move.
        if (width <= 0 || height <= 0 || bubbles.isEmpty()) {
            invalidate();
            Choreographer.getInstance().postFrameCallback(this);
            return;
        }

        float minX = 14f * fragment.density;
        float maxX = width - minX;
        float minY = 8f * fragment.density;
        float maxY = height - minY;
        // pow(k, dt) gives decay that does not depend on frame rate: velocity keeps 8% per second,
        // and at dt = .016 the factor is about .960.
        float settleX = (float) Math.pow(.08, dt);
        float centerX = (minX + maxX) * .5f;
        float settleY = (float) Math.pow(.14, dt);
        // The rest point is at 48% of the height, slightly above the middle.
        float centerY = (minY + maxY) * .48f;
        // Strong damping for the scale spring: at dt = .016, .0001^.016 is about .863.
        float velocityDamp = (float) Math.pow(.0001, dt);
        // Exponential smoothing steps: at dt = .016, visualStep is about .092 and sizeStep about
        // .20.
        float visualStep = 1f - (float) Math.exp(-6f * dt);
        float sizeStep = 1f - (float) Math.exp(-14f * dt);
        int count = bubbles.size();

        for (int index = 0; index < count; index++) {
            DrawState bubble = bubbles.get(index);
            // Spring the scale towards 1.
            if (Math.abs(1f - bubble.scale) > .002f || Math.abs(bubble.scaleVelocity) > .01f) {
                bubble.scaleVelocity += (1f - bubble.scale) * 180f * dt;
                bubble.scaleVelocity *= velocityDamp;
                bubble.scale = ChatFragment.clamp(bubble.scale + bubble.scaleVelocity * dt, .22f, 1.15f);
            } else {
                bubble.scale = 1f;
                bubble.scaleVelocity = 0f;
            }
            boolean dragged = bubble == draggedBubble;
            // Press scale heads for 1.05 while held and 1 otherwise; activation heads for 1 while
            // held and 0 otherwise.
            bubble.pressScale = MathUtils.lerp(dragged ? 1.05f : 1f, bubble.pressScale, sizeStep, bubble.pressScale);
            bubble.activation = MathUtils.lerp(dragged ? 1f : 0f, bubble.activation, visualStep, bubble.activation);
            // A held bubble takes its position from the finger, so it skips the centre pull and
            // integration.
            if (dragged && dragging) continue;
            // Centre pull with stiffness .72 plus a slow sine drift of 8 px/s² whose phase differs
            // per bubble.
            bubble.velocityX += (centerX - bubble.x) * .72f * dt
                    + (float) Math.sin(time * .72f + bubble.phase) * 8f * dt;
            bubble.velocityY += (centerY - bubble.y) * .72f * dt
                    + (float) Math.cos(time * .60f + bubble.phase * 1.3f) * 8f * dt;
            bubble.velocityX *= settleX;
            bubble.velocityY *= settleX;
            bubble.x += bubble.velocityX * dt;
            bubble.y += bubble.velocityY * dt;
        }

        // Push overlapping bubbles apart; a dragged bubble stays under the finger.
        float spacing = 11f * fragment.density;
        // Every pair is checked; the target gap is both radii plus 11 dp. Each free side moves
        // half the overlap and gets a velocity kick of three times it, so a pair next to a held
        // bubble resolves only half per frame.
        for (int first = 0; first < count; first++) {
            DrawState a = bubbles.get(first);
            for (int second = first + 1; second < count; second++) {
                DrawState b = bubbles.get(second);
                float dx = b.x - a.x;
                float dy = b.y - a.y;
                float targetDistance = a.radius + b.radius + spacing;
                float distanceSquared = dx * dx + dy * dy;
                if (distanceSquared >= targetDistance * targetDistance) continue;

                float distance = (float) Math.sqrt(distanceSquared);
                // Centres closer than .001 px have no usable direction, so they are pushed apart
                // along +x.
                float normalX = distance > .001f ? dx / distance : 1f;
                float normalY = distance > .001f ? dy / distance : 0f;
                float overlap = (targetDistance - distance) * .5f;
                if (a != draggedBubble || !dragging) {
                    a.x -= normalX * overlap;
                    a.y -= normalY * overlap;
                    a.velocityX -= normalX * overlap * 3f;
                    a.velocityY -= normalY * overlap * 3f;
                }
                if (b != draggedBubble || !dragging) {
                    b.x += normalX * overlap;
                    b.y += normalY * overlap;
                    b.velocityX += normalX * overlap * 3f;
                    b.velocityY += normalY * overlap * 3f;
                }
            }
        }

        float maxVelocity = 680f * fragment.density;
        // Converts this frame's displacement in px into px/s.
        float frequency = 1f / dt;
        int particles = particleCount;

        for (int index = 0; index < count; index++) {
            DrawState bubble = bubbles.get(index);
            // Walls sit 3 dp beyond the radius; on a hit the position is clamped and the velocity
            // turned inward at 45% of its speed. The held bubble is clamped too.
            float extent = bubble.radius + 3f * fragment.density;
            if (bubble.x - extent < minX) {
                bubble.x = minX + extent;
                bubble.velocityX = Math.abs(bubble.velocityX) * .45f;
            } else if (bubble.x + extent > maxX) {
                bubble.x = maxX - extent;
                bubble.velocityX = -Math.abs(bubble.velocityX) * .45f;
            }
            if (bubble.y - extent < minY) {
                bubble.y = minY + extent;
                bubble.velocityY = Math.abs(bubble.velocityY) * .45f;
            } else if (bubble.y + extent > maxY) {
                bubble.y = maxY - extent;
                bubble.velocityY = -Math.abs(bubble.velocityY) * .45f;
            }

            // Body velocity is measured from the actual movement, including drags and collision
            // pushes. Trail is its change since the last frame, clamped to plus or minus 680 dp/s,
            // and it kicks the particles.
            float bodyVelocityX = (bubble.x - bubble.previousX) * frequency;
            float bodyVelocityY = (bubble.y - bubble.previousY) * frequency;
            float trailX = ChatFragment.clamp(bodyVelocityX - bubble.lastVelocityX, -maxVelocity, maxVelocity);
            float trailY = ChatFragment.clamp(bodyVelocityY - bubble.lastVelocityY, -maxVelocity, maxVelocity);
            bubble.previousX = bubble.x;
            bubble.previousY = bubble.y;
            bubble.lastVelocityX = bodyVelocityX;
            bubble.lastVelocityY = bodyVelocityY;

            // Particles orbit the bubble and lag behind its acceleration.
            float inverseRadius = 1f / Math.max(1f, bubble.radius);
            for (int particle = 0; particle < particles; particle++) {
                Transform particleState = bubble.particles[particle];
                float angle = particleState.baseAngle + time * particleState.angularSpeed;
                float orbit = particleState.orbitRadius + (float) Math.sin(time * particleState.wobbleSpeed + particleState.phase) * .08f;
                float targetX = (float) Math.cos(angle) * orbit;
                float targetY = (float) Math.sin(angle) * orbit * .88f;
                // Lag factor runs from .24 at depth -1 to .46 at depth 1, so front particles trail
                // further.
                float trail = .24f + (particleState.depth + 1f) * .5f * .22f;
                // Each particle springs toward its wobbling elliptical orbit point, with y
                // flattened to 88%, and is kicked against the bubble's acceleration.
                particleState.velocityX += (targetX - particleState.offsetX) * 2.1f * dt - trailX * inverseRadius * trail;
                particleState.velocityY += (targetY - particleState.offsetY) * 2.1f * dt - trailY * inverseRadius * trail;
                // Particle velocity decays to 14% per second.
                particleState.velocityX *= settleY;
                particleState.velocityY *= settleY;
                particleState.offsetX += particleState.velocityX * dt;
                particleState.offsetY += particleState.velocityY * dt;

                float displaced = particleState.offsetX * particleState.offsetX + particleState.offsetY * particleState.offsetY;
                // .7056 is .84 squared: a particle beyond .84 radius is pulled back onto that
                // circle and bounces with 35% of its velocity reversed.
                if (displaced > .7056f) {
                    float scale = .84f / (float) Math.sqrt(displaced);
                    particleState.offsetX *= scale;
                    particleState.offsetY *= scale;
                    particleState.velocityX *= -.35f;
                    particleState.velocityY *= -.35f;
                }
            }
        }

        // Repost keeps the loop going for as long as running stays true.
        invalidate();
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifts the baseline so the label's glyphs are centred on the bubble's y.
        float baseline = -(metrics.ascent + metrics.descent) * .5f;

        for (int index = 0; index < bubbles.size(); index++) {
            DrawState bubble = bubbles.get(index);
            // Breathing changes the radius by plus or minus 1.4%.
            float breathe = 1f + (float) Math.sin(time * 1.4f + bubble.phase) * .014f;
            float radius = bubble.radius * bubble.pressScale * bubble.scale * breathe;
            // Bubbles drawn under 2 px across the radius are skipped.
            if (radius < 2f) {
                continue;
            }
            if (bubble.sprite != null && !bubble.sprite.isRecycled()) {
                // The sprite is stretched to a square 1.24 times the radius on each side, so its
                // body lines up with radius.
                bubbleRect.set(bubble.x - 1.24f * radius, bubble.y - 1.24f * radius,
                        bubble.x + 1.24f * radius, bubble.y + 1.24f * radius);
                canvas.drawBitmap(bubble.sprite, null, bubbleRect, bitmapPaint);
            }

            // The ring shows only while activation is above .03, with alpha up to 85.
            if (bubble.activation > .03f) {
                int ringAlpha = Math.max(0, Math.min(255, (int) (85f * bubble.activation)));
                ringPaint.setColor(withAlpha(bubble.baseColor, ringAlpha));
                canvas.drawCircle(bubble.x, bubble.y, radius - .6f * fragment.density, ringPaint);
            }
            // Back particles, then label and badge, then front particles, so front particles cover
            // the text.
            drawOrbit(canvas, bubble, radius, false);
            // The label waits until the pop-in scale passes .55.
            if (bubble.scale > .55f) {
                canvas.drawText(bubble.label, bubble.x, bubble.y + baseline, textPaint);
            }
            // The badge centre sits .62 radius right and up, about .88 radius out from the centre,
            // on the upper-right edge.
            if (bubble.badgeCount > 0) {
                canvas.drawCircle(bubble.x + .62f * radius, bubble.y - .62f * radius,
                        5.5f * fragment.density, badgePaint);
            }
            drawOrbit(canvas, bubble, radius, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedBubble = null;
                // Hit test uses 1.1 times the base radius, ignoring scale, and checks from the top
                // of the draw order down.
                for (int index = bubbles.size() - 1; index >= 0; index--) {
                    DrawState bubble = bubbles.get(index);
                    float dx = x - bubble.x;
                    float dy = y - bubble.y;
                    float radius = bubble.radius * 1.1f;
                    if (dx * dx + dy * dy <= radius * radius) {
                        draggedBubble = bubble;
                        break;
                    }
                }
                touchDownX = x;
                touchDownY = y;
                lastTouchX = x;
                lastTouchY = y;
                lastDragTime = event.getEventTime();
                velocityX = 0f;
                velocityY = 0f;
                dragging = false;
                // Returning false on ACTION_DOWN means this view gets no more events for this
                // gesture.
                if (draggedBubble == null) return false;
                // Keeps a scrolling parent from taking over the gesture once a bubble is pressed.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedBubble != null) {
                    if (!dragging) {
                        float dx = x - touchDownX;
                        float dy = y - touchDownY;
                        // Dragging turns on only after the finger moves past touch slop; below
                        // that the gesture can still end as a tap.
                        dragging = dx * dx + dy * dy > touchSlop * touchSlop;
                    }
                    if (dragging) {
                        long eventTime = event.getEventTime();
                        // Event times are in ms; the 4 ms floor avoids dividing by zero for
                        // samples with the same timestamp.
                        float elapsed = Math.max(.004f, (eventTime - lastDragTime) / 1000f);
                        float speedX = ChatFragment.clamp((x - lastTouchX) / elapsed, -1800f * fragment.density,
                                1800f * fragment.density);
                        float speedY = ChatFragment.clamp((y - lastTouchY) / elapsed, -1800f * fragment.density,
                                1800f * fragment.density);
                        draggedBubble.x = x;
                        draggedBubble.y = y;
                        // Each new sample counts 55% against 45% for the history; 72% of the
                        // result becomes the bubble's velocity, which doFrame keeps integrating
                        // after release as a throw.
                        velocityX = .45f * velocityX + .55f * speedX;
                        velocityY = .45f * velocityY + .55f * speedY;
                        draggedBubble.velocityX = velocityX * .72f;
                        draggedBubble.velocityY = velocityY * .72f;
                        lastDragTime = eventTime;
                    }
                    // The last touch point updates even before the drag starts, so the first drag
                    // sample measures from the previous move.
                    lastTouchX = x;
                    lastTouchY = y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (draggedBubble != null) {
                    DrawState bubble = draggedBubble;
                    boolean wasDragging = dragging;
                    draggedBubble = null;
                    dragging = false;
                    // A released drag keeps its throw velocity and triggers nothing else.
                    if (wasDragging) return true;
                    // A tap moves the entry out of the bubble area back into the list.
                    int[] fragmentLocation = new int[2];
                    int[] contentLocation = new int[2];
                    getLocationInWindow(fragmentLocation);
                    View content = fragment.contentRoot;
                    if (content != null) content.getLocationInWindow(contentLocation);
                    // Bubble centre converted to coordinates relative to contentRoot, used as the
                    // start point of the row reveal.
                    float sourceX = fragmentLocation[0] - contentLocation[0] + bubble.x;
                    float sourceY = fragmentLocation[1] - contentLocation[1] + bubble.y;
                    int targetId = bubble.id;
                    ArrayList<CacheRecord> sources = fragment.chatEntries;

                    // If the fragment is not ready, nothing happens beyond ending the gesture.
                    if (!fragment.isFragmentReady()) return true;
                    Context context = fragment.getHostContext();
                    CacheRecord target = null;
                    for (CacheRecord candidate : sources) {
                        if (candidate.code == targetId) {
                            target = candidate;
                            break;
                        }
                    }
                    if (target == null) return true;

                    // Removes the id from the stored pinned set and writes it back asynchronously
                    // with apply().
                    HashSet<String> pinnedIds = ChatFragment.loadStringSet(context, StringDecoder.decodeText(846252423, ""));
                    pinnedIds.remove(String.valueOf(targetId));
                    ChatFragment.getPrefs(context).edit()
                            .putStringSet(StringDecoder.decodeText(846252423, ""), pinnedIds).apply();

                    ArrayList<CacheRecord> recents = new ArrayList<>();
                    ArrayList<CacheRecord> remainingPinned = new ArrayList<>();
                    // Splits entries by the updated pinned set; recents keeps the original order,
                    // so targetIndex is where the row belongs.
                    for (CacheRecord candidate : sources) {
                        if (pinnedIds.contains(String.valueOf(candidate.code))) {
                            remainingPinned.add(candidate);
                        } else {
                            recents.add(candidate);
                        }
                    }

                    // Falls back to index 0 if the target is not found.
                    int targetIndex = Math.max(0, recents.indexOf(target));
                    View targetView = fragment.createChatRow(context, target);
                    // Layout changes animate only above tier 0; the new row is left out so the
                    // reveal runnable can animate it alone.
                    if (fragment.performanceTier > 0) {
                        AutoTransition transition = new AutoTransition();
                        transition.setDuration(240L);
                        transition.excludeTarget(targetView, true);
                        TransitionManager.beginDelayedTransition(fragment.transitionRoot, transition);
                    }
                    // Appends when the index is past the current child count, since addView with
                    // that index would be out of range.
                    if (targetIndex >= fragment.chatList.getChildCount()) fragment.chatList.addView(targetView);
                    else fragment.chatList.addView(targetView, targetIndex);
                    fragment.ensureBubbleView();
                    // Rebuilding from the remaining pinned entries drops the tapped bubble, and
                    // setItems recycles its sprite.
                    fragment.bubbleView.setItems(remainingPinned);
                    fragment.updatePinnedCount(remainingPinned.size());
                    fragment.refreshListState();
                    View scroll = fragment.scrollContainer;
                    // Scrolls to the top when the row was inserted first and the list is scrolled
                    // down.
                    if (scroll != null && scroll.getScrollY() > 0 && targetIndex == 0) fragment.scrollContainer.smoothScrollTo(0, 0);

                    // The row starts hidden, and the reveal is posted so it runs after the row has
                    // been laid out.
                    targetView.setAlpha(0f);
                    targetView.post(new RowRevealRunnable(fragment, targetView, sourceX, sourceY, 0));
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the held bubble without a tap action; the bubble keeps its last
                // velocity.
                draggedBubble = null;
                dragging = false;
                break;
        }
        return super.onTouchEvent(event);
    }
}
