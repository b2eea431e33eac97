/*
 * Keeps RxViewProxy's ButterKnife binding on; this override returns true, the same as its default.
 */
package com.draveno.common.proxy;

/**
 * A view proxy that binds its ButterKnife fields.
 */
public abstract class ButternifeViewProxy extends RxViewProxy {

    @Override
    protected boolean shouldBindButterKinfe() {
        return true;
    }
}
