/*
 * Reports a value of 2 or 1, taken either from the system power-save setting or from whether it is
 * night at the device's last known location. The constructor that is called sets mode and the type
 * stored in source, and getCount casts source to match. In location mode the night answer is
 * cached in the holder's flag until just after the next sunrise or sunset. getIntentFilter names
 * the broadcasts that should prompt a fresh read: clock changes in location mode, or power-save
 * changes otherwise.
 */
package app.core;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;

import java.util.Calendar;

public final class PowerSaveLocationMonitor extends FragmentEffect {
   public final ActionBarHost host;
   public final Object source;
   /**
    * Mode 1 means source holds a ConnectionHolder, and mode 0 means it holds the PowerManager.
    */
   public final int mode;

   public PowerSaveLocationMonitor(ActionBarHost host, ConnectionHolder holder) {
      super(host);
      this.mode = 1;
      this.host = host;
      this.source = holder;
   }

   public PowerSaveLocationMonitor(ActionBarHost host, Context context) {
      super(host);
      this.mode = 0;
      this.host = host;
      this.source = (PowerManager)context.getApplicationContext().getSystemService("power");
   }

   @Override
   public final int getCount() {
      Object source = this.source;
      if (this.mode != 0) {
         ConnectionHolder holder = (ConnectionHolder)source;
         TimestampedFlag flag = (TimestampedFlag)holder.flag;
         LocationManager manager = (LocationManager)holder.manager;
         boolean night;
         // flag.timestamp holds an expiry time, so while it is still in the future the stored
         // answer is returned without querying location providers.
         if (flag.timestamp > System.currentTimeMillis()) {
            // The cached result is still valid
            night = flag.ready;
         } else {
            Context context = (Context)holder.context;
            Location networkLocation = null;
            if (EdgeToEdgeHelper.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
               try {
                  if (manager.isProviderEnabled("network")) {
                     networkLocation = manager.getLastKnownLocation("network");
                  }
               } catch (Exception e) {
                  networkLocation = null;
               }
            }

            Location gpsLocation = null;
            if (EdgeToEdgeHelper.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
               try {
                  if (manager.isProviderEnabled("gps")) {
                     gpsLocation = manager.getLastKnownLocation("gps");
                  }
               } catch (Exception e) {
               }
            }

            // Prefer the more recent of the two known locations
            Location location = networkLocation;
            // GPS is chosen only when it is the sole fix or is strictly newer than the network
            // fix, so equal times keep the network fix.
            if (gpsLocation != null && networkLocation != null
                  ? gpsLocation.getTime() > networkLocation.getTime() : gpsLocation != null) {
               location = gpsLocation;
            }

            night = false;
            if (location != null) {
               long now = System.currentTimeMillis();
               if (SunTimesCalculator.instance == null) {
                  SunTimesCalculator.instance = new SunTimesCalculator();
               }

               SunTimesCalculator calculator = SunTimesCalculator.instance;
               calculator.calculate(location.getLatitude(), location.getLongitude(), now - 86400000L);
               calculator.calculate(location.getLatitude(), location.getLongitude(), now);
               // Only the state left by the call for the current time is read here.
               if (calculator.state == 1) {
                  night = true;
               }

               long sunsetMillis = calculator.sunsetMillis;
               long sunriseMillis = calculator.sunriseMillis;
               calculator.calculate(location.getLatitude(), location.getLongitude(), now + 86400000L);
               long nextSunsetMillis = calculator.sunsetMillis;
               long nextUpdate;
               // A value of -1 marks a missing sunrise or sunset, and in that case the answer is
               // rechecked twelve hours from now.
               if (sunsetMillis != -1L && sunriseMillis != -1L) {
                  // For example, with sunrise at 06:00 and now at 14:00, the next recheck is the
                  // following day's sunset.
                  if (now > sunriseMillis) {
                     nextUpdate = nextSunsetMillis;
                  } else if (now > sunsetMillis) {
                     nextUpdate = sunriseMillis;
                  } else {
                     nextUpdate = sunsetMillis;
                  }

                  // The extra minute sets the expiry just past the transition instead of exactly
                  // on it.
                  nextUpdate += 60000L;
               } else {
                  nextUpdate = now + 43200000L;
               }

               flag.ready = night;
               flag.timestamp = nextUpdate;
            } else {
               // Without a location, treat 22:00 to 06:00 as night
               int hour = Calendar.getInstance().get(11);
               if (hour < 6 || hour >= 22) {
                  night = true;
               }
            }
         }

         return night ? 2 : 1;
      } else {
         return ((PowerManager)source).isPowerSaveMode() ? 2 : 1;
      }
   }

   @Override
   public final IntentFilter getIntentFilter() {
      IntentFilter filter;
      if (this.mode != 0) {
         filter = new IntentFilter();
         filter.addAction("android.intent.action.TIME_SET");
         filter.addAction("android.intent.action.TIMEZONE_CHANGED");
         // TIME_TICK arrives every minute, so an expired cache is noticed without a separate
         // timer.
         filter.addAction("android.intent.action.TIME_TICK");
      } else {
         filter = new IntentFilter();
         filter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
      }

      return filter;
   }

   @Override
   public final void onResume() {
      // When resumed, the monitor asks its host to update, passing true for both flags.
      this.host.update(true, true);
   }
}
