package app.core;

/**
 * Totals of the Ckgl stock book for the chosen month: the summary line (item and quantity counts, stock
 * value) and the header card (days, quantities in and out, balance, money in and out, net value).
 */
public final class SessionInfo {
    public String title;
    public String subtitle;
    public int count;
    public long id;
    public int rank;
    public String region;
    public String owner;
    public long duration;
    public boolean hasDuration;
    public int dayCount;
    public long totalIn;
    public long totalOut;
    public long balance;
    public boolean hasValues;
    public long inflowValue;
    public long outflowValue;
    public long netValue;
}
