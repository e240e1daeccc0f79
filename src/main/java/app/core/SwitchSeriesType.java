/*
 * Container whose only behavior is reporting chart type "switch".
 */
package app.core;

public final class SwitchSeriesType extends SvgContainer {
    @Override
    public final String getChartType() {
        return "switch";
    }
}
