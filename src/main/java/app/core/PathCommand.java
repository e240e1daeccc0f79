package app.core;

/** One command of SVG path data: its letter and its numbers. */
public class PathCommand {
    public char command;
    public float[] values;

    public PathCommand(char command, float[] values) {
        this.command = command;
        this.values = values;
    }

    public PathCommand(PathCommand other) {
        this.command = other.command;
        this.values = other.values.clone();
    }
}
