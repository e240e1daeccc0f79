/*
 * Pairs Resources with a Theme as a value key, equal when both parts are equal.
 */
package app.core;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesThemeKey {
   public final Resources resources;
   public final Resources.Theme theme;

   public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
      this.resources = resources;
      this.theme = theme;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && ResourcesThemeKey.class == other.getClass()) {
         ResourcesThemeKey key = (ResourcesThemeKey)other;
         if (!this.resources.equals(key.resources)) {
            return false;
         } else {
            Resources.Theme ownTheme = this.theme;
            Resources.Theme otherTheme = key.theme;
            return Objects.equals(ownTheme, otherTheme);
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Hashes the same two fields that equals compares, so equal keys always share a hash.
      return Objects.hash(this.resources, this.theme);
   }
}
