/*
 * Draws a circular spirit level: a filled disc, a crosshair, two guide rings, a small zero ring
 * and a bubble whose offset from the centre is tiltX and tiltY times twice the radius, clamped so
 * the bubble stays inside the disc. The tilt and velocity fields are plain public state that other
 * code writes. onDraw reads the tilt values and halves the velocities whenever the bubble hits the
 * edge. The frame callback is posted when the view is attached and removed when it is detached,
 * and onMeasure keeps the view square so the disc fits.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.View;

import com.garbetro.android.R;
import com.garbetro.android.tools.SpyActivity;

public final class TiltLevelView extends View
{
	public final Paint fillPaint;
	public final Paint outerRingPaint;
	public final Paint crosshairPaint;
	public final Paint dotPaint;
	
	public final int primaryColor;
	public final int surfaceVariantColor;
	public final int onSurfaceVariantColor;
	
	public float tiltX = 0f;
	public float tiltY = 0f;
	
	public float velocityX = 0f;
	public float velocityY = 0f;
	
	public float offsetX = 0f;
	public float offsetY = 0f;
	
	/**
	 * The same instance is posted and removed, so the removal in onDetachedFromWindow cancels
	 * exactly the callback that onAttachedToWindow posted.
	 */
	public final ViewFrameCallback frameCallback = new ViewFrameCallback(this, 2);
	
	/**
	 * One TypedValue is reused for all three theme lookups, so each colour is copied out right
	 * after its own resolveAttribute call, before the next call overwrites it.
	 */
	public TiltLevelView(SpyActivity context)
	{
		super(context);
		
		TypedValue tv = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
		primaryColor = tv.data;
		
		context.getTheme().resolveAttribute(R.attr.colorSurfaceVariant, tv, true);
		surfaceVariantColor = tv.data;
		
		context.getTheme().resolveAttribute(R.attr.colorOnSurfaceVariant, tv, true);
		onSurfaceVariantColor = tv.data;
		
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(surfaceVariantColor);
		
		outerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outerRingPaint.setStyle(Paint.Style.STROKE);
		outerRingPaint.setStrokeWidth(6f);
		outerRingPaint.setColor(primaryColor);
		// The alpha is set after setColor because setColor also replaces the paint's alpha with
		// the colour's own.
		outerRingPaint.setAlpha(80);
		
		crosshairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		crosshairPaint.setStyle(Paint.Style.STROKE);
		crosshairPaint.setStrokeWidth(3f);
		crosshairPaint.setColor(onSurfaceVariantColor);
		crosshairPaint.setAlpha(100);
		
		dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setColor(primaryColor);
		dotPaint.setAlpha(150);
	}
	
	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		Choreographer.getInstance().postFrameCallback(frameCallback);
	}
	
	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		Choreographer.getInstance().removeFrameCallback(frameCallback);
	}
	
	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		float w = getWidth();
		float h = getHeight();
		float cx = w / 2f;
		float cy = h / 2f;
		// The radius comes from the width alone, which works because onMeasure makes the height
		// equal to the width; with a width of 400 the centre is 200, the radius is 180 and the
		// bubble radius is 27.
		float radius = cx - 20f; // padding
		float bubbleRadius = radius * 0.15f;
		
		// Draw base background
		canvas.drawCircle(cx, cy, radius, fillPaint);
		
		// Draw crosshair
		canvas.drawLine(cx, cy - radius, cx, cy + radius, crosshairPaint);
		canvas.drawLine(cx - radius, cy, cx + radius, cy, crosshairPaint);
		
		// Draw center zero ring
		canvas.drawCircle(cx, cy, bubbleRadius + 6f, outerRingPaint);
		
		// Draw level indicators (e.g. 50%, 80%)
		canvas.drawCircle(cx, cy, radius * 0.5f, crosshairPaint);
		canvas.drawCircle(cx, cy, radius * 0.8f, crosshairPaint);
		
		// Target position based on tilt
		float targetX = tiltX * radius * 2f;
		// Tilt is scaled by the diameter, so a tilt of 0.5 with radius 180 asks for 180 px, which
		// is beyond the 153 px limit below and gets clamped.
		float targetY = tiltY * radius * 2f;
		
		// Keep the bubble inside the ring
		float distFromCenter = (float) Math.sqrt(targetY * targetY + targetX * targetX);
		float maxOffset = radius - bubbleRadius;
		
		// Clamping rescales the offset to length maxOffset and keeps its direction; for example
		// (180, 0) at distance 180 becomes (153, 0).
		if (distFromCenter > maxOffset)
		{
			targetX = targetX / distFromCenter * maxOffset;
			targetY = targetY / distFromCenter * maxOffset;
			// Damp the motion at the edge
			velocityX *= 0.5f;
			velocityY *= 0.5f;
		}
		
		// Bubble Draw
		float bubbleX = cx + targetX;
		float bubbleY = cy + targetY;
		
		// Dynamic color shifts if nearly flat
		if(distFromCenter < 5f) {
			dotPaint.setAlpha(255);
			outerRingPaint.setAlpha(255);
			outerRingPaint.setStrokeWidth(10f);
		} else {
			dotPaint.setAlpha(150);
			outerRingPaint.setAlpha(80);
			outerRingPaint.setStrokeWidth(6f);
		}
		
		// Draw points
		canvas.drawCircle(bubbleX, bubbleY, bubbleRadius, dotPaint);
		// The crosshair paint is raised to full alpha only to draw the 3 px centre pin, then set
		// back to 100 because the same paint draws the crosshair and rings next time.
		crosshairPaint.setAlpha(255);
		canvas.drawCircle(bubbleX, bubbleY, 3f, crosshairPaint);
		crosshairPaint.setAlpha(100);
	}
	
	/**
	 * The height spec and both measure modes are ignored, and the view is always measured as a
	 * width-by-width square.
	 */
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width); // Make it a perfect square for the circle
	}
}
