/*
 * Splits a character sequence by draining a SplitIterator built from the source helper, this
 * splitter and the sequence. The resulting strings are returned as an unmodifiable list. Every
 * splitter uses CharPredicates.DEFAULT as trimmer and Integer.MAX_VALUE as limit.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StringSplitter {
  public final WindowInsetsHelper source;
  public final CharPredicate trimmer;
  public final int limit;

  public StringSplitter(WindowInsetsHelper source) {
    this.source = source;
    this.trimmer = CharPredicates.DEFAULT;
    this.limit = Integer.MAX_VALUE;
  }

  /**
   * A fresh iterator is built on each call, so one splitter can split many sequences; callers
   * cannot change the returned list.
   */
  public final List split(CharSequence sequence) {
    WindowInsetsHelper helper = source;
    SplitIterator iterator = new SplitIterator(helper, this, sequence);
    ArrayList list = new ArrayList<>();
    while (iterator.hasNext()) {
      list.add((String) iterator.next());
    }
    return Collections.unmodifiableList(list);
  }
}
