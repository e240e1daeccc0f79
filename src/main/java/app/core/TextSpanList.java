/*
 * Holds a list of InputDeviceData and describes it as one string: each entry's name plus vendor,
 * sorted and concatenated without separators.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TextSpanList extends NamedItem {
    public final List items;

    // Makes sure the descriptor and kind classes are initialised first
    static {
        ValueDescriptor descriptor = ValueDescriptors.DEFAULT;
        ValueKind[] kinds = ValueKind.values();
    }

    public TextSpanList(List list) {
        super();
        // The list reference is stored as given.
        Preconditions2.checkParameter("value", list);
        this.items = list;
    }

    // Joins each entry's name and vendor, sorted
    @Override // app.core.NamedItem
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        List<InputDeviceData> list = this.items;
        ArrayList arrayList = new ArrayList(CollectionMapper.sizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            InputDeviceData data = (InputDeviceData) it.next();
            // Example: name "Pad" and vendor "X" give "PadX"; no separator is placed between name
            // and vendor or between entries.
            arrayList.add(data.name + data.vendor);
        }
        // The strings are ordered by MultiTypeComparator(8) before being appended.
        Iterator it2 = ByteArrays.sortedWith(arrayList, new MultiTypeComparator(8)).iterator();
        while (it2.hasNext()) {
            sb.append((String) it2.next());
        }
        String sb2 = sb.toString();
        Preconditions2.checkExpressionValue("toString(...)", sb2);
        return sb2;
    }
}
