package com.ralnodex.laya.utils;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZLibUtilTest {

    /** Longer than the 1 KB buffers, so every loop turns more than once. */
    private static final String TEXT = "laya zlib round trip ".repeat(200);

    @Test
    public void roundTrips() {
        byte[] data = TEXT.getBytes();
        byte[] packed = ZLibUtil.compress(data);
        assertTrue(packed.length < data.length);
        assertArrayEquals(data, ZLibUtil.decompress(packed));
        assertEquals(TEXT, ZLibUtil.decompress_str(packed));

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ZLibUtil.compress(data, os);
        assertArrayEquals(data, ZLibUtil.decompress(new ByteArrayInputStream(os.toByteArray())));
    }

    @Test
    public void readJsonObject() throws Exception {
        JSONObject json = ZLibUtil.readJsonObjectFromInputStream(
                new ByteArrayInputStream("{\"a\": 1,\n\"b\": {\"c\": \"d\"}}".getBytes()));
        assertEquals(1, json.getInt("a"));
        assertEquals("d", json.getJSONObject("b").getString("c"));
        assertNull(ZLibUtil.readJsonObjectFromInputStream(new ByteArrayInputStream("{bad".getBytes())));
    }
}
