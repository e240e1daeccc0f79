/*
 * Holds the paint, stroke, text and transform settings for one styled element. A factory supplies
 * the starting values, and a copy operation derives new styles from existing ones. createDefault
 * assigns the fields explicitly, nulls included. clone gives the copy its own transforms array
 * while the other reference fields stay shared with the source.
 */
package app.core;

import java.util.ArrayList;

public final class PathStyle implements Cloneable {
    /**
     * A plain new instance has 0 here; createDefault marks its result with -1 instead.
     */
    public long id = 0L;
    public Float dashOffset;
    public Color2 tint;
    public int fillRule;
    public StyleMatrix matrix;
    public Float opacity;
    public String fontFamily;
    public BackDispatcher paint;
    public String subtitle;
    public ArrayList filters;
    public Float strokeAlpha;
    public int lineWidth;
    public CssLength origin;
    public BackDispatcher dashArray;
    public Integer weight;
    public int strokeJoin;
    public int fillType;
    public int lineCap;
    public int trimStart;
    public BackDispatcher fill;
    public Float miterLimit;
    public Boolean visible;
    public int strokeCap;
    public Boolean hidden;
    public BackDispatcher stroke;
    public CssLength scale;
    public BackDispatcher clipPath;
    public String title;
    public String textAnchor;
    public Boolean enabled;
    public CssLength position;
    public Float alpha;
    public int strokeMiter;

    public int trimEnd;
    public int lineJoin;
    public CssLength[] transforms;
    public Float density;
    public String name;
    public Float fillAlpha;

    /**
     * Creates a new instance and new CssLength objects on each call, though paint, tint and
     * clipPath all point at the shared Color2.BLACK.
     */
    public static PathStyle createDefault() {
        PathStyle style = new PathStyle();
        style.id = -1L;
        style.paint = Color2.BLACK;
        style.fillRule = 1;
        style.fillAlpha = 1F;
        style.fill = null;
        style.alpha = 1F;
        style.scale = new CssLength(1f);
        style.trimEnd = 1;
        style.trimStart = 1;
        style.miterLimit = 4f;
        style.transforms = null;
        style.origin = new CssLength(0f);
        style.density = 1f;
        style.tint = Color2.BLACK;
        style.filters = null;
        style.position = new CssLength(12f, 7);
        style.weight = 400;
        style.lineCap = 1;
        style.lineWidth = 1;
        style.strokeMiter = 1;
        style.lineJoin = 1;
        style.hidden = true;
        style.matrix = null;
        style.title = null;
        style.subtitle = null;
        style.fontFamily = null;
        style.visible = true;
        style.enabled = true;
        style.clipPath = Color2.BLACK;
        style.dashOffset = 1f;
        style.textAnchor = null;
        style.fillType = 1;
        style.name = null;
        style.dashArray = null;
        style.opacity = 1f;
        style.stroke = null;
        style.strokeAlpha = 1f;
        style.strokeCap = 1;
        style.strokeJoin = 1;
        return style;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field as is, so the lengths, the colors, the filters list and
        // the matrix stay shared with the source.
        PathStyle path = (PathStyle)super.clone();
        CssLength[] ts = this.transforms;
        // Only a non-null transforms array is copied; its CssLength elements are still shared, so
        // changing an element affects both styles.
        if (ts != null) {
            path.transforms = ts.clone();
        }
        return path;
    }

}
