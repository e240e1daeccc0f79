/*
 * Two wrappers are equal, hash alike and print alike exactly when their wrapped lists do.
 */
package app.core;

import android.os.LocaleList;

/** Wraps a platform {@link LocaleList}. */
public final class LocaleListWrapper {

  public final LocaleList localeList;

  public LocaleListWrapper(LocaleList la) {
    localeList = la;
  }

  @Override
  public final boolean equals(Object b) {
    // The argument must be a LocaleListWrapper, since any other object makes the cast throw.
    LocaleList p = ((LocaleListWrapper) b).localeList;
    return localeList.equals(p);
  }

  @Override
  public final int hashCode() {
    return localeList.hashCode();
  }

  @Override
  public final String toString() {
    return localeList.toString();
  }
}
