package com.velmeren.room;

/** Result of startRecordStream / stopRecordStream. */
public interface StreamRecordCallBack {
}
