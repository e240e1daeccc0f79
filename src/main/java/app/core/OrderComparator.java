/*
 * Provides a two-mode Comparator. A nonzero mode sorts video source items by the Integer that the
 * map in extra holds for each item name. Mode 0 sorts buttons of the MaterialButtonGroup in extra
 * by checked state, then pressed state, then position in the group.
 */
package app.core;

import com.garbetro.android.data.bean.CmsConfigBean;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

import java.util.Comparator;
import java.util.HashMap;

public final class OrderComparator implements Comparator {
   public final int mode;
   public final Object extra;

   public OrderComparator(int mode, Object extra) {
      this.mode = mode;
      this.extra = extra;
   }

   @Override
   public final int compare(Object o1, Object o2) {
      if (this.mode != 0) {
         HashMap orderMap = (HashMap)this.extra;
         CmsConfigBean.VideoSourceItem item1 = (CmsConfigBean.VideoSourceItem)o1;
         CmsConfigBean.VideoSourceItem item2 = (CmsConfigBean.VideoSourceItem)o2;
         // Names missing from the map get order 999, so they sort after every mapped name whose
         // order is lower. Two missing names compare equal.
         int defaultOrder = 999;
         int order1 = defaultOrder;
         if (orderMap.containsKey(item1.getName())) {
            order1 = (Integer)orderMap.get(item1.getName());
         }
         int order2 = defaultOrder;
         if (orderMap.containsKey(item2.getName())) {
            order2 = (Integer)orderMap.get(item2.getName());
         }
         return Integer.compare(order1, order2);
      } else {
         MaterialButtonGroup group = (MaterialButtonGroup)this.extra;
         MaterialButton button1 = (MaterialButton)o1;
         MaterialButton button2 = (MaterialButton)o2;
         // Boolean ordering puts false before true. An unchecked button therefore sorts before a
         // checked one. On a tie in both flags, a button at child index 1 sorts before one at
         // index 4.
         int result = Boolean.valueOf(button1.isChecked()).compareTo(button2.isChecked());
         if (result == 0) {
            result = Boolean.valueOf(button1.isPressed()).compareTo(button2.isPressed());
            if (result == 0) {
               result = Integer.compare(group.indexOfChild(button1), group.indexOfChild(button2));
            }
         }
         return result;
      }
   }
}
