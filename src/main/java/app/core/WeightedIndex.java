/*
 * Immutable pair of an integer index and its weight.
 */
package app.core;

public final class WeightedIndex {
	public final int         index
;	public final float			weight
;

	public WeightedIndex(int index, float weight) {
		this.index = index
;		this.weight = weight
;	}
}
