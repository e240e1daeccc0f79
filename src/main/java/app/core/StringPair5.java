/*
 * Immutable pair of nullable strings compared by value: null equals null, and only an object of
 * the exact same class can match.
 */
package app.core;

public final class StringPair5 {
	public final String first;
	public final String second;

	public StringPair5(String first, String second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (other == null || getClass() != other.getClass()) return false;
		StringPair5 that = (StringPair5) other;
		return ((first != null) ? first.equals(that.first) : that.first == null) &&
			((second != null) ? second.equals(that.second) : that.second == null);
	}

	@Override
	public final int hashCode() {
		// The hash is 31 * hash(first) + hash(second), with null counted as 0; two null fields
		// give 0.
		int result = (first != null ? first.hashCode() : 0);
		result = 31 * result + (second != null ? second.hashCode() : 0);
		return result;
	}
}
