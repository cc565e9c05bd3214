/* Stand-in for the in-house framework's persistent base entity: id, author, times, app and delete flag. */
package com.we.core.db.entity;

import lombok.Data;

import java.io.Serializable;
import java.sql.Timestamp;

@Data
public class BaseEntity implements Serializable {
    private long id;
    private long createrId;
    private Timestamp createTime;
    private Timestamp updateTime;
    private long appId;
    private boolean deleteMark;

    /** Sets the times only: a delete mark set before the insert is kept (the join/recommend toggles insert marked rows). */
    public void preInsert() {
        createTime = new Timestamp(System.currentTimeMillis());
        updateTime = createTime;
    }

    public void preUpdate() {
        updateTime = new Timestamp(System.currentTimeMillis());
    }
}
