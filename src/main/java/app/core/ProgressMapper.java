package app.core;

/** Pairs of progress values (source to target), split into the two sorted-by-pair lists. */
public class ProgressMapper {
    public final ProgressList sourceValues;
    public final ProgressList targetValues;

    public ProgressMapper(LabeledValue... pairs) {
        sourceValues = new ProgressList(pairs.length);
        targetValues = new ProgressList(pairs.length);
        for (LabeledValue pair : pairs) {
            sourceValues.add((Float) pair.first);
            targetValues.add((Float) pair.second);
        }
    }
}
