/*
 * Checks ZLibUtil's compress and decompress as a round trip, with byte arrays and with streams. It
 * also checks what happens on truncated data, on data that needs a preset dictionary and on a
 * failing output stream. Finally it checks reading a JSON object from an input stream. The failure
 * cases run through within10s, so a decompress loop that never ends shows up as a timeout.
 */
package com.ralnodex.laya.utils;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.zip.Deflater;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZLibUtilTest {

    /** Longer than the 1 KB buffers, so every loop turns more than once. */
    private static final String TEXT = "laya zlib round trip ".repeat(200);

    @Test
    public void roundTrips() throws Exception {
        byte[] data = TEXT.getBytes();
        byte[] packed = ZLibUtil.compress(data);
        // The repeated phrase, 21 bytes times 200 = 4200 bytes, packs smaller.
        assertTrue(packed.length < data.length);
        assertArrayEquals(data, ZLibUtil.decompress(packed));
        assertEquals(TEXT, ZLibUtil.decompress_str(packed));

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The stream overload writes the compressed bytes to the given stream, and the
        // input-stream decompress reads them back.
        ZLibUtil.compress(data, os);
        assertArrayEquals(data, ZLibUtil.decompress(new ByteArrayInputStream(os.toByteArray())));
    }

    /** Runs call on a daemon thread, so that a loop that never ends fails the test. */
    private static <T> T within10s(Supplier<T> call) throws Exception {
        // get throws TimeoutException after 10 seconds, which fails the test.
        return CompletableFuture.supplyAsync(call).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void truncatedOrDictionaryDataFailsAndAFailingStreamThrows() throws Exception {
        byte[] packed = ZLibUtil.compress(TEXT.getBytes());
        byte[] truncated = Arrays.copyOf(packed, packed.length / 2);
        // Half a stream never reaches its end: decompress hands back the very array it was given,
        // and decompress_str returns an empty string.
        assertSame(truncated, within10s(() -> ZLibUtil.decompress(truncated)));
        assertEquals("", within10s(() -> ZLibUtil.decompress_str(truncated)));

        Deflater deflater = new Deflater();
        deflater.setDictionary("dict".getBytes());
        deflater.setInput(TEXT.getBytes());
        deflater.finish();
        byte[] withDictionary = new byte[4096];
        // deflate fills the start of the 4096-byte buffer and leaves the rest zero. Data that
        // needs a dictionary decompresses to an empty string.
        deflater.deflate(withDictionary);
        assertEquals("", within10s(() -> ZLibUtil.decompress_str(withDictionary)));

        // An IOException from the target stream reaches the caller.
        assertThrows(IOException.class, () -> ZLibUtil.compress(TEXT.getBytes(), new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        }));
    }

    @Test
    public void readJsonObject() throws Exception {
        JSONObject json = ZLibUtil.readJsonObjectFromInputStream(
                new ByteArrayInputStream("{\"a\": 1,\n\"b\": {\"c\": \"d\"}}".getBytes()));
        assertEquals(1, json.getInt("a"));
        assertEquals("d", json.getJSONObject("b").getString("c"));
        // Text that is not valid JSON gives null.
        assertNull(ZLibUtil.readJsonObjectFromInputStream(new ByteArrayInputStream("{bad".getBytes())));
    }
}
