/* Stand-in for the favour module's service: stores a follow row in bd_attention. */
package com.we.base.favor.service;

import com.we.base.favor.entity.FocusEntity;
import com.we.core.db.idgen.IIdGen;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class FocusBaseService {
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private IIdGen idGen;

    public FocusEntity add(FocusEntity entity) {
        if (entity.getId() == 0) {
            entity.setId(idGen.getId());
        }
        entity.preInsert();
        jdbcTemplate.update("INSERT INTO bd_attention (id, creater_id, follower_id, be_follower_id, be_follower_type, class_id, create_time,"
                        + " update_time, delete_mark, app_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", entity.getId(), entity.getCreaterId(),
                entity.getFollowerId(), entity.getBeFollowerId(), entity.getBeFollowerType(), entity.getClassId(), entity.getCreateTime(),
                entity.getUpdateTime(), entity.isDeleteMark(), entity.getAppId());
        return entity;
    }
}
