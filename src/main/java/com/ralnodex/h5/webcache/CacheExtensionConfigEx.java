/*
 * Cache extension config that treats every URL as cacheable and none as media.
 */
package com.ralnodex.h5.webcache;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class CacheExtensionConfigEx extends CacheExtensionConfig {
    @Override
    public boolean canCache(String url) {
        return true;
    }

    @Override
    public boolean isMedia(String url) {
        return false;
    }
}
