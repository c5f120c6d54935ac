/*
 * Names the four shape variants for the form tool.
 */
package com.talmeno.common;

/** Shapes: outlined or filled rectangle and ellipse. */
public enum ToolsFormType {
    hollow_rectangle, solid_rectangle, hollow_circle, solid_circle
}
