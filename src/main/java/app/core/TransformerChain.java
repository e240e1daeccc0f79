package app.core;

import android.view.View;

import java.util.ArrayList;

public final class TransformerChain implements ViewTransformer {
    public final ArrayList listeners = new ArrayList();
    @Override
    public final void transformPage(View view, float f) {
        ArrayList arrayList = this.listeners;
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            ((ViewTransformer) arrayList.get(i2)).transformPage(view, f);
        }
    }
}
