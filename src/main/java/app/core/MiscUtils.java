package app.core;

import com.android.apksig.internal.zip.ZipUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Odd helpers: the ZIP end-of-central-directory record and the closed-channel marker.
 */
public final class MiscUtils {
    /** The value a closed channel segment holds in place of a segment. */
    public static final NamedMarker CLOSED = new NamedMarker("CLOSED", 0);

    private MiscUtils() {
    }

    public static void setCentralDirectoryOffset(ByteBuffer eocd, long offset) {
        ZipUtils.setZipEocdCentralDirectoryOffset(eocd, offset);
    }

    public static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }

    /** The index arithmetic of the scrambled string tables: the two parts added up. */
    public static int combineIndex(int a, int b) {
        return a + b;
    }

    /**
     * Reads the next JSON value of the reader as a tree: arrays, objects, strings, numbers,
     * booleans, and null as EmptyMarker.
     */
    public static JsonElement parseJson(JsonReader reader) throws IOException {
        int token = reader.peek();
        switch (ViewUtils.ordinalOf(token)) {
            case 0: {
                JsonArray array = new JsonArray();
                reader.beginArray();
                while (reader.hasNext()) {
                    array.add(parseJson(reader));
                }
                reader.endArray();
                return array;
            }
            case 2: {
                JsonObject object = new JsonObject();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    object.add(name, parseJson(reader));
                }
                reader.endObject();
                return object;
            }
            case 5:
                return new PrimitiveValue(reader.nextString());
            case 6:
                return new PrimitiveValue(new BigDecimal(reader.nextString()));
            case 7:
                return new PrimitiveValue(reader.nextBoolean());
            case 8:
                reader.nextNull();
                return EmptyMarker.INSTANCE;
            default:
                throw new IllegalArgumentException("Unexpected token: " + token);
        }
    }
}
