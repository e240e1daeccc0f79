/*
 * Holds an EmojiCompatInitializer and an SvgParser in final fields as a LifecycleEvent2 value,
 * with no behaviour of its own.
 */
package app.core;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiInitHolder implements LifecycleEvent2 {
    public final EmojiCompatInitializer initializer;
    public final SvgParser initCallback;

    public EmojiInitHolder(EmojiCompatInitializer emojiCompatInitializer, SvgParser svgParser) {
        this.initializer = emojiCompatInitializer;
        this.initCallback = svgParser;
    }
}
