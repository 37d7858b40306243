package com.minovex.push.local.data.db;

/**
 * One row of the push table: a local push planned for pushTime. contents holds the ids of its
 * push_content rows.
 */
public class PushEntity {
    public static final int STATUS_PENDING = 0;

    public int id;
    public long createTime;
    public long pushTime;
    public long randomDelayInterval;
    public String eventId;
    public int repeatCount;
    public long repeatTime;
    public int status;
    public String contents;
    public String extension;
}
