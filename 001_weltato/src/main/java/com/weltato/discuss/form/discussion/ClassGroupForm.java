/*
 * Request parameters pairing a class id with a group id.
 */
package com.weltato.discuss.form.discussion;

import lombok.Data;

/**
 * 【描述】: 班级组-参数解析类
 */
@Data
public class ClassGroupForm{

    private long classId;
    private long groupId;

}
