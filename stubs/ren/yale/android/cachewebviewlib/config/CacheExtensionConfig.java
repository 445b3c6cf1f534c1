/*
 * STAND-IN for the web cache library's config base class (no registry serves that library).
 * Only the two answers that CacheExtensionConfigEx overrides are here; the library's interceptor
 * that reads this config is not rebuilt, so the app's WebView loads without that cache.
 */
package ren.yale.android.cachewebviewlib.config;

import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CacheExtensionConfig {

    private static final Set<String> MEDIA = new HashSet<>(Arrays.asList(
            "mp3", "mp4", "ogg", "wav", "m4a", "aac", "webm", "avi", "mov", "flv"));

    private static final Set<String> STATIC = new HashSet<>(Arrays.asList(
            "html", "htm", "js", "css", "json", "png", "jpg", "jpeg", "gif", "webp", "bmp", "ico",
            "svg", "ttf", "otf", "woff", "woff2", "eot"));

    /** The extension of the URL's path, lower case, or "" where it has none. */
    private static String getExtension(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase();
    }

    public boolean canCache(String url) {
        String ext = getExtension(url);
        return STATIC.contains(ext) || MEDIA.contains(ext);
    }

    public boolean isMedia(String url) {
        return MEDIA.contains(getExtension(url));
    }
}
