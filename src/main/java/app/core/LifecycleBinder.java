/*
 * Interface that only combines Marker and Annotated2 and adds no members.
 */
package app.core;

public interface LifecycleBinder extends Marker, Annotated2 {
}
