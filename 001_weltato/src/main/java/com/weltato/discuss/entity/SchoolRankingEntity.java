/*
 * Groups per-school ranking entries under one term ID; as a Serializable type, it serializes only
 * if its list and entries are serializable too.
 */
package com.weltato.discuss.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SchoolRankingEntity implements Serializable {
    private int termId;
    private List<SingleSchoolEntity> schools;

    public SchoolRankingEntity() {
    }

    public SchoolRankingEntity(int termId, List<SingleSchoolEntity> schools) {
        this.termId = termId;
        this.schools = schools;
    }
}
