/*
 * Audio quality report that adds jitter and a network level to the base report's fields; clear
 * resets both and toString appends both.
 */
package com.velmeren.room;

/**
 * 音频的评分参数
 */
public class TkAudioStatsReport extends TKBaseStatsReport{
    //音频抖动
    public long   jitter;
    //音频网络等级
    public int audio_net_level;

    @Override
    public void clear(){
        super.clear();
        jitter = 0;
        audio_net_level = 0;
    }

    @Override
    public String toString() {
        return super.toString()+",jitter = "+jitter + ",audio_net_level = "+audio_net_level;
    }
}
