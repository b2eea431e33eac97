/*
 * Implementers return two strings, a name and an id, on request.
 */
package com.draveno.common.bean;

public interface ExportNamer {
    String exportName();

    String exportId();
}
