package app.core;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/**
 * An {@link InputFilter} instance that should be bound to {@link TextView}s.
 */
public final class TextViewInputFilter implements InputFilter {

  public EmojiInitCallback textWatcher;

  public final TextView textView;

  public TextViewInputFilter(TextView textView) {
    this.textView = textView;
  }

  @Override
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
    int dend) {
    if (textView.isInEditMode()) {
      return source;
    }

    final int loadState = EmojiSupport.getInstance().getLoadState();

    switch (loadState) {
      case 1:
        // Leave the text alone when it is being set as a whole or there is no source
        if ((dend == 0 && dstart == 0 && dest.length() == 0 && source == textView.getText()) || (source
           == null)) {
          return source;
        }
        final CharSequence result = (start == 0 && end == source.length())
            ? source
            : source.subSequence(start, end);
        return EmojiSupport.getInstance().process(result, 0,
           result.length());
      case 0:
      case 3:
        // Not loaded yet: register a callback that runs once loading is done
        final EmojiSupport support = EmojiSupport.getInstance();
        if (textWatcher == null) {
          textWatcher = new EmojiInitCallback(textView, this);
        }
        support.registerCallback(textWatcher);
        return source;
      default:
        return source;
    }
  }
}
