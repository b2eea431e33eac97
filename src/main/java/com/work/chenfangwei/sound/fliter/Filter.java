/*
 * One method: maps a URL to the file name used for caching.
 */
package com.work.chenfangwei.sound.fliter;

/**
 * Turns a file's URL into the name it is cached under.
 */
public interface Filter {

    String createFileName(String url);
}
