/*
 * Forwards text to another Appendable, inserting two spaces at the very start and at the first
 * write after a chunk that ended in a newline.
 */
package app.core;

import java.io.IOException;

public final class IndentingAppendable implements Appendable {
  /**
   * True before anything is written, and again after a write that ends with '\n'.
   */
  public boolean atLineStart = true;
  public final Appendable delegate;

  public IndentingAppendable(final Appendable delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Appendable append(final char c) throws IOException {
    if (this.atLineStart) {
      this.atLineStart = false;
      this.delegate.append("  ");
    }
    this.atLineStart = c == '\n';
    this.delegate.append(c);
    return this;
  }

  @Override
  public final Appendable append(CharSequence charSequence) throws IOException {
    if (charSequence == null) charSequence = "";
    append(charSequence, 0, charSequence.length());
    return this;
  }

  @Override
  public final Appendable append(CharSequence charSequence, final int i, final int i2) throws IOException {
    if (charSequence == null) charSequence = "";
    if (this.atLineStart) {
      this.atLineStart = false;
      this.delegate.append("  ");
    }
    // Only the chunk's last character is checked, so newlines inside a chunk get no indent: "a\nb"
    // at line start writes "  a\nb". An empty chunk at line start still writes the two spaces and
    // clears the flag.
    this.atLineStart = charSequence.length() > 0 && charSequence.charAt(i2 - 1) == '\n';
    this.delegate.append(charSequence, i, i2);
    return this;
  }
}
