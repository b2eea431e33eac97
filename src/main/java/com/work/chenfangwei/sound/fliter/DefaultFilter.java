/*
 * Only the extension comes from the URL's text. The base name is the MD5 of the whole URL, query
 * included, so URLs that differ only in their query get separate names.
 */
package com.work.chenfangwei.sound.fliter;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Caches a URL under the MD5 of the URL, keeping the extension of its last path segment.
 */
public class DefaultFilter implements Filter {

    @Override
    public String createFileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Example: a URL ending in /a/song.mp3?x=1 loses ?x=1, leaves song.mp3 and yields .mp3. A
        // name without a dot yields no extension.
        String extension = dot >= 0 ? name.substring(dot) : "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros, so the base name is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest)) + extension;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
