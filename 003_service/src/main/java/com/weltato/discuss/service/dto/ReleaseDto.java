/*
 * Carries the details of one sent classroom activity. Lombok @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.weltato.discuss.service.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 课堂活动发送
 *
 */
@Data
public class ReleaseDto implements Serializable {
    private long id;
    long discussionId;
    private int markType;
    private int commentCount;
    private int teachCount;
    private int viewCount;
    private boolean allowDelete;
    private int notTakeCount;
    private int takeCount;
    private int voteCount;
    private boolean radio;
    private boolean voteReason;
    private long endTime;
    private boolean setting;
    private boolean appoint;
    private long releaseTime;
    private int visibleRange;
    private long classId;
    private String className;
    private long createrId;
    private boolean managePermissions;
}
