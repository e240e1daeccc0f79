/*
 * A named item whose description is its integer id as decimal text.
 */
package app.core;

public final class IdItem extends NamedItem {
    public final int id;

    public IdItem(int id) {
        this.id = id;
    }

    @Override
    public final String describe() {
        return String.valueOf(this.id);
    }
}
