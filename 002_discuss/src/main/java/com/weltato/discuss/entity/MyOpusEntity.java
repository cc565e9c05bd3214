/*
 * Groups a student id with discussion, release, class, subject and source ids plus an int type; no
 * JPA annotations map it to a table.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MyOpusEntity extends BaseEntity {

    private  long discussionId;
    private  long releaseId;
    private  long classId;
    private  long subjectId;
    private  long studentId;
    private long sourceId;
    private  int type;
}
