/*
 * Holds the shared fields that the offline DTOs extending it inherit: id, delete flag, creation
 * and update timestamps, and creator id.
 */
package com.weltato.discuss.dto.offline;

import java.sql.Timestamp;

import lombok.Data;

/**
 * 离线数据DTO基类（对应实体的公共字段）
 */
@Data
public class BaseDTO {

    /**
     * 主键（离线新增的数据为离线id）
     */
    private long id;

    /**
     * 是否删除
     */
    private boolean delete;

    private Timestamp createTime;

    private Timestamp updateTime;

    /**
     * 创建人id
     */
    private long createrId;
}
