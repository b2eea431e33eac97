// Stand-in for Mob SecVerify's authorization page callback (SDK not served).
package com.mob.secverify;

public interface PageCallback {
    void pageCallback(int code, String desc);
}
