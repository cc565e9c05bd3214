package com.weltato.discuss.entity;

/**
 * repliesCount is part of equals and hashCode, so the same class with two different counts
 * compares unequal.
 */
public class ClazzEntity {

    /**
     * 班级ID
     */
    private long classId;
    /**
     * 班级名称
     */
    private String className;

    private int repliesCount;

    public ClazzEntity(){
    }

    /**
     * Stores the values as given, with no checks; className may be null.
     */
    public ClazzEntity(long classId, String className, int repliesCount) {
        this.classId = classId;
        this.className = className;
        this.repliesCount = repliesCount;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getRepliesCount() {
        return repliesCount;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setRepliesCount(int repliesCount) {
        this.repliesCount = repliesCount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ClazzEntity)) return false;
        final ClazzEntity other = (ClazzEntity) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getClassId() != other.getClassId()) return false;
        final Object this$className = this.getClassName();
        final Object other$className = other.getClassName();
        if (this$className == null ? other$className != null : !this$className.equals(other$className)) return false;
        if (this.getRepliesCount() != other.getRepliesCount()) return false;
        return true;
    }

    /**
     * Subclasses override this so that equals stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ClazzEntity;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $classId = this.getClassId();
        // Folds the 64-bit classId: 4294967297 gives 0, the same as classId 0.
        result = result * PRIME + (int) ($classId >>> 32 ^ $classId);
        final Object $className = this.getClassName();
        result = result * PRIME + ($className == null ? 0 : $className.hashCode());
        result = result * PRIME + this.getRepliesCount();
        return result;
    }

    @Override
    public String toString() {
        return "ClazzEntity(classId=" + this.getClassId() + ", className=" + this.getClassName() + ", repliesCount=" + this.getRepliesCount() + ")";
    }
}
