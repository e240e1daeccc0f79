/*
 * Collects written characters into a line buffer of initial capacity 128, emptying it at each
 * newline and on flush or close.
 */
package app.core;

import java.io.Writer;

public final class LineLogWriter extends Writer {
   public final StringBuilder buffer;

   public LineLogWriter() {
      this.buffer = new StringBuilder(128);
   }

   public final void flushLine() {
      StringBuilder pending = this.buffer;
      // An empty buffer is left as it is, so back-to-back newlines need no extra work.
      if(pending.length() > 0) {
         pending.toString();
         pending.delete(0, pending.length());
      }

   }

   @Override
   public final void close() {
      this.flushLine();
   }

   @Override
   public final void flush() {
      this.flushLine();
   }

   @Override
   public final void write(char[] chars, int offset, int length) {
      for(int index = 0; index < length; ++index) {
         char next = chars[offset + index];
         // Only code 10, the newline character, ends a line; a carriage return is appended like
         // any other character.
         if(next == 10) {
            this.flushLine();
         } else {
            this.buffer.append(next);
         }
      }

   }
}
