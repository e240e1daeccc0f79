/*
 * A single Comparator whose kind, fixed at construction, selects one of several unrelated
 * orderings. Each kind casts both arguments to its own type, so feeding a comparator the wrong
 * elements throws ClassCastException. Kinds 0 to 11 have their own cases; any other value falls
 * through to the slow-motion segment ordering.
 */
package app.core;

import androidx.media3.common.Format;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import com.garbetro.android.tools.AzbtqActivity;
import com.garbetro.android.tools.HycdActivity;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                RankedEntry entryLeft = (RankedEntry) a;
                RankedEntry entryRight = (RankedEntry) b;
                // Ascending rank.
                return Integer.compare(entryLeft.info.rank, entryRight.info.rank);
            case 1:
                IndexedEntry itemLeft = (IndexedEntry) a;
                IndexedEntry itemRight = (IndexedEntry) b;
                // Ascending category index, computed by subtraction.
                return itemLeft.category.index() - itemRight.category.index();
            case 2:
                IndexedRecord recordLeft = (IndexedRecord) a;
                IndexedRecord recordRight = (IndexedRecord) b;
                return recordLeft.category.index() - recordRight.category.index();
            case 3: {
                AppInfo appLeft = (AppInfo) a;
                AppInfo appRight = (AppInfo) b;
                int flag = AzbtqActivity.defaultFlag;
                // Case-insensitive label order; kinds 3 and 4 order identically.
                return appLeft.label.compareToIgnoreCase(appRight.label);
            }
            case 4: {
                AppInfo appLeft = (AppInfo) a;
                AppInfo appRight = (AppInfo) b;
                int flag = AzbtqActivity.defaultFlag;
                return appLeft.label.compareToIgnoreCase(appRight.label);
            }
            case 5: {
                // The arguments are swapped, so higher bitrate comes first. For a = 5000 and b =
                // 3000 the result is -2000, putting a first.
                return ((Format) b).bitrate - ((Format) a).bitrate;
            }
            case 6: {
                CacheRecord left = (CacheRecord) a;
                CacheRecord right = (CacheRecord) b;
                int codeA = left.code;
                int codeB = right.code;
                // Records with code 0 sort before records with a nonzero code; for example, codeA
                // 0 and codeB 7 return -1. When both codes are zero or both are nonzero, enabled
                // records come first. Equal enabled flags fall back to newer timestamp first.
                if (codeA != 0 || codeB == 0) {
                    if (codeB != 0 || codeA == 0) {
                        boolean enabledA = left.enabled;
                        boolean enabledB = right.enabled;
                        if (enabledA == enabledB) {
                            return Long.compare(right.timestamp, left.timestamp);
                        } else if (enabledA) {
                            return -1;
                        }
                    }
                    return 1;
                }
                return -1;
            }
            case 7: {
                int first = (Integer) a;
                int second = (Integer) b;
                // Format.NO_VALUE sorts before every real value, and real values ascend. For
                // example, (NO_VALUE, 720) gives -1 and (480, 720) gives -240.
                return first == Format.NO_VALUE ? (second == Format.NO_VALUE ? 0 : -1) : (second == Format.NO_VALUE ? 1 : first - second);
            }
            case 8: {
                String longerStr = (String) a;
                // Longer strings come first. For a = "abc" and b = "a" the result is 1 - 3 = -2,
                // so "abc" sorts first.
                return ((String) b).length() - longerStr.length();
            }
            case 9: {
                // Orders by length first, then by the first differing byte.
                byte[] left = (byte[]) a;
                byte[] right = (byte[]) b;
                if (left.length == right.length) {
                    for (int i = 0; i < left.length; i++) {
                        byte leftByte = left[i];
                        byte rightByte = right[i];
                        if (leftByte != rightByte) {
                            // Bytes are signed, so 0x80, which is -128, sorts before 0x01.
                            return leftByte - rightByte;
                        }
                    }
                    return 0;
                }
                return left.length - right.length;
            }
            case 10: {
                OrderedItem orderedA = (OrderedItem) a;
                OrderedItem orderedB = (OrderedItem) b;
                int flag = HycdActivity.defaultFlags;
                // Ascending order field.
                return Integer.compare(orderedA.order, orderedB.order);
            }
            case 11: {
                CacheSpan lhs = (CacheSpan) a;
                CacheSpan rhs = (CacheSpan) b;
                if (lhs.lastTouchTimestamp == rhs.lastTouchTimestamp) {
                    return lhs.compareTo(rhs);
                }
                // The least recently touched span comes first; equal timestamps defer to
                // CacheSpan's own ordering.
                return lhs.lastTouchTimestamp < rhs.lastTouchTimestamp ? -1 : 1;
            }
            default: {
                SlowMotionData.Segment segA = (SlowMotionData.Segment) a;
                SlowMotionData.Segment segB = (SlowMotionData.Segment) b;
                // Delegates to the segment comparator that orders by start, then end, then
                // divisor.
                return SlowMotionData.Segment.BY_START_THEN_END_THEN_DIVISOR.compare(segA, segB);
            }
        }
    }
}
