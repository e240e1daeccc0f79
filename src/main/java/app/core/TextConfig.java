/*
 * Holds charset, escape mode, indent, maximum length, syntax and pretty-print settings. clone
 * copies every field and then gives the copy a charset and an escape mode looked up again by name,
 * so both must be non-null; a CloneNotSupportedException is rethrown as RuntimeException.
 */
package app.core;

import java.nio.charset.Charset;

public final class TextConfig implements Cloneable
{
    public Charset charset;
    public EscapeMode escapeMode;
    public int indent;
    public int maxLength;
    public int syntax;
    public boolean prettyPrint;
    
    @Override
    public final TextConfig clone() {
        try {
            final TextConfig textConfig = (TextConfig)super.clone();
            textConfig.charset = Charset.forName(this.charset.name());
            textConfig.escapeMode = EscapeMode.valueOf(this.escapeMode.name());
            return textConfig;
        }
        catch (final CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }
}
