/*
 * An item that supplies an audio URL and receives its measured length.
 */
package com.draveno.detail.live.test.busniess;

public interface IPreparer {
    void setLength(int length);
    String getUrl();
}
