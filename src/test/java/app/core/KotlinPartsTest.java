/*
 * Exercises several app.core helpers under Robolectric, each test calling one helper and comparing
 * against values built in the test or against the expected exception. The helpers are chunked
 * SHA-256 content digests of three data sections, rounded regular polygons and TLS version lookup
 * by Java name. The last two tests build TrueTimeHolder with a context, where it acts as a local
 * broadcast manager, and with 0, where it acts as a request builder.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.apksig.util.DataSources;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotlinPartsTest {

    /**
     * Digests the parts as one concatenated input, in the order given.
     */
    private static byte[] sha256(byte[]... parts) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (byte[] part : parts) {
            md.update(part);
        }
        return md.digest();
    }

    private static byte[] chunkDigest(byte[] data) throws Exception {
        // Builds the expected digest of one chunk: byte 0xa5, then the length as a little-endian
        // int, then the data. For the three-byte section the prefix is a5 03 00 00 00.
        byte[] prefix = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0xa5).putInt(data.length).array();
        return sha256(prefix, data);
    }

    @Test
    public void contentDigestChunksEachSectionOnItsOwn() throws Exception {
        byte[] before = {1, 2, 3};
        byte[] directory = {4, 5};
        byte[] eocd = {6};
        HashSet<DigestAlgorithm> algorithms = new HashSet<>();
        algorithms.add(DigestAlgorithm.CHUNKED_SHA256);
        Map<DigestAlgorithm, byte[]> digests = AppUtils2.computeContentDigests(algorithms,
                DataSources.asDataSource(ByteBuffer.wrap(before)), DataSources.asDataSource(ByteBuffer.wrap(directory)),
                new BufferByteSource(ByteBuffer.wrap(eocd), true));
        // The expected top-level input is byte 0x5a plus a chunk count of 3 as a little-endian
        // int, one chunk per section. Then come the chunk digests in section order: before,
        // directory, eocd.
        byte[] header = {0x5a, 3, 0, 0, 0};
        assertArrayEquals(sha256(header, chunkDigest(before), chunkDigest(directory), chunkDigest(eocd)),
                digests.get(DigestAlgorithm.CHUNKED_SHA256));
    }

    @Test
    public void roundedSquareHasACornerAndAnEdgePerVertex() {
        RoundedShape shape = AppUtils2.regularPolygon(4, 1.0f, new CornerRounding(0.2f, 0.0f), null);
        // Four vertices, each giving one corner and one edge feature, make 8.
        assertEquals(8, shape.features.size());
        assertEquals(0.0f, shape.centerX, 1e-6f);
        for (CubicCurve cubic : shape.cubics) {
            // Every cubic ends within the unit radius, with a small tolerance for float error.
            assertTrue(Math.hypot(cubic.endX(), cubic.endY()) <= 1.0001);
        }
        // Four zero coordinates with no rounding are rejected.
        assertThrows(IllegalArgumentException.class,
                () -> AppUtils2.roundedPolygon(new float[4], CornerRounding.UNROUNDED, null, 0.0f, 0.0f));
    }

    @Test
    public void tlsVersionsByJavaName() {
        assertEquals(TlsVersionKind.TLS_1_2, AppUtils2.tlsVersionFromJavaName("TLSv1.2"));
        assertThrows(IllegalArgumentException.class, () -> AppUtils2.tlsVersionFromJavaName("TLSv9"));
    }

    @Test
    public void localBroadcastReachesOnlyMatchingReceivers() {
        Context context = ApplicationProvider.getApplicationContext();
        TrueTimeHolder manager = new TrueTimeHolder(context);
        List<String> received = new ArrayList<>();
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("ping"));
        manager.sendBroadcast(new Intent("ping"));
        manager.sendBroadcast(new Intent("other"));
        // Runs what the sends posted to the main looper; only the "ping" action matched the
        // filter.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ping"), received);
    }

    @Test
    public void requestBuilderChecksMethodAndUrl() {
        TrueTimeHolder builder = new TrueTimeHolder(0);
        assertThrows(IllegalArgumentException.class, () -> builder.method(null, "POST"));
        builder.header("X-A", "1");
        assertThrows(IllegalArgumentException.class, () -> builder.header("bad name", "1"));
        // After only a header has been added, build throws IllegalStateException.
        assertThrows(IllegalStateException.class, builder::build);
    }
}
