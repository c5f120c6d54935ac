/*
 * Lets the pad show, update and remove its typing box at a position, size and colour.
 */
package com.talmeno.interfaces;

/** The on-board text box shown while a text action is typed. */
public interface EditTextInputControl {
    void showTextInput(float x, float y, int textSize, int color);

    void changeTextInput(String text);

    void removeEditText();
}
