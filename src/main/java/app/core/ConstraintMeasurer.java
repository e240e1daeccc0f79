/*
 * Turns a constraint widget's requested size behaviour into Android measure specs, measures the
 * widget's companion view with them and writes the resulting size and baseline into a
 * MeasureResult. The caller sets the public parent-spec and padding fields first. measure then
 * builds one spec per axis. When flag 256 of sourceLayout.oO0O is set and nothing has changed, it
 * reuses the widget's current size. Otherwise it measures the view, clamps the result to the
 * widget's min/max limits, applies the dimension ratio, and measures again with exact specs if any
 * value moved. Each real measurement records its specs on the widget so a later call can compare
 * against them.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.constraintlayout.widget.VirtualLayout;

/**
 * 为 {@link ConstraintLayout} 测量子视图的辅助类。
 */

public final class ConstraintMeasurer {

    public final ConstraintLayout targetLayout;
    /**
     * Only its oO0O flags are read in measure: bit 256 allows reusing the previous result, and bit
     * 1 turns off the dimension-ratio adjustment.
     */
    public final ConstraintLayout sourceLayout;

    /**
     * The parent's width and height specs fed to ViewGroup.getChildMeasureSpec; they are read on
     * every measure call, so they must hold the parent's current specs beforehand or the child
     * specs are built for a stale parent size.
     */
    public int layoutHeightSpec;
    public int layoutWidthSpec;
    public int paddingHeight;
    public int paddingTop;
    public int paddingBottom;
    /**
     * Total horizontal padding taken from the parent width; the match-parent case adds the left
     * and right anchor margins to it.
     */
    public int paddingWidth;

    /**
     * The first argument becomes sourceLayout, whose flags drive measure; the second becomes
     * targetLayout.
     */
    public ConstraintMeasurer(ConstraintLayout clientLayout, ConstraintLayout knowledgeLayout) {
        sourceLayout = clientLayout;
        targetLayout = knowledgeLayout;
    }

    /// 判断新的测量规格是否与旧规格等效（旧规格为 AT_MOST/UNSPECIFIED，新规格为给定尺寸的 EXACTLY）
    public static boolean isMeasureSpecCompatible(int oldSpec, int newSpec, int newSize) {
        // Identical specs always match. Otherwise only an upgrade from AT_MOST or UNSPECIFIED to
        // EXACTLY of exactly newSize counts, and the old size is ignored: old AT_MOST 500 then
        // EXACTLY 120 with newSize 120 gives true, while EXACTLY 119, or an old EXACTLY 200, gives
        // false.
        if (oldSpec == newSpec) {
            return true;
        }
        int oldMode = View.MeasureSpec.getMode(oldSpec);
        int newMode = View.MeasureSpec.getMode(newSpec);
        int newSize2 = View.MeasureSpec.getSize(newSpec);

        return newMode == View.MeasureSpec.EXACTLY
                && (oldMode == View.MeasureSpec.AT_MOST || oldMode == View.MeasureSpec.UNSPECIFIED)
                && newSize == newSize2;
    }

