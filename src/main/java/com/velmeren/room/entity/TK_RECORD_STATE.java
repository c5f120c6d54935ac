/*
 * Lists the three recording states: started, paused and stopped.
 */
package com.velmeren.room.entity;

public enum TK_RECORD_STATE {
    TK_RecordState_Started,//录制开始

    TK_RecordState_Suspended, //录制暂停

    TK_RecordState_Stoped, //录制停止
}
