package app.core;

public interface CurveInterpolator{
	float getProgress();
	boolean isFinished();
	float getInterpolation(float x);
}
