/*
 * Holds four traffic counters of a statistics report, lets them be reset together and printed as
 * one line, and defines six network quality levels.
 */
package com.velmeren.room;

/**
 * 统计报告通用基类
 *
 */

public class TKBaseStatsReport {
    public long bitsPerSecond;
    public long packetsLost;
    public long totalPackets;
    public long currentDelay;

    /**
     * Zeroes every counter so one report object can be refilled, after which toString prints all
     * four as 0.
     */
    public void clear(){
        bitsPerSecond = 0;
        packetsLost = 0;
        totalPackets = 0;
        currentDelay = 0;
    }

    @Override
    public String toString() {
        String s =
                "bitsPerSecond = " + bitsPerSecond +
                ",packetsLost = " + packetsLost +
                ",totalPackets = " + totalPackets + ",currentDelay = " + currentDelay;
        return s;
    }

    /**
     * The quality levels take the values 1 to 6 in declared order, from excellent to down.
     */
    public static final int TK_NET_QUALITY_EXCELLENT = 0x1;
    public static final int TK_NET_QUALITY_GOOD = 0x2;
    public static final int TK_NET_QUALITY_ACCEPTED = 0x3;
    public static final int TK_NET_QUALITY_BAD = 0x4;
    public static final int TK_NET_QUALITY_VERYBAD = 0x5;
    public static final int TK_NET_QUALITY_DOWN = 0x6;

}
