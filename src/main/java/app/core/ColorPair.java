/*
 * Immutable pair of TileKeys with value equality and a matching hash, fit for use as a map key.
 * EMPTY pairs a single (-1, -1, -1) key with itself.
 */
package app.core;

import java.util.Objects;

public final class ColorPair
{
  public static final ColorPair EMPTY;
  public final TileKey first;
  public final TileKey second;

  static {
    TileKey unset = new TileKey(-1, -1, -1);
    EMPTY = new ColorPair(unset, unset);
  }
  
  @Override
  public final boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null
    || ColorPair.class != obj.getClass())
      return false;

    ColorPair other = (ColorPair) obj;
    // A null first or second throws NullPointerException here, so both parts must be set.
    if (!first.equals(other.first))
      return false;

    return second.equals(other.second);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(first, second);
  }

  @Override
  public final String toString() {
    return first + "-" + second;
  }

  public ColorPair(TileKey first, TileKey second) {
    this.first = first;
    this.second = second;
  }
}
