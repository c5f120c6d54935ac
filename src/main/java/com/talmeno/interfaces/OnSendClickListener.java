/*
 * Receives confirmed text and live edits from WhiteInputPop.
 */
package com.talmeno.interfaces;

/** The text input popup: text confirmed, text being typed. */
public interface OnSendClickListener {
    void ShowText(String message);

    void textChange(String message);
}
