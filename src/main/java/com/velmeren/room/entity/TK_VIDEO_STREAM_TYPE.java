package com.velmeren.room.entity;

/**
 * 视频流信息
 */
public enum TK_VIDEO_STREAM_TYPE
{
    /// <summary>
    /// 高清流
    /// </summary>
    TK_VIDEO_STREAM_BIG,
	
    /// <summary>
    /// 普清流
    /// </summary>
    TK_VIDEO_STREAM_SMALL
}
