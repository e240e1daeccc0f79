package app.core;

/** A node of a tree (an image request manager's place among a screen's fragments, a parsed node): its parent. */
public class TreeNode {
    public TreeNode parent;
}
