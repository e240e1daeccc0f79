/*
 * Wraps Gson's stream reader so that JSON is read without checked exceptions: each read call
 * applies the current parseMode, forwards to Gson, and rethrows any IOException as
 * ConfigException2. Token kinds come back as ints, and the path and location helpers describe
 * where the reader stands for error messages.
 */
package app.core;

import java.io.IOException;
import java.io.Reader;

/**
 * Pull reader of JSON text over Gson's stream reader. Tokens are numbered as the adapters read them:
 * 1 BEGIN_ARRAY, 2 END_ARRAY, 3 BEGIN_OBJECT, 4 END_OBJECT, 5 NAME, 6 STRING, 7 NUMBER, 8 BOOLEAN,
 * 9 NULL, 10 END_DOCUMENT. parseMode 1 reads leniently. Read failures come as ConfigException2.
 */
public class JsonReader {
    public final com.google.gson.stream.JsonReader reader;
    public int parseMode;

    public JsonReader(Reader in) {
        this.reader = new com.google.gson.stream.JsonReader(in);
    }

    /**
     * Leniency is set again before every read call, so a change to parseMode takes effect on the
     * next read and not only at construction.
     */
    private com.google.gson.stream.JsonReader in() {
        reader.setLenient(parseMode == 1);
        return reader;
    }

    /**
     * The message and cause of the IOException are kept, so the original failure stays reachable
     * from the thrown ConfigException2.
     */
    private ConfigException2 fail(IOException e) {
        return new ConfigException2(e.getMessage(), e);
    }

    /**
     * The Gson token's ordinal is shifted by one, so BEGIN_ARRAY (ordinal 0) gives 1 and
     * END_DOCUMENT (ordinal 9) gives 10, matching the numbering in the class comment.
     */
    public int peek() {
        try {
            return in().peek().ordinal() + 1;
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public boolean hasNext() {
        try {
            return in().hasNext();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void beginArray() {
        try {
            in().beginArray();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void endArray() {
        try {
            in().endArray();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void beginObject() {
        try {
            in().beginObject();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void endObject() {
        try {
            in().endObject();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public String nextName() {
        try {
            return in().nextName();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public String nextString() {
        try {
            return in().nextString();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public boolean nextBoolean() {
        try {
            return in().nextBoolean();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void nextNull() {
        try {
            in().nextNull();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public double nextDouble() {
        try {
            return in().nextDouble();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public long nextLong() {
        try {
            return in().nextLong();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public int nextInt() {
        try {
            return in().nextInt();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void skipValue() {
        try {
            in().skipValue();
        } catch (IOException e) {
            throw fail(e);
        }
    }

    /**
     * Reads the path straight from Gson without going through in(), so it leaves leniency
     * untouched and throws no ConfigException2.
     */
    public String getPath(boolean previous) {
        return previous ? reader.getPreviousPath() : reader.getPath();
    }

    public String describeLocation(boolean previous) {
        String where = reader.toString();
        int at = where.indexOf(" at line ");
        // Adding 4 skips " at " and keeps the text from "line" up to " path " or to the end of the
        // text; when " at line " is absent, only " path " and the path remain.
        return (at >= 0 ? where.substring(at + 4, where.indexOf(" path ") < 0 ? where.length() : where.indexOf(" path ")) : "")
                + " path " + getPath(previous);
    }
}
