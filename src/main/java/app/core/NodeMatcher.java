/*
 * Predicate on tree nodes chosen by kind. Kind 0 matches childless nodes, kind 1 matches
 * parentless nodes, and any other kind matches nothing. toString names the kind.
 */
package app.core;

public final class NodeMatcher implements Predicate {
    public final int kind;

    public NodeMatcher(int kind) {
        this.kind = kind;
    }

    public final boolean matches(TreeNode node) {
        switch (this.kind) {
            case 0:
                // A node that is not a ParentNode always counts as empty.
                return !(node instanceof ParentNode) || ((ParentNode) node).children().size() == 0;
            case 1:
                return node.parent == null;
            default:
                return false;
        }
    }

    public final String toString() {
        switch (this.kind) {
            case 0:
                return "empty";
            case 1:
                return "root";
            default:
                return "target";
        }
    }
}
