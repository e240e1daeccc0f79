/*
 * Two unrelated configurations share the seven Object fields, so what each field holds depends on
 * the constructor used. The Context constructor inflates the tooltip layout, finds its message
 * view, and prepares window layout parameters for a small floating panel; it also allocates a
 * bounds rectangle and two two-element location arrays for later positioning. The other
 * constructor stores its six providers and engines and fills screenLocation from a helper given a
 * size of 150 and a handler bound to this object.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garbetro.android.R;

public final class TooltipPopup {
  public final Object bounds;
  public final Object layoutParams;
  public final Object contentView;
  public final Object context;
  public final Object anchorLocation;
  public final Object messageView;
  public final Object screenLocation;

  public TooltipPopup(Context context) {
    this.layoutParams = new WindowManager.LayoutParams();
    this.bounds = new Rect();
    this.anchorLocation = new int[2];
    this.screenLocation = new int[2];
    this.context = context;
    this.contentView = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
    this.messageView = (TextView) ((View) this.contentView).findViewById(R.id.message);
    ((WindowManager.LayoutParams) this.layoutParams).setTitle(TooltipPopup.class.getSimpleName());
    ((WindowManager.LayoutParams) this.layoutParams).packageName = context.getPackageName();
    ((WindowManager.LayoutParams) this.layoutParams).type = 1002;
    ((WindowManager.LayoutParams) this.layoutParams).width = -2;
    ((WindowManager.LayoutParams) this.layoutParams).height = -2;
    ((WindowManager.LayoutParams) this.layoutParams).format = -3;
    ((WindowManager.LayoutParams) this.layoutParams).windowAnimations = R.style.Animation_AppCompat_Tooltip;
    ((WindowManager.LayoutParams) this.layoutParams).flags = 24;
  }

    public TooltipPopup(ValueProvider source, ValueProvider messageView, ValueProvider context, ValueProvider positionCalculator, ResourceEngine bounds, ResourceEngine resourceEngine) {
        this.screenLocation = AppUtils.createWithSize(150, new MultiHandler(5, this));
        this.context = source;
        this.contentView = messageView;
        this.messageView = context;
        this.layoutParams = positionCalculator;
        this.bounds = bounds;
        this.anchorLocation = resourceEngine;
    }
}
