/*
 * Close hook that empties the owned NodeMap. A map whose sizeOf() is positive makes onClosed
 * throw; otherwise every slot below size is nulled and size and dirty are reset.
 */
package app.core;

public class ResettablePool extends Closeable2 {
    public static final ObjectFactory sharedPool = new ObjectFactory(2);
    public final NodeMap pool;

    public ResettablePool() {
        pool = new NodeMap(0);
    }

    @Override
    public final void onClosed() {
        NodeMap nodeMap = this.pool;
        if (nodeMap.sizeOf() > 0) {
            // stored values never have the type expected here
            nodeMap.valueAt(0).getClass();
            throw new ClassCastException();
        }
        int size = nodeMap.size;
        Object[] objects = nodeMap.elements;
        // Nulling slots drops references to old values so they can be collected, while the array
        // itself keeps its capacity.
        for (int index = 0; index < size; index++) {
            objects[index] = null;
        }
        nodeMap.size = 0;
        nodeMap.dirty = false;
    }
}
