/*
 * Pairs a class's ID and name with a count of replies, and can be built empty or with all three
 * fields at once.
 */
package com.weltato.discuss.entity;

import lombok.Data;

@Data
public class ClazzEntity {

    /**
     * 班级ID
     */
    private long classId;
    /**
     * 班级名称
     */
    private String className;

    /**
     * Starts at zero when the no-argument constructor is used.
     */
    private int repliesCount;

    public ClazzEntity(){
    }

    public ClazzEntity(long classId, String className, int repliesCount) {
        this.classId = classId;
        this.className = className;
        this.repliesCount = repliesCount;
    }
}