    /**
     * Writes only into outBounds and the widget's last-spec and measureRequested fields; a null
     * widget or a widget with no parent returns with outBounds left as it was.
     */
    public final void measure(ConstraintWidget constraintWidget, MeasureResult outBounds) {
        if (constraintWidget == null) {
            return;
        }

        ConstraintAnchor leftAnchor = constraintWidget.left;
        ConstraintAnchor rightAnchor = constraintWidget.right;

        // A GONE widget reports zero size and baseline without touching its view, unless
        // measureWhenGone asks for a real measurement.
        if (constraintWidget.visibility == View.GONE && !constraintWidget.measureWhenGone) {
            outBounds.measuredWidth = 0;
            outBounds.measuredHeight = 0;
            outBounds.measuredBaseline = 0;
            return;
        }

        if (constraintWidget.parent == null) {
            return;
        }

        // The vertical padding is summed from the two fields on each call, while the horizontal
        // side uses the pre-summed paddingWidth.
        int verticalPadding = this.paddingTop + this.paddingBottom;

        View child = constraintWidget.companionView;

        // 获得测量参数
        int widthMeasureSpec;
        int heightMeasureSpec;
        
        // Each ordinal yields one width spec: 0 exact at horizontalDimension, 1 wrap content
        // inside the parent spec, 2 wrap content that may become the widget's width, 3 parent size
        // less padding and margins, and anything else UNSPECIFIED 0.
        switch (outBounds.horizontalBehaviour.ordinal()) {
            case 0:
                // 固定尺寸，直接使用给定宽度
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(outBounds.horizontalDimension,
                        View.MeasureSpec.EXACTLY);
                break;

            case 1:
                // 当组件需要自己的空间时，组件尺寸就是包裹内容
                widthMeasureSpec = ViewGroup.getChildMeasureSpec(this.layoutWidthSpec,
                        this.paddingWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                break;

            case 2:
                // Starts as wrap content so that, when the exact branch below is not taken, the
                // view reports its own natural width.
                widthMeasureSpec = ViewGroup.getChildMeasureSpec(this.layoutWidthSpec, this.paddingWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

                boolean parentWrapContent = constraintWidget.matchConstraintDefaultWidth == 1;
                int horizontalMode = outBounds.measureStrategy;
                // Only strategies 1 and 2 may swap in an exact spec; strategy 2 always does, and
                // every other strategy keeps wrap content.
                boolean useExactMeasure = horizontalMode == 1 || horizontalMode == 2;

                if (useExactMeasure) {
                    boolean equalDimensions = child.getMeasuredHeight() == constraintWidget.getHeight();

                    // 可能需要在wrap content模式下进行一次试验测量
                    boolean needsMeasure = horizontalMode == 2 || !parentWrapContent
                            || (parentWrapContent && equalDimensions)
                            || (child instanceof Placeholder)
                            || constraintWidget.isResolvedHorizontally();

                    // 按约束计算出的宽度精确测量
                    if (needsMeasure) {
                        // With strategy 1, wrap content survives only when
                        // matchConstraintDefaultWidth is 1, the size check fails, the view is no
                        // Placeholder and the widget is not resolved horizontally; every other
                        // combination lands here.
                        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(constraintWidget.getWidth(),
                                View.MeasureSpec.EXACTLY);
                    }
                }
                break;

            case 3:
                int anchorMargins =
                        (leftAnchor != null ? leftAnchor.margin : 0) + (rightAnchor != null ? rightAnchor.margin : 0);
                // -1 is LayoutParams.MATCH_PARENT, so with a parent EXACTLY 400, paddingWidth 16
                // and margins 8 + 8 the child gets EXACTLY 368; an AT_MOST parent gives AT_MOST
                // 368 instead.
                widthMeasureSpec = ViewGroup.getChildMeasureSpec(this.layoutWidthSpec, this.paddingWidth + anchorMargins, -1);
                break;

            default:
                // Unknown behaviours leave the width UNSPECIFIED with size 0, so the view may pick
                // any width.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                break;
        }

        // The height spec follows the same four cases, using layoutHeightSpec, the summed vertical
        // padding and the widget's height.
        switch (outBounds.verticalBehaviour.ordinal()) {
            case 0:
                // 固定尺寸，直接使用给定高度
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(outBounds.verticalDimension, View.MeasureSpec.EXACTLY);
                break;
            case 1:
                // 当组件需要自己的空间时，组件尺寸就是包裹内容
                heightMeasureSpec = ViewGroup.getChildMeasureSpec(this.layoutHeightSpec, verticalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;

            case 2:
                heightMeasureSpec = ViewGroup.getChildMeasureSpec(this.layoutHeightSpec, verticalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                boolean parentWrapContent = constraintWidget.matchConstraintDefaultHeight == 1;
                int verticalMode = outBounds.measureStrategy;
                boolean useExactMeasure = verticalMode == 1 || verticalMode == 2;
                if (useExactMeasure) {
                    boolean equalDimensions = child.getMeasuredWidth() == constraintWidget.getWidth();
                    // 可能需要在wrap content模式下进行一次试验测量
                    boolean needsMeasure = verticalMode == 2 || !parentWrapContent
                            || (parentWrapContent && equalDimensions)
                            || (child instanceof Placeholder)
                            || constraintWidget.isResolvedVertically();
                    // Mirrors the width test, using matchConstraintDefaultHeight, the view's
                    // measured width and isResolvedVertically.
                    if (needsMeasure) {
                        // 按约束计算出的高度精确测量
                        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(constraintWidget.getHeight(),
                                View.MeasureSpec.EXACTLY);
                    }
                }
                break;

            case 3:
                int anchorMargins =
                        (rightAnchor != null ? constraintWidget.bottom.margin : 0)
                                + (leftAnchor != null ? constraintWidget.top.margin : 0);
                // Subtracts the padding and the bottom and top margins from the parent height, the
                // same match-parent rule as for width.
                heightMeasureSpec = ViewGroup.getChildMeasureSpec(this.layoutHeightSpec,
                        verticalPadding + anchorMargins, -1);
                break;

            default:
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                break;
        }

        // The cast is unchecked, so every widget measured here must sit in a
        // ConstraintWidgetContainer; any other parent type throws ClassCastException.
        ConstraintWidgetContainer container = (ConstraintWidgetContainer) constraintWidget.parent;
        if (container != null && AppUtils2.hasFlag(this.sourceLayout.oO0O, 256)) {
            // 尺寸与上次测量一致且测量规格等效时，直接复用之前的测量结果
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Reuse needs the view's last measured size to equal the widget's on both axes and be
            // smaller than the container's, the baseline to match, no pending measure request, and
            // both new specs compatible with the recorded ones, for example AT_MOST 500 earlier
            // and now EXACTLY 120 for a 120-wide widget.
            boolean newDimensions = width == constraintWidget.getWidth()
                    && width < container.getWidth()
                    && height == constraintWidget.getHeight()
                    && height < container.getHeight()
                    && child.getBaseline() == constraintWidget.baselineDistance
                    && !constraintWidget.isMeasureRequested()
                    && isMeasureSpecCompatible(constraintWidget.lastHorizontalMeasureSpec,
                    widthMeasureSpec, constraintWidget.getWidth())
                    && isMeasureSpecCompatible(constraintWidget.lastVerticalMeasureSpec,
                    heightMeasureSpec, constraintWidget.getHeight());

            if (newDimensions) {
                // 重新使用约束大小测量组件
                outBounds.measuredWidth = constraintWidget.getWidth();
                outBounds.measuredHeight = constraintWidget.getHeight();
                outBounds.measuredBaseline = constraintWidget.baselineDistance;
                return;
            }
        }

        boolean wrapWidth = outBounds.horizontalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT;
        boolean wrapHeight = outBounds.verticalBehaviour == DimensionBehaviour.MATCH_CONSTRAINT;
        // The ratio adjusts one axis only when that axis is MATCH_CONSTRAINT with a positive
        // dimensionRatio and the other is MATCH_PARENT or FIXED; run and run1 record the second
        // condition.
        boolean run = outBounds.horizontalBehaviour == DimensionBehaviour.MATCH_PARENT
                || outBounds.horizontalBehaviour == DimensionBehaviour.FIXED;
        boolean run1 = outBounds.verticalBehaviour == DimensionBehaviour.MATCH_PARENT
                || outBounds.verticalBehaviour == DimensionBehaviour.FIXED;

        // 我们可能需要进行两次测量，一次确定MATCH_CONSTRAINT维度，另一次确定包裹内容。
        boolean useCurrentDimensions = wrapWidth && constraintWidget.dimensionRatio > 0;
        boolean useCurrentDimensions1 = wrapHeight && constraintWidget.dimensionRatio > 0;
        if (child == null) {
            return;
        }

        // The layout params are read only at the end, for needsBaseline.
        ConstraintLayoutParams layoutParams = (ConstraintLayoutParams) child.getLayoutParams();

        // These stay 0 when measuring is skipped, so the result then reports zero size and
        // baseline 0.
        int baseline = 0;
        int measuredHeight = 0;
        int measuredWidth = 0;

        // Measuring is skipped only when the strategy is neither 1 nor 2 and both axes are
        // MATCH_CONSTRAINT with default 0.
        boolean measure = (outBounds.measureStrategy == 1 || outBounds.measureStrategy == 2)
                || (!wrapWidth || constraintWidget.matchConstraintDefaultWidth != 0 || !wrapHeight || constraintWidget.matchConstraintDefaultHeight != 0);
        if (measure) {
            // 虚拟布局组件由其自身完成测量，其余视图直接测量
            if ((child instanceof VirtualLayout) && (constraintWidget instanceof VirtualWidget)) {
                ((VirtualLayout) child).o00o((VirtualWidget) constraintWidget, widthMeasureSpec, heightMeasureSpec);
            } else {
                // A VirtualLayout view paired with a VirtualWidget is handed to o00o with the
                // widget and both specs; any other view is measured directly.
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }
            // Recording the specs and clearing measureRequested is what lets a later call pass the
            // reuse check above.
            constraintWidget.lastHorizontalMeasureSpec = widthMeasureSpec;
            constraintWidget.lastVerticalMeasureSpec = heightMeasureSpec;
            constraintWidget.measureRequested = false;
            measuredWidth = child.getMeasuredWidth();
            measuredHeight = child.getMeasuredHeight();
            baseline = child.getBaseline();
            // 应用组件的最小/最大尺寸限制
            if (constraintWidget.minWidth > 0) {
                // Limits apply only when positive, and min comes before max, so minWidth 100 with
                // maxWidth 80 ends at 80.
                measuredWidth = Math.max(constraintWidget.minWidth, measuredWidth);
            }
            if (constraintWidget.maxWidth > 0) {
                measuredWidth = Math.min(constraintWidget.maxWidth, measuredWidth);
            }
            if (constraintWidget.minHeight > 0) {
                measuredHeight = Math.max(constraintWidget.minHeight, measuredHeight);
            }
            if (constraintWidget.maxHeight > 0) {
                measuredHeight = Math.min(constraintWidget.maxHeight, measuredHeight);
            }

            // 按宽高比调整尺寸
            if (!AppUtils2.hasFlag(this.sourceLayout.oO0O, 1)) {
                // Skipped when bit 1 of sourceLayout.oO0O is set. Height 100 with ratio 1.5 gives
                // width (int)(150 + 0.5) = 150, and width 200 gives height (int)(133.33 + 0.5) =
                // 133.
                if (useCurrentDimensions && run1) {
                    measuredWidth = (int) ((measuredHeight * constraintWidget.dimensionRatio) + 0.5f);
                } else if (useCurrentDimensions1 && run) {
                    measuredHeight = (int) ((measuredWidth / constraintWidget.dimensionRatio) + 0.5f);
                }
            }
            // A second pass runs only if clamping or the ratio changed a value. Only the changed
            // axis becomes EXACTLY, the other keeps its first spec, and the view's new measured
            // size replaces the computed one.
            if (measuredWidth != child.getMeasuredWidth()
                    || measuredHeight != child.getMeasuredHeight()) {
                if (measuredWidth != child.getMeasuredWidth()) {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY);
                }
                if (measuredHeight != child.getMeasuredHeight()) {
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY);
                }
                child.measure(widthMeasureSpec, heightMeasureSpec);
                constraintWidget.lastHorizontalMeasureSpec = widthMeasureSpec;
                constraintWidget.lastVerticalMeasureSpec = heightMeasureSpec;
                constraintWidget.measureRequested = false;
                measuredWidth = child.getMeasuredWidth();
                measuredHeight = child.getMeasuredHeight();
                baseline = child.getBaseline();
            }
        }

        // A baseline of -1 means the view has none; needsBaseline forces hasBaseline true even
        // then, while the reported baseline stays -1.
        boolean hasBaseline = baseline != -1;
        // A change means a size different from the requested dimensions, or a known baseline that
        // differs from the widget's baselineDistance.
        outBounds.measurementChanged = measuredWidth != outBounds.horizontalDimension || measuredHeight != outBounds.verticalDimension;
        if (layoutParams.needsBaseline) {
            hasBaseline = true;
        }
        if (hasBaseline && baseline != -1 && constraintWidget.baselineDistance != baseline) {
            outBounds.measurementChanged = true;
        }
        outBounds.measuredWidth = measuredWidth;
        outBounds.measuredHeight = measuredHeight;
        outBounds.measuredHasBaseline = hasBaseline;
        outBounds.measuredBaseline = baseline;
    }
}
