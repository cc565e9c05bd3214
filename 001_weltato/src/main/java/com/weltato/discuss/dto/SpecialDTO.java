package com.weltato.discuss.dto;

import java.util.Date;

import lombok.Data;

/**
 * 专题DTO
 */
@Data
public class SpecialDTO {

    /***************ID*******************/
    private long id;
    /***************用户编号*******************/
    private long userId;
    /***************学科编号*******************/
    private long subjectId;
    /***************学科名称*******************/
    private String subjectName;
    /***************名称*******************/
    private String name;
    /***************简介*******************/
    private String intro;
    /***************分享范围*******************/
    private int sharedRange;
    /***************引用次数*******************/
    private int quoteCount;
    /***************母版id*******************/
    private long parentId;
    /***************学校id*******************/
    private long schoolId;
    /***************区域id*******************/
    private long districtId;
    /***************是否通过手机编辑过*******************/
    private boolean editPhone;
    /***************创建时间*******************/
    private Date createTime;
}
