package app.core;

public final class CssLength implements Cloneable {
    public final float value;
    public final int unit;

    public CssLength(float f, int i) {
        this.value = f;
        this.unit = i;
    }

    public final boolean isZero() {
        if (this.value == 0.0f) {
            return true;
        }
        return false;
    }

    public final boolean isNegative() {
        if (this.value < 0.0f) {
            return true;
        }
        return false;
    }

    public CssLength(float f) {
        this.value = f;
        this.unit = 1;
    }

    public final float resolveWithFontSize(Request request) {
        ShadowLayer shadowLayer;
        if (this.unit != 9) {
            return resolveAbsolute(request);
        }
        TextPaintState textPaintState = (TextPaintState) request.state;
        ShadowLayer shadowLayer2 = textPaintState.glow;
        if (shadowLayer2 == null) {
            shadowLayer = textPaintState.shadow;
        } else {
            shadowLayer = shadowLayer2;
        }
        float f2 = this.value;
        if (shadowLayer == null) {
            return f2;
        }
        return (f2 * shadowLayer.height) / 100.0f;
    }

    public final float toPixels() {
        int ordinal = ViewUtils.ordinalOf(this.unit);
        float f = this.value;
        if (ordinal != 0) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    if (ordinal != 5) {
                        if (ordinal != 6) {
                            if (ordinal != 7) {
                                return f;
                            }
                            return (f * 96.0f) / 6.0f;
                        }
                        return (f * 96.0f) / 72.0f;
                    }
                    return (f * 96.0f) / 25.4f;
                }
                return (f * 96.0f) / 2.54f;
            }
            return f * 96.0f;
        }
        return f;
    }

    public final float resolveAbsolute(Request request) {
        int ordinal = ViewUtils.ordinalOf(this.unit);
        float f = this.value;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                if (ordinal != 6) {
                                    if (ordinal != 7) {
                                        if (ordinal == 8) {
                                            TextPaintState textPaintState = (TextPaintState) request.state;
                                            ShadowLayer shadowLayer = textPaintState.glow;
                                            if (shadowLayer == null) {
                                                shadowLayer = textPaintState.shadow;
                                            }
                                            if (shadowLayer == null) {
                                                return f;
                                            }
                                            return (f * shadowLayer.width) / 100.0f;
                                        }
                                        return f;
                                    }
                                    return (f * 96.0f) / 6.0f;
                                }
                                return (f * 96.0f) / 72.0f;
                            }
                            return (f * 96.0f) / 25.4f;
                        }
                        return (f * 96.0f) / 2.54f;
                    }
                    return f * 96.0f;
                }
                return (((TextPaintState) request.state).paint.getTextSize() / 2.0f) * f;
            }
            return ((TextPaintState) request.state).paint.getTextSize() * f;
        }
        return f;
    }

    public final float resolveDiagonal(Request request) {
        float f;
        ShadowLayer shadowLayer;
        if (this.unit != 9) {
            return resolveAbsolute(request);
        }
        TextPaintState textPaintState = (TextPaintState) request.state;
        ShadowLayer shadowLayer2 = textPaintState.glow;
        if (shadowLayer2 == null) {
            shadowLayer = textPaintState.shadow;
        } else {
            shadowLayer = shadowLayer2;
        }
        float f2 = this.value;
        if (shadowLayer == null) {
            return f2;
        }
        float width = shadowLayer.width;
        float height = shadowLayer.height;
        if (width == height) {
            f = f2 * width;
        } else {
            // percentage of the normalized diagonal
            f = f2 * ((float) (Math.sqrt((height * height) + (width * width)) / 1.414213562373095d));
        }
        return f / 100.0f;
    }

    public final float resolvePercent(Request request, float f) {
        if (this.unit != 9) {
            return resolveAbsolute(request);
        }
        return (this.value * f) / 100.0f;
    }

    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder(String.valueOf(this.value));
        int i = this.unit;
        switch (i) {
            case 1:
                str = "px";
                break;
            case 2:
                str = "em";
                break;
            case 3:
                str = "ex";
                break;
            case 4:
                str = "in";
                break;
            case 5:
                str = "cm";
                break;
            case 6:
                str = "mm";
                break;
            case 7:
                str = "pt";
                break;
            case 8:
                str = "pc";
                break;
            case 9:
                str = "percent";
                break;
            default:
                str = "null";
                break;
        }
        sb.append(str);
        return sb.toString();
    }
}
