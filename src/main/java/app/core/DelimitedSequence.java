/*
 * Holds an input text, a limit and a next-step function, and gives each iteration a new
 * ChunkIterator built over these final fields.
 */
package app.core;

import java.util.Iterator;

public final class DelimitedSequence implements IterableSource {
    public final CharSequence input;
    public final int limit;
    public final ObjectInvoker nextFunction;

    public DelimitedSequence(CharSequence _input, int _limit, ObjectInvoker _nextFunction) {
       Preconditions2.throwNpe("input", _input);
       this.input = _input;
       this.limit = _limit;
       this.nextFunction = _nextFunction;
    }


     @Override
     public final Iterator iterator() {
        return new ChunkIterator(this);
     }

}
