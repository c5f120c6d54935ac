package com.velmeren.room.entity;

/**
 * 房间类型
 */
public enum TK_ROOM_TYPE {
    TK_ROOM_ONE_TO_ONE,//1对1

    TK_ROOM_ONE_TO_MANY,//一多
}
