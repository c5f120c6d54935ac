package com.velmeren.room;

/**
 * 视频的评分参数
 */
public class TkVideoStatsReport extends TKBaseStatsReport{

    //frameRate
    public long   frameRate;
    // The width of the video.
    public long   farmeWidth;
    // The height of the video.
    public long  farmeHeight;
    // FIR 次数
    public long   googFirsCount;
    // PLI 次数
    public long  googPlisCount;
    //视频网络等级
    public int video_net_level;

    /**
     * The FIR and PLI counts are not reset and carry over between samples.
     */
    @Override
    public void clear(){
        super.clear();
        farmeHeight = 0;
        farmeWidth = 0;
        frameRate = 0;
        video_net_level = 0;
    }


    @Override
    public String toString() {
        // The FIR and PLI counts are left out of this text.
        return super.toString()+",frameRate = "+frameRate + ",farmeWidth = "+farmeWidth + ",farmeHeight = "+farmeHeight + ",video_net_level = "+video_net_level;
    }
}
