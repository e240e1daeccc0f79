/*
 * Shape holding start, end and two control points as CssLength values, with chart type "line".
 */
package app.core;

public final class LineSeriesType extends SvgShape {
    public CssLength endPoint;
    public CssLength startPoint;
    public CssLength controlPoint1;
    public CssLength controlPoint2;

    @Override
    public final String getChartType() {
        return "line";
    }
}
