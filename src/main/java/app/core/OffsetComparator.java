package app.core;

import java.util.Comparator;

/**
 * Orders NTP samples by their clock offset, so the median can be taken.
 */
public final class OffsetComparator implements Comparator<long[]> {
    public final Object owner;

    public OffsetComparator(Object owner) {
        this.owner = owner;
    }

    @Override
    public int compare(long[] first, long[] second) {
        return Long.compare(SntpClient.clockOffset(first), SntpClient.clockOffset(second));
    }
}
