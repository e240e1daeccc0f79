/*
 * A predicate that rejects every candidate and carries only a description, which toString returns.
 */
package app.core;

public final class DescribedFilter implements Predicate {
        public final String description;

        public DescribedFilter(String description) {
            this.description = description;
        }

        @Override
        public boolean test(Candidate other) {
            return false;
        }

        @Override
        public String toString() {
            return description;
        }
    }
