/*
 * A WidgetStateBase that also serves as a TagMarker and reports the fixed symbol name "symbol".
 */
package app.core;

public final class SymbolTag extends WidgetStateBase implements TagMarker {
    @Override
    public final String getSymbolName() {
        return "symbol";
    }
}
