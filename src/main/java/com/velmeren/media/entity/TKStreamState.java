/*
 * The constructor sets only the timestamp, so isBroken starts false.
 */
package com.velmeren.media.entity;

/** When a stream's last frame came (ts) and whether it is seen as frozen. */
public class TKStreamState {
    public long ts;
    public boolean isBroken;

    public TKStreamState(long ts) {
        this.ts = ts;
    }
}
