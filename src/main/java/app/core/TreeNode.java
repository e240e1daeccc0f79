package app.core;

// NETSKEL
public class TreeNode {
}
