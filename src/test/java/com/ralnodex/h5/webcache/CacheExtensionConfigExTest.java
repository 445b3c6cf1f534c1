/*
 * Compares the library's CacheExtensionConfig with CacheExtensionConfigEx, using the URLs a game
 * page loads.
 */
package com.ralnodex.h5.webcache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

@RunWith(RobolectricTestRunner.class)
public class CacheExtensionConfigExTest {

    @Test
    public void cachesEveryUrlAndCallsNoneMediaWhereTheBaseGoesByExtension() {
        CacheExtensionConfig base = new CacheExtensionConfig();
        CacheExtensionConfig game = new CacheExtensionConfigEx();
        String api = "http://localhost/api/login?x=1.js";
        String music = "http://localhost/res/bgm.MP3";

        // The base judges a URL by the extension of its path. A query after it is ignored, a ".js"
        // inside the query does not count, upper case "MP3" counts as media, and a dot in a
        // directory name is not an extension. The extended config caches the API URL and does not
        // treat the MP3 as media.
        assertTrue(base.canCache("http://localhost/res/atlas.png?v=2"));
        assertFalse(base.canCache(api));
        assertTrue(base.isMedia(music));
        assertFalse(base.isMedia("http://localhost/v1.2/index"));

        assertTrue(game.canCache(api));
        assertFalse(game.isMedia(music));
    }
}
