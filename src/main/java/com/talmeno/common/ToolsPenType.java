/*
 * Names the four pen variants for the pen tool.
 */
package com.talmeno.common;

/** Pen kinds: fountain pen, highlighter (nite pen), straight line, arrow. */
public enum ToolsPenType {
    fountainPen, nitePen, line, arrows
}
