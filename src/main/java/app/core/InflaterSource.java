/*
 * Decompresses bytes from a buffered upstream into a sink buffer through a java.util.zip Inflater.
 * Each read hands the inflater the upstream's head segment, inflates into the sink's tail segment,
 * then skips exactly the bytes the inflater consumed. The loop repeats until output appears, the
 * stream ends, or the upstream runs dry too early. pendingInputBytes carries the count of bytes
 * handed over but not yet consumed, between steps and between reads.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements Source {
   public final RealBufferedSource source;
   public final Inflater inflater;
   /**
    * How many bytes given to the inflater are still unconsumed. It is nonzero only after setInput.
    */
   public int pendingInputBytes;
   public boolean closed;

   public InflaterSource(RealBufferedSource source, Inflater inflater) {
      this.source = source;
      this.inflater = inflater;
   }

   @Override
   public final long read(long byteCount, Buffer sink) {
      try {
         Inflater inflater = this.inflater;
         Intrinsics.checkNotNullParameter("sink", sink);

         while (!this.closed) {
            RealBufferedSource upstream = this.source;
            try {
               Segment tail = sink.writableSegment(1);
               // Output is bounded by the free space left in the tail segment.
               int toRead = (int)Math.min(8192L, 8192 - tail.limit);
               boolean needsInput = inflater.needsInput();
               // Feed the inflater from the head segment of the upstream buffer.
               if (needsInput && !upstream.exhausted()) {
                  Segment head = upstream.buffer.head;
                  Intrinsics.checkNotNull(head);
                  int pos = head.pos;
                  // Records the whole head segment as handed over; the inflater may consume only
                  // part of it.
                  int available = this.pendingInputBytes = head.limit - pos;
                  inflater.setInput(head.data, pos, available);
               }

               int inflated = inflater.inflate(tail.data, tail.limit, toRead);
               int pending = this.pendingInputBytes;
               if (pending != 0) {
                  // Example: with 100 bytes handed over and 30 left unconsumed, consumed is 70.
                  // The upstream skips 70 and 30 stay pending.
                  int consumed = pending - inflater.getRemaining();
                  this.pendingInputBytes -= consumed;
                  upstream.skip(consumed);
               }

               long read;
               if (inflated > 0) {
                  tail.limit += inflated;
                  read = inflated;
                  sink.size = sink.size + read;
               } else {
                  // A tail segment that received nothing is returned to the pool, so an empty
                  // segment does not stay in the sink.
                  if (tail.pos == tail.limit) {
                     sink.head = tail.pop();
                     SegmentPool.recycle(tail);
                  }
                  read = 0L;
               }

               if (read > 0L) {
                  return read;
               }
            } catch (DataFormatException e) {
               // Corrupt compressed data surfaces as an IOException wrapping the
               // DataFormatException.
               throw new IOException(e);
            }

            // With no output yet and more input needed, the loop reads again. A finished stream,
            // or one that needs a preset dictionary, ends the read with -1.
            if (!inflater.finished() && !inflater.needsDictionary()) {
               if (upstream.exhausted()) {
                  // The inflater still expects data the upstream can no longer supply.
                  throw new EOFException("source exhausted prematurely");
               }
               continue;
            }

            return -1L;
         }

         // Reached only when the source was closed before or during the read.
         throw new IllegalStateException("closed");
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Timeout timeout() {
      // Timeouts come from the source beneath the buffered upstream.
      return this.source.source.timeout();
   }

   @Override
   public final void close() throws IOException {
      // The closed flag makes repeated close calls no-ops. The inflater's native state is released
      // before the upstream is closed.
      if (!this.closed) {
         this.inflater.end();
         this.closed = true;
         this.source.close();
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
