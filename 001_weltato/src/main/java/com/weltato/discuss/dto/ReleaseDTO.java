/*
 * Holds one release's settings and counters as a Lombok @Data holder with no logic of its own.
 * These cover marking mode, comment, view and vote counts, end and release times, visible range,
 * the class and the assigned markers.
 */
package com.weltato.discuss.dto;

import lombok.Data;

import java.util.List;

@Data
public class ReleaseDTO {

    /**************ID********************/
    private long releaseId;

    /**************阅卷模式****************/
    private int markType;

    /***************学生评论数目**************/
    private int commentCount;

    /***************后台教导数目*************/
    private int teachCount;

    /***************浏览数*********************/
    private int viewCount;

    /***************是否允许删除****************/
    private boolean allowDelete;

    /***************后台未接手数目**************/
    private int notTakeCount;

    /***************后台已接手数目***************/
    private int takeCount;

    /**************投票作答数目******************/
    private int voteCount;

    /**************是否多选******************/
    private boolean radio;

    /**************是否投票必须填写理由*****************/
    private boolean voteReason;

    /*************结束时间*********************/
    private long endTime;

    /*************是否开放接手*******************/
    private boolean setting;

    /*************是否指定阅卷人******************/
    private boolean appoint;

    /************发布时间*************************/
    private long releaseTime;

    /***********发放范围*************************/
    private int visibleRange;

    /***********此班级ID****************/
    private long classId;

    /***********此班级名称******************/
    private String className;

    /***********被指定的阅卷人**********************/
    private List<MarkPersonDTO> markPersonDTOs;

    /***************发放人ID******************/
    private long createrId;

    /***************团队审核开关*******************/
    private boolean managePermissions;
}
