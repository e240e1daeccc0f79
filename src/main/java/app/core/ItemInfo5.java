package app.core;

/**
 * A saved item: the playback a tool screen keeps (index, title, url, position), an encoded value's
 * contents (data, altData) or a path's commands and coordinates.
 */
public class ItemInfo5 {
    public int index;
    public String title;
    public String url;
    public int position;
    public Object data;
    public Object altData;
    public byte[] commands = new byte[0];
    public int commandCount;
    public float[] coords = new float[0];

    /** Replays the path's commands (0 move, 1 line, 2 cubic, 3 quad, 4 arc, 8 close) into the builder. */
    public final void enumerate(PathBuilder builder) {
        int c = 0;
        for (int i = 0; i < commandCount; i++) {
            byte command = commands[i];
            switch (command) {
                case 0:
                    builder.moveTo(coords[c++], coords[c++]);
                    break;
                case 1:
                    builder.lineTo(coords[c++], coords[c++]);
                    break;
                case 2:
                    builder.cubicTo(coords[c++], coords[c++], coords[c++], coords[c++], coords[c++], coords[c++]);
                    break;
                case 3:
                    builder.quadTo(coords[c++], coords[c++], coords[c++], coords[c++]);
                    break;
                case 8:
                    builder.close();
                    break;
                default:
                    boolean largeArc = (command & 2) != 0;
                    boolean sweep = (command & 1) != 0;
                    builder.arcTo(coords[c++], coords[c++], coords[c++], largeArc, sweep, coords[c++], coords[c++]);
                    break;
            }
        }
    }
}
