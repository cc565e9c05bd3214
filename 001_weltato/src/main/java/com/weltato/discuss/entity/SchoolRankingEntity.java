package com.weltato.discuss.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable only works if the schools list and each SingleSchoolEntity in it can be
 * serialized too. With no serialVersionUID declared, the JVM derives one from the class shape, so
 * changing fields changes it.
 */
public class SchoolRankingEntity implements Serializable {
    private int termId;
    private List<SingleSchoolEntity> schools;

    public SchoolRankingEntity() {
    }

    /**
     * Stores the given list reference as is, without copying it.
     */
    public SchoolRankingEntity(int termId, List<SingleSchoolEntity> schools) {
        this.termId = termId;
        this.schools = schools;
    }

    public int getTermId() {
        return termId;
    }

    public List<SingleSchoolEntity> getSchools() {
        return schools;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setSchools(List<SingleSchoolEntity> schools) {
        this.schools = schools;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SchoolRankingEntity)) return false;
        final SchoolRankingEntity other = (SchoolRankingEntity) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getTermId() != other.getTermId()) return false;
        final Object this$schools = this.getSchools();
        final Object other$schools = other.getSchools();
        // The list comparison is in order, so the same schools in another order are unequal.
        if (this$schools == null ? other$schools != null : !this$schools.equals(other$schools)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SchoolRankingEntity;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getTermId();
        final Object $schools = this.getSchools();
        result = result * PRIME + ($schools == null ? 0 : $schools.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SchoolRankingEntity(termId=" + this.getTermId() + ", schools=" + this.getSchools() + ")";
    }
}
