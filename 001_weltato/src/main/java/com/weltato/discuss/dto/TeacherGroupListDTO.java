package com.weltato.discuss.dto;

import lombok.Data;

/**
 * 老师班级分组列表DTO
 */
@Data
public class TeacherGroupListDTO {

    /**********分组ID*****************/
    private long id;
    /**********分组名称****************/
    private String name;
    /**********班级ID*****************/
    private long classId;
    /**********老师ID*****************/
    private long teacherId;
}
