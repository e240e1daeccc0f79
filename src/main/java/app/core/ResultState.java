/*
 * Mutable result holder that starts empty, with zero count and score, unfinished and unlabelled.
 */
package app.core;

import java.util.ArrayList;

public final class ResultState {
    public final ArrayList items = new ArrayList();
    public int count = 0;
    public double score = 0.0;
    public boolean finished = false;
    public String label = null;
}
