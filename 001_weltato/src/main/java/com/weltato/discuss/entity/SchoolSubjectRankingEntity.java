/*
 * Serializable Lombok data holder linking a subject to a list of schools, with parallel id and
 * count arrays.
 */
package com.weltato.discuss.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SchoolSubjectRankingEntity implements Serializable {

    private long subjectId;
    private long schoolCount;
    private long [] subjectIds;
    private long [] counts;
    private long schoolId;
    private String schoolName;
    private List<SingleSchoolEntity> schools;

    public SchoolSubjectRankingEntity(){}

    /**
     * Sets only subjectId and schools; the other fields keep their defaults.
     */
    public SchoolSubjectRankingEntity(int subjectId, List<SingleSchoolEntity> schools){
        this.subjectId = subjectId;
        this.schools = schools;
    }

}
