/*
 * A plain mutable holder whose single public role field is read and written directly.
 */
package com.draveno.detail.live.business.live;

/**
 * What the engine of a live presenter is doing for this user: its role in the channel (audience
 * or broadcaster), changed only when it differs.
 */
public class LiveState {
    public int role;
}
