/*
 * Holds class-lookup filters: a district id, a school name and a list of school ids.
 */
package com.weltato.discuss.form;

import lombok.Data;

import java.util.List;

@Data
public class ClassQueryForm {
    /**
     * 区域id
     */
     private long districtId;
    /**
     * 学校名称
     */
     private String schoolName;
    /**
     * 学校id集合
     */
    private List<Long> schoolIds;

}
