/*
 * Matcher that walks up an element's ancestor chain. Each stored matcher, from the last to the
 * first, tests one level starting at the given element. toString joins the matchers with " > ".
 */
package app.core;

import java.util.ArrayList;

public final class ChainedMatcher extends ItemDiffCallback {
	public final ArrayList<ItemDiffCallback> matchers = new ArrayList();
	/**
	 * Starts at 2 and adds the first callback's flags; getFlags reports it as-is.
	 */
	public int length = 2;

	public ChainedMatcher(ItemDiffCallback callback) {
		matchers.add(callback);
		length += callback.getFlags();
	}

	@Override
	public final int getFlags() {
		return length;
	}

	@Override
	public final boolean areItemsSame(HtmlElement first, HtmlElement second) {
		// An element compared with itself never matches.
		if (second == first) {
			return false;
		} else {
			// With matchers [A, B], B tests the element and A tests its parent; running out of
			// ancestors first fails the match.
			for (int i = matchers.size() - 1; i >= 0; --i) {
				if (second == null) {
					return false;
				}

				if (!matchers.get(i).areItemsSame(first, second)) {
					return false;
				}

				second = (HtmlElement) second.parent;
			}

			return true;
		}
	}

	@Override
	public final String toString() {
		return ArrayHolderB.join(" > ", matchers);
	}
}
