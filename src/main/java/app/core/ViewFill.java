/*
 * Supplies the name view for this pattern source and adds nothing else.
 */
package app.core;

public final class ViewFill extends WidgetStateBase implements PatternSource {
    @Override
    public final String getName() {
        return "view";
    }
}
