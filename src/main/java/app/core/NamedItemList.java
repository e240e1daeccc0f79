/*
 * Holds a changeable name together with a list of untyped items.
 */
package app.core;

import java.util.ArrayList;

public final class NamedItemList {
   public final ArrayList items = new ArrayList();
   public String name;

}
