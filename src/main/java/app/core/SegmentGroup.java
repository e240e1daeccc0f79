package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of media segments of a playlist between two discontinuities: its lines, its discontinuity tag
 * ({@link #label}), how many segments and how many seconds it holds, and whether it is marked as not part of
 * the programme ({@link #finished}).
 */
public final class SegmentGroup {
    public final List<String> items = new ArrayList<>();
    public String label;
    public int count;
    public double score;
    public boolean finished;
}
