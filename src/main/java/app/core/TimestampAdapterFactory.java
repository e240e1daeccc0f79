/*
 * Type adapter factory that handles only java.sql.Timestamp. It fetches the Date adapter through
 * O0oO on the hm0 argument and wraps it in a TimestampAdapter; every other type gets null.
 */
package app.core;

import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

import app.core.hm0;

public class TimestampAdapterFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(hm0 gson, TypeToken typeToken) {
        // This is an exact raw-type match, so subclasses of Timestamp also get null.
        boolean isTimestamp = typeToken.getRawType() == Timestamp.class;
        if (isTimestamp) {
            // Get the Date adapter
            TypeAdapter dateAdapter = gson.O0oO(TypeToken.get(Date.class));
            // Wrap it for Timestamp values
            TypeAdapter timestampAdapter = new TimestampAdapter(dateAdapter);
            return timestampAdapter;
        }
        return null;
    }
}
