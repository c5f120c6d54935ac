/*
 * Three mirroring choices for video: automatic, always on or always off.
 */
package com.velmeren.room;

public enum TKVideoMirrorMode {
   TKVideoMirrorModeAuto,           //自动模式
   TKVideoMirrorModeEnable,         //全部打开镜像
   TKVideoMirrorModeDisabled        //全部关闭镜像
}
