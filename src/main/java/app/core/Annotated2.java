/*
 * Contract for types that expose their annotations as a raw list.
 */
package app.core;

import java.util.List;

public interface Annotated2 {

    List getAnnotations();
}
