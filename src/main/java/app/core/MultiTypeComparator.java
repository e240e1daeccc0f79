/*
 * A single Comparator whose ordering rule is chosen by the integer type passed to the constructor.
 * compare casts both arguments to the type that rule expects, so mixing a rule with the wrong
 * element type throws ClassCastException. Types 0 to 14 each have a case, and any other value,
 * negative ones included, falls to the keyframe index rule. BYTE_ARRAY_COMPARATOR is a shared
 * instance of the byte-array rule.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.WeakHashMap;

public final class MultiTypeComparator implements Comparator {
    public final int type;
    
    public MultiTypeComparator(int i) {
        this.type = i;
    }
    
    public static final MultiTypeComparator BYTE_ARRAY_COMPARATOR;
    
    static {
        BYTE_ARRAY_COMPARATOR = new MultiTypeComparator(0);
    }
    
    @Override
    public final int compare(Object obj, Object obj2) {
        switch(this.type){
            case 0:
                // Bytes are compared as unsigned values: {0x01} against {0xFF} gives 1 - 255 =
                // -254, so 0xFF sorts after 0x01. When one array is a prefix of the other, the
                // length difference decides, so {1, 2} sorts before {1, 2, 3}.
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                int min = Math.min(bArr.length, bArr2.length);
                for (int i2 = 0; i2 < min; i2++) {
                    int unsignedToBytes = (bArr[i2] & 0xff) - (bArr2[i2] & 0xff);
                    if (unsignedToBytes != 0) {
                        return unsignedToBytes;
                    }
                }
                return bArr.length - bArr2.length;
            case 1:
                // Only the first element of each int array is compared, so arrays with equal first
                // elements are treated as equal.
                int[] iArr = (int[]) obj;
                int[] iArr2 = (int[]) obj2;
                return iArr[0] - iArr2[0];
            case 2:
                KeyValuePair keyValuePair = (KeyValuePair) obj;
                KeyValuePair keyValuePair2 = (KeyValuePair) obj2;
                // Pairs are ordered by the character in their first slot; the second slot is
                // ignored.
                char charValue = ((Character) keyValuePair.first).charValue();
                char charValue2 = ((Character) keyValuePair2.first).charValue();
                return charValue - charValue2;
            case 3:
                StringWrapper stringWrapper = (StringWrapper) obj;
                StringWrapper stringWrapper2 = (StringWrapper) obj2;
                return AppUtils3.compareNullable(stringWrapper.str1, stringWrapper2.str1);
            case 4:
                TimedEvent timedEvent = (TimedEvent) obj;
                TimedEvent timedEvent2 = (TimedEvent) obj2;
                long j = timedEvent.timestamp;
                long j2 = timedEvent2.timestamp;
                int i;
                // Timestamps are compared by branching rather than subtracting, since a long
                // difference could not be returned as an int.
                if (j > j2) {
                    i = 1;
                } else if (j >= j2) {
                    i = 0;
                } else {
                    i = -1;
                }
                return i;
            case 5:
                String str = (String) obj;
                String str2 = (String) obj2;
                RuntimeChecks.checkParameterNotNull("a", str);
                RuntimeChecks.checkParameterNotNull("b", str2);
                // For example, "abcdX" and "zzzzX" compare as 0. If either string has four or
                // fewer characters the loop never runs and length alone decides. When all compared
                // characters match, the shorter string sorts first.
                int length = str.length();
                int length2 = str2.length();
                // the first four characters are not compared
                for (int i8 = 4; i8 < Math.min(length, length2); i8++) {
                    char charAt = str.charAt(i8);
                    char charAt2 = str2.charAt(i8);
                    if (charAt != charAt2) {
                        if (RuntimeChecks.compare(charAt, charAt2) < 0) {
                            return -1;
                        }
                        return 1;
                    }
                }
                if (length == length2) {
                    return 0;
                }
                if (length < length2) {
                    return -1;
                }
                return 1;
            case 6:
                View view = (View) obj;
                View view2 = (View) obj2;
                // read only so that the holder class is initialized
                WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
                float z = view.getZ();
                float z2 = view2.getZ();
                // higher elevation first
                return z > z2 ? -1 : z < z2 ? 1 : 0;
            case 7:
                // Items with a non-null view come first. When both or neither have a view, grouped
                // items come first, then higher priority, then lower position. For example,
                // priorities 5 and 3 give 3 - 5 = -2, placing the priority-5 item first.
                SortableItem sortableItem = (SortableItem) obj;
                SortableItem sortableItem2 = (SortableItem) obj2;
                RecyclerView itemView = sortableItem.view;
                if ((itemView == null) != (sortableItem2.view == null)) {
                    if (itemView != null) {
                        return -1;
                    }
                } else {
                    boolean grouped = sortableItem.grouped;
                    if (grouped == sortableItem2.grouped) {
                        int diff = sortableItem2.priority - sortableItem.priority;
                        if (diff != 0) {
                            return diff;
                        }
                        diff = sortableItem.position - sortableItem2.position;
                        if (diff != 0) {
                            return diff;
                        }
                        return 0;
                    }
                    if (grouped) {
                        return -1;
                    }
                }
                return 1;
            case 8:
                String str3 = (String) obj;
                String str4 = (String) obj2;
                return AppUtils3.compareNullable(str3, str4);
            case 9:
                // Integer.compare keeps large kind values from overflowing.
                return Integer.compare(((Bounds) obj).kind, ((Bounds) obj2).kind);
            case 10:
                // Relies on the elements' natural ordering; a null first argument throws
                // NullPointerException.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 11:
                PriorityItem priorityItem = (PriorityItem) obj;
                PriorityItem priorityItem2 = (PriorityItem) obj2;
                // Lower priority values sort first here, the reverse of the SortableItem rule.
                return priorityItem.priority - priorityItem2.priority;
            case 12:
                StringWrapper stringWrapper3 = (StringWrapper) obj;
                StringWrapper stringWrapper4 = (StringWrapper) obj2;
                return AppUtils3.compareNullable(stringWrapper3.str1, stringWrapper4.str1);
            case 13:
                // Views are ordered top to bottom by their current top edge.
                return ((View) obj).getTop() - ((View) obj2).getTop();
            case 14:
                KeyValuePair keyValuePair3 = (KeyValuePair) obj;
                KeyValuePair keyValuePair4 = (KeyValuePair) obj2;
                int intValue = ((Integer) keyValuePair3.first).intValue();
                int intValue2 = ((Integer) keyValuePair4.first).intValue();
                return intValue - intValue2;
            default:
                // Keyframe samples are ordered by ascending index.
                KeyframeSample keyframeSample = (KeyframeSample) obj;
                KeyframeSample keyframeSample2 = (KeyframeSample) obj2;
                return keyframeSample.index - keyframeSample2.index;
        }
    }
}
