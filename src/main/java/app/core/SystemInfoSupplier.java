/*
 * A no-argument supplier whose selector chooses what to read from the ConfigManager. Selector 0
 * returns the asset manager's locales as a String array, and 1 returns the configuration locale's
 * country code. Any other value returns the string form of the ringtone URI at position 0.
 */
package app.core;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class SystemInfoSupplier extends LambdaBase implements NoArgFunction {
   public final int selector;
   public final ConfigManager context;

   public SystemInfoSupplier(ConfigManager context, int selector) {
      super(0);
      this.selector = selector;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      switch(this.selector) {
      case 0:
         AssetManager am = (AssetManager)this.context.assetManager;
         // requireNonNull turns a missing manager or null result into a NullPointerException
         // instead of returning null.
         Objects.requireNonNull(am);
         String[] pop = am.getLocales();
         Objects.requireNonNull(pop);
         // Copies each locale string into a list sized to the array, then back into an array of
         // the list's size.
         List<String> val = new ArrayList(((Object[])pop).length);
         String[] items = pop;
         int countDown = pop.length;

         for(int idx = 0; idx < countDown; ++idx) {
            String item = items[idx];
            ((Collection)val).add(String.valueOf(item));
         }

         countDown = ((Collection)val).size();
         String[] param = new String[countDown];
         return (String[])((Collection)val).toArray(param);
      case 1:
         Configuration cfg = (Configuration)this.context.configuration;
         Objects.requireNonNull(cfg);
         String country = cfg.locale.getCountry();
         Objects.requireNonNull(country);
         return country;
      default:
         RingtoneManager rm = (RingtoneManager)this.context.ringtoneManager;
         Objects.requireNonNull(rm);
         Uri rt = rm.getRingtoneUri(0);
         Objects.requireNonNull(rt);
         String str = rt.toString();
         Objects.requireNonNull(str);
         return str;
      }
   }
}
