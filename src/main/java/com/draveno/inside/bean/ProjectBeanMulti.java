/*
 * Declares a type with no fields, methods or behavior.
 */
package com.draveno.inside.bean;

public class ProjectBeanMulti {
}
