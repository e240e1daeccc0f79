package app.core;

import java.util.Iterator;
import java.util.List;

public final class RunTextJoiner extends NamedItem {
    public final List runs;

    public RunTextJoiner(List list) {
        this.runs = list;
    }

    @Override // app.core.NamedItem
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        for (CodecInfo codecInfo : (List<CodecInfo>) this.runs) {
            sb.append(codecInfo.name);
            Iterator it = codecInfo.capabilities.iterator();
            while (it.hasNext()) {
                sb.append((String) it.next());
            }
        }
        String sb2 = sb.toString();
        return sb2;
    }
}
