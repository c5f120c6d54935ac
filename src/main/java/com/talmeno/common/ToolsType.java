/*
 * Names the five whiteboard tools.
 */
package com.talmeno.common;

/** The whiteboard tool in use; defaule (sic) is the pointer, which draws nothing. */
public enum ToolsType {
    defaule, pen, font, form, eraser
}
