package app.core;

/** One cell of the work-hours calendar: day of month (-1 for a blank cell), its preference key, hours and pay. */
public final class RangeSpec {
    public final int day;
    public final String key;
    public final String title;
    public float regHours;
    public float otHours;
    public float wage;
    public final boolean highlighted;

    public RangeSpec(int day, String key, float regHours, float otHours, float wage, boolean highlighted) {
        this.day = day;
        this.key = key;
        this.title = key;
        this.regHours = regHours;
        this.otHours = otHours;
        this.wage = wage;
        this.highlighted = highlighted;
    }
}
