/* Stand-in for the favour module's follow form (JSON body): the creater follows beFollowerId. */
package com.we.base.favor.form;

import com.we.base.favor.entity.FocusEntity;
import lombok.Data;

import java.sql.Timestamp;

@Data
public class FocusAddForm {
    private long createrId;
    private long beFollowerId;
    private int beFollowerType;
    private long classId;
    private Timestamp updateTime;

    public FocusEntity toEntity() {
        FocusEntity entity = new FocusEntity();
        entity.setCreaterId(createrId);
        entity.setFollowerId(createrId);
        entity.setBeFollowerId(beFollowerId);
        entity.setBeFollowerType(beFollowerType);
        entity.setClassId(classId);
        return entity;
    }
}
