/*
 * Shared constant state for FocusRingDrawable. It holds the ring's style values, its shape, bounds
 * and state set, and builds new drawables from them. The copy constructor duplicates another state
 * so that a drawable can change its own copy without affecting the source. Shape objects of known
 * types are rebuilt, and bounds and the state array are copied, but the delegate state is shared
 * by reference. getChangingConfigurations combines this state's flags with those of the delegate.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {
    public Drawable.ConstantState delegateState;
    // 存储可绘制对象配置的配置更改标志
    public int changingConfigs = 0;

    public boolean inverted = false;

    public boolean dashed = false;
    /**
     * Integer fields start at Integer.MIN_VALUE and float fields at Float.NaN until they are
     * assigned or copied from another state.
     */
    public int strokeWidth = Integer.MIN_VALUE;
    public int strokeColor = Integer.MIN_VALUE;
    public int innerRadius = Integer.MIN_VALUE;
    public int outerRadius = Integer.MIN_VALUE;
    public int padding = Integer.MIN_VALUE;

    public float strokeScale = Float.NaN;
    public int ringColor = Integer.MIN_VALUE;
    public float ringAlpha = Float.NaN;
    public int ringTint = Integer.MIN_VALUE;
    public float ringScale = Float.NaN;
    public int shadowColor = Integer.MIN_VALUE;
    public float shadowAlpha = Float.NaN;

    public int glowColor = Integer.MIN_VALUE;
    public float glowAlpha = Float.NaN;

    public int dashWidth = Integer.MIN_VALUE;
    /**
     * Can hold a ShapeModel, a DrawableStateProvider or some other ShapeSource. The copy
     * constructor treats the first two differently from the rest.
     */
    public ShapeSource shapeState;

    public int layerType = Integer.MIN_VALUE;
    public int layerColor = Integer.MIN_VALUE;

    public Rect bounds;
    public int[] stateSet;

    /**
     * With a null argument the result keeps the field defaults, and its state set is the oo0O
     * array itself, not a copy of it.
     */
    public FocusRingState(FocusRingState focusRingState) {
        // 初始化为默认值
        this.shapeState = null;
        this.bounds = null;
        this.stateSet = FocusRingDrawable.oo0O;

        if (focusRingState != null) {
            // 复制基本类型字段
            this.delegateState = focusRingState.delegateState;
            this.changingConfigs = focusRingState.changingConfigs;
            this.inverted = focusRingState.inverted;
            this.strokeWidth = focusRingState.strokeWidth;
            this.dashed = focusRingState.dashed;
            this.strokeColor = focusRingState.strokeColor;
            this.innerRadius = focusRingState.innerRadius;
            this.outerRadius = focusRingState.outerRadius;
            this.padding = focusRingState.padding;
            this.strokeScale = focusRingState.strokeScale;
            this.ringColor = focusRingState.ringColor;
            this.ringAlpha = focusRingState.ringAlpha;
            this.ringTint = focusRingState.ringTint;
            this.ringScale = focusRingState.ringScale;
            this.shadowColor = focusRingState.shadowColor;
            this.shadowAlpha = focusRingState.shadowAlpha;
            this.glowColor = focusRingState.glowColor;
            this.glowAlpha = focusRingState.glowAlpha;
            this.dashWidth = focusRingState.dashWidth;
            this.layerType = focusRingState.layerType;
            this.layerColor = focusRingState.layerColor;

            // 复制形状（重新构建副本）及其他对象字段
            ShapeSource shape = focusRingState.shapeState;
            // Rebuilding through toBuilder().build() gives the new state its own shape for the two
            // known types. Any other ShapeSource, or null, is shared as it is.
            if (shape instanceof ShapeModel) {
                this.shapeState = ((ShapeModel) shape).toBuilder().build();
            } else if (shape instanceof DrawableStateProvider) {
                this.shapeState = ((DrawableStateProvider) shape).toBuilder().build();
            } else {
                this.shapeState = shape;
            }

            // Copying into a new Rect keeps later bound changes in one state from appearing in the
            // other. Null bounds stay null.
            if (focusRingState.bounds != null) {
                this.bounds = new Rect(focusRingState.bounds);
            }
            int[] states = focusRingState.stateSet;
            // Arrays.copyOf makes the state set independent of the source. The source's stateSet
            // must be non-null here.
            this.stateSet = Arrays.copyOf(states, states.length);
        }
    }

    @Override // android.graphics.drawable.Drawable$ConstantState
    public Drawable newDrawable() {
        // The drawable is created with no resources and no theme.
        return new FocusRingDrawable(this, (Resources) null, (Resources.Theme) null);
    }

    @Override // android.graphics.drawable.Drawable$ConstantState
    public Drawable newDrawable(Resources resources) {
        return new FocusRingDrawable(this, resources, (Resources.Theme) null);
    }

    @Override // android.graphics.drawable.Drawable$ConstantState
    public int getChangingConfigurations() {
        // For example, own flags 0x1 and delegate flags 0x4 give 0x5. Without a delegate, only the
        // own flags are returned.
        int config = this.changingConfigs; // 基础配置

        Drawable.ConstantState delegate = this.delegateState;
        if (delegate != null) {
            int delegateConfig = delegate.getChangingConfigurations();

            // 将自身配置与代理的配置进行 OR 运算
            config |= delegateConfig;
        }

        return config;
    }
}
