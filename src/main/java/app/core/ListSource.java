/*
 * Declares key lookup returning a List of values.
 */
package app.core;

import java.util.List;

public interface ListSource extends MultiValueMap {
   List get(Object key);
}
