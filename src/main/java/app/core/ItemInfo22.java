package app.core;

/** One day of the bookkeeping calendar (AjzActivity): its income and expense; day -1 is an empty cell. */
public final class ItemInfo22 {
    public final int day;
    public final String dateKey;
    public final String dateLabel;
    /** Start of this day's preference keys. */
    public final String prefix;
    public final float income;
    public final float expense;
    public final boolean selected;

    public ItemInfo22(int day, String dateKey, float income, float expense, boolean selected) {
        this.day = day;
        this.dateKey = dateKey;
        this.dateLabel = dateKey;
        this.prefix = dateKey;
        this.income = income;
        this.expense = expense;
        this.selected = selected;
    }
}
