/*
 * Joins the dialog view proxy base with IPlayerViewProxy as one base type for lockable players.
 */
package com.draveno.detail.content.video;

import com.draveno.detail.view.proxy.DialogViewProxy;

public abstract class AbsLockPlayerViewProxy extends DialogViewProxy implements IPlayerViewProxy {

}
