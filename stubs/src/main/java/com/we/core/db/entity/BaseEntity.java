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

    public void preInsert() {
        createTime = new Timestamp(System.currentTimeMillis());
        updateTime = createTime;
        deleteMark = false;
    }

    public void preUpdate() {
        updateTime = new Timestamp(System.currentTimeMillis());
    }
}
