/*
 * Applies each listed page transformer to a page in list order, passing the same view and offset.
 */
package app.core;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

public final class TransformerChain implements ViewPager2.PageTransformer {
    public final ArrayList transformers = new ArrayList();
    @Override
    public final void transformPage(View view, float f) {
        ArrayList arrayList = this.transformers;
        int size = arrayList.size();
        // The size is read once, so transformers added mid-pass wait for the next call.
        for (int i2 = 0; i2 < size; i2++) {
            ((ViewPager2.PageTransformer) arrayList.get(i2)).transformPage(view, f);
        }
    }
}
