package app.core;

public interface LambdaFunction {
}
