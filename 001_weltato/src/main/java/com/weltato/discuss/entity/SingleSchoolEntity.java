/*
 * Serializable Lombok data holder for one school's id, name and reply count; it is the element
 * type of the school list in SchoolSubjectRankingEntity.
 */
package com.weltato.discuss.entity;

import lombok.Data;

import java.io.Serializable;

@Data
public class SingleSchoolEntity implements Serializable {

    private long schoolId;
    private String schoolName;
    private int repliesCount;

    public SingleSchoolEntity(){}

    /**
     * Leaves repliesCount at its default of zero.
     */
    public SingleSchoolEntity(long schoolId, String schoolName){
        this.schoolId = schoolId;
        this.schoolName = schoolName;
    }

    public SingleSchoolEntity(long schoolId, String schoolName, int repliesCount){
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.repliesCount = repliesCount;
    }

}
