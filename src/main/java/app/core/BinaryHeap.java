package app.core;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class BinaryHeap {

    /**
     * Min-heap stored in an array: the two children of heap[n] are
     * heap[2*n+1] and heap[2*n+2], and no node is greater than its
     * children, so the smallest node is in heap[0] when the heap is nonempty.
     */
    public DelayedNode[] heap;

    /**
     * The number of elements in the heap.
     */
    private volatile int _size$volatile;

    public static final AtomicIntegerFieldUpdater sizeUpdater =
            AtomicIntegerFieldUpdater.newUpdater(BinaryHeap.class, "_size$volatile");

    /**
     * Inserts the specified node into this heap.
     * @param node the node to add
     */
    public final void add(DelayedNode node) {
        node.setQueue((DelayedQueue) this);
        DelayedNode[] heap = this.heap;
        if (heap == null) {
            heap = new DelayedNode[4];
            this.heap = heap;
        } else if (sizeUpdater.get(this) >= heap.length) {
            Object[] copyOf = Arrays.copyOf(heap, sizeUpdater.get(this) * 2); // double the capacity
            Preconditions2.checkExpressionNotNull("copyOf(...)", copyOf);
            heap = (DelayedNode[]) copyOf;
            this.heap = heap;
        }
        int i = sizeUpdater.get(this);
        sizeUpdater.set(this, i + 1);
        heap[i] = node;
        node.index = i;
        siftUp(i);
    }

    // The returned node is detached from this heap.
    public final DelayedNode removeAt(int i) {
        DelayedNode[] heap = this.heap;
        Preconditions2.checkNotNull(heap);
        sizeUpdater.set(this, sizeUpdater.get(this) - 1);
        sift:
        if (i < sizeUpdater.get(this)) {
            swap(i, sizeUpdater.get(this));
            int p = (i - 1) / 2;
            if (i > 0) {
                DelayedNode node = heap[i];
                Preconditions2.checkNotNull(node);
                DelayedNode node2 = heap[p];
                Preconditions2.checkNotNull(node2);
                if (node.compareTo(node2) < 0) {
                    swap(i, p);
                    siftUp(p);
                    break sift;
                }
            }
            while (true) {
                int l = i * 2 + 1; // left child
                if (l >= sizeUpdater.get(this)) break; // i is a leaf
                int j = l;
                DelayedNode[] heap2 = this.heap;
                Preconditions2.checkNotNull(heap2);
                if (l + 1 < sizeUpdater.get(this)) {
                    DelayedNode node3 = heap2[l + 1];
                    Preconditions2.checkNotNull(node3);
                    DelayedNode node4 = heap2[l];
                    Preconditions2.checkNotNull(node4);
                    if (node3.compareTo(node4) < 0) j = l + 1;
                }
                DelayedNode node5 = heap2[i];
                Preconditions2.checkNotNull(node5);
                DelayedNode node6 = heap2[j];
                Preconditions2.checkNotNull(node6);
                if (node5.compareTo(node6) <= 0) break; // heap order holds
                swap(i, j);
                i = j;
            }
        }
        DelayedNode node7 = heap[sizeUpdater.get(this)];
        Preconditions2.checkNotNull(node7);
        node7.setQueue(null); // clean node info that belongs to this queue
        node7.index = -1;
        heap[sizeUpdater.get(this)] = null; // do not keep a reference to the removed node
        return node7;
    }

    /**
     * Moves the node at i up while it is smaller than its parent.
     */
    public final void siftUp(int i) {
        while (i > 0) {
            DelayedNode[] heap = this.heap;
            Preconditions2.checkNotNull(heap);
            int p = (i - 1) / 2; // parent
            Object item = heap[p];
            Preconditions2.checkNotNull(item);
            Comparable key = (Comparable) item;
            Object item2 = heap[i];
            Preconditions2.checkNotNull(item2);
            if (key.compareTo(item2) <= 0) break; // parent is not greater: heap order holds
            swap(i, p);
            i = p;
        }
    }

    public final void swap(int i, int j) {
        DelayedNode[] heap = this.heap;
        Preconditions2.checkNotNull(heap);
        Object item2 = heap[j];
        Preconditions2.checkNotNull(item2);
        Object item_i = heap[i];
        Preconditions2.checkNotNull(item_i);
        heap[i] = (DelayedNode) item2;
        heap[j] = (DelayedNode) item_i;
        ((DelayedNode) item2).index = i;
        ((DelayedNode) item_i).index = j;
    }
}
