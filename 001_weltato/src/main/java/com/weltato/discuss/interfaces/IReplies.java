/*
 * Query contract for replies: student and release ids, a sort field and a descending flag.
 */
package com.weltato.discuss.interfaces;

public interface IReplies {

    public long getStudentId();
    public long getReleaseId();

    /**
     * 排序字段
     */
    public String getSortField();

    /**
     * 是否降序
     */
    public boolean isDescend();

}
