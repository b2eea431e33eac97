/*
 * A single-method callback interface: implementers supply release, which takes no arguments.
 */
package com.draveno.common.business.acmannger;

public interface ReleaseListner {
    public void release();
}
