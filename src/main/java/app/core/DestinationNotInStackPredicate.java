/*
 * Function over back-stack entries that returns Boolean true when the entry's destination id is
 * missing from the controller's destination map. Both kind branches run the same check, so kind
 * never changes the result. A null entry fails the precondition check before the lookup.
 */
package app.core;

public final class DestinationNotInStackPredicate implements UnaryFunction {
	public final int kind;
	public final ActionQueue navController;

	public DestinationNotInStackPredicate(ActionQueue navController, int kind) {
		this.kind = kind;
		this.navController = navController;
	}

	@Override
	public final Object invoke(Object obj) {
		EntryData navBackStackEntry = (EntryData) obj;
		Boolean valueOf;
		switch (this.kind) {
			case 0:
				Preconditions2.checkNotNull("destination", navBackStackEntry);
				valueOf = Boolean.valueOf(!this.navController.destinationMap.containsKey(navBackStackEntry.destination.id));
				break;
			default:
				Preconditions2.checkNotNull("destination", navBackStackEntry);
				valueOf = Boolean.valueOf(!this.navController.destinationMap.containsKey(navBackStackEntry.destination.id));
				break;
		}
		return valueOf;
	}
}
