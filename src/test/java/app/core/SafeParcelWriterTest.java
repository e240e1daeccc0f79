/*
 * Writes a header with id 20293, a short header for field 1 of size 4, the int 7, then finishes
 * the header. Reading back gives 0xFFFF0000 | 20293, then 8 (the bytes that follow), then (4 <<
 * 16) | 1, then 7.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelWriterTest {

    @Test
    public void finishedHeaderHoldsTheFieldSize() {
        Parcel parcel = Parcel.obtain();
        int start = AppUtils3.writeHeaderStart(parcel, 20293);
        AppUtils3.writeShortHeader(parcel, 1, 4);
        parcel.writeInt(7);
        AppUtils3.finishHeader(parcel, start);
        parcel.setDataPosition(0);
        assertEquals(0xFFFF0000 | 20293, parcel.readInt());
        assertEquals(8, parcel.readInt());
        assertEquals((4 << 16) | 1, parcel.readInt());
        assertEquals(7, parcel.readInt());
        parcel.recycle();
    }
}
