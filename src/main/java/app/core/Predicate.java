package app.core;

public interface Predicate {


    boolean test(final ActivityNode activityNode);
}
