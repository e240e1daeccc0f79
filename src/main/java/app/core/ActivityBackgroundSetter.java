/*
 * Receives a picked color and applies it to the LedzmActivity: mode 0 sets the text color and its
 * indicator swatch, and any other mode sets the background color and its swatch.
 */
package app.core;

import android.graphics.drawable.Drawable;

import com.garbetro.android.tools.LedzmActivity;

/**
 * Sets background color for the color indicators.
 */
public final class ActivityBackgroundSetter implements IntCallback
{
	public final int mode;
	public final LedzmActivity activity;
	
	public ActivityBackgroundSetter(
			LedzmActivity activity, 
			int mode)
	{
		super();
		this.mode = mode;
		this.activity = activity;
	}
    
    @Override
	public void onValue(int color)
    {
    	// Only 0 is special; every other mode value, not just 1, takes the background branch.
    	switch(mode)
    	{
    		case 0:
			{
    			activity.textColor = color;
    			Drawable drawable = activity.createSwatch(color);
    			activity.fontColorIndicator.setBackground(drawable);
    			break;
			}
    		default:
			{
    			activity.bgColor = color;
    			Drawable drawable2 = activity.createSwatch(color);
    			activity.bgColorIndicator.setBackground(drawable2);
    			break;
			}
    	}
    }
}
