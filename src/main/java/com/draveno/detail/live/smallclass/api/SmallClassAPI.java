/*
 * Declares an empty public class with no fields or methods.
 */
package com.draveno.detail.live.smallclass.api;

public class SmallClassAPI {
}
