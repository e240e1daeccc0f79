/*
 * Something that can be reset, can report a float offset, and can say whether it can scroll by a
 * given delta.
 */
package app.core;

public interface Scrollable
{
    void reset();
    float getOffset();
    boolean canScrollBy(float delta);
}
