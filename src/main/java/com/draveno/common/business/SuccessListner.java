/*
 * A single-method callback interface: implementers supply succ, which takes no arguments.
 */
package com.draveno.common.business;

public interface SuccessListner {
    void succ();
}
