/*
 * Wraps a DelimitedSequence as an Iterable; each iterator() call returns a new ChunkIterator over
 * the stored sequence.
 */
package app.core;

import java.util.Iterator;

public final class ChunkIterable implements Iterable, ChunkSequence {
   public final DelimitedSequence source;

   public ChunkIterable(DelimitedSequence source) {
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
      DelimitedSequence sequence = this.source;
      return new ChunkIterator(sequence);
   }
}
