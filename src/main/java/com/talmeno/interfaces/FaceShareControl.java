/*
 * Hands finished pad actions onward; SharePadMgr implements it.
 */
package com.talmeno.interfaces;

import com.talmeno.bean.TL_PadAction;

/** Where the pad hands a finished action (mode 1 = add). */
public interface FaceShareControl {
    void SendActions(int mode, TL_PadAction action);
}
