/*
 * Converts Calendar values to and from a JSON object of six integer fields: year, month,
 * dayOfMonth, hourOfDay, minute and second. write reads those Calendar fields and emits them by
 * name; read accepts them in any order and builds a GregorianCalendar. Time zone and milliseconds
 * are not written, so a round trip keeps only these wall-clock fields, rebuilt in the default time
 * zone with zero milliseconds.
 */
package app.core;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) {
        // Peek code 9 is the case consumed with nextNull, giving a null result instead of an
        // object.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // Missing fields stay 0; month 0 is January, and dayOfMonth 0 is resolved leniently by
        // GregorianCalendar to the last day of the previous month.
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        int i6 = 0;
        while (true) {
            int token = jsonReader.peek();
            if (token == 4) {
                jsonReader.endObject();
                // Constructor order is year, month, day, hour, minute, second, matching i6, i5,
                // i4, i3, i2, i.
                return new GregorianCalendar(i6, i5, i4, i3, i2, i);
            }
            String name = jsonReader.nextName();
            // The value is read before the name is checked, so every field, known or not, must
            // hold an integer; unknown names are read and dropped.
            int value = jsonReader.nextInt();
            name.getClass();
            // 65535 matches no case below, which is how unrecognised names are ignored.
            char c = 65535;
            // The hash narrows the candidates and equals confirms the exact name, so another
            // string with the same hash is not taken for a field.
            switch (name.hashCode()) {
                case -1034364087:
                    if (!name.equals("dayOfMonth")) {
                        break;
                    } else {
                        c = 0;
                        break;
                    }
                case -1034082567:
                    if (!name.equals("minute")) {
                        break;
                    } else {
                        c = 1;
                        break;
                    }
                case -791418107:
                    if (!name.equals("second")) {
                        break;
                    } else {
                        c = 2;
                        break;
                    }
                case 3704893:
                    if (!name.equals("year")) {
                        break;
                    } else {
                        c = 3;
                        break;
                    }
                case 104080000:
                    if (!name.equals("month")) {
                        break;
                    } else {
                        c = 4;
                        break;
                    }
                case 1217986434:
                    if (!name.equals("hourOfDay")) {
                        break;
                    } else {
                        c = 5;
                        break;
                    }
            }
            switch (c) {
                case 0:
                    i4 = value;
                    break;
                case 1:
                    i2 = value;
                    break;
                case 2:
                    i = value;
                    break;
                case 3:
                    i6 = value;
                    break;
                case 4:
                    i5 = value;
                    break;
                case 5:
                    i3 = value;
                    break;
            }
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        Calendar calendar2 = (Calendar) obj;
        if (calendar2 == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.writeName("year");
        // Fields 1, 2, 5, 11, 12 and 13 are Calendar.YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
        // MINUTE and SECOND, matching the names written.
        jsonWriter.writeLong(calendar2.get(1));
        jsonWriter.writeName("month");
        // Month is written zero-based as Calendar stores it, and read passes it straight to the
        // zero-based constructor, so March is 2 in both directions.
        jsonWriter.writeLong(calendar2.get(2));
        jsonWriter.writeName("dayOfMonth");
        jsonWriter.writeLong(calendar2.get(5));
        jsonWriter.writeName("hourOfDay");
        jsonWriter.writeLong(calendar2.get(11));
        jsonWriter.writeName("minute");
        jsonWriter.writeLong(calendar2.get(12));
        jsonWriter.writeName("second");
        jsonWriter.writeLong(calendar2.get(13));
        jsonWriter.endObject();
    }
}
