/*
 * Operations on a navigation tree of Controller nodes: reaching the root, checking for a parent,
 * checking selection and ancestry, and moving to or selecting a controller.
 */
package app.core;

public interface NavTree {

  NavTree getRoot();

  boolean hasParent();

  boolean isSelected(Controller controller);

  boolean isDescendantOf(Controller controller);

  void moveTo(Controller controller);

  boolean canMoveTo(Controller controller);

  void select(Controller controller);
}
