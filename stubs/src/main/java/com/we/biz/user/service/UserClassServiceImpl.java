/* Stand-in for the user-centre business service's user <-> class relation (uc_class_user, uc_class). */
package com.we.biz.user.service;

import com.we.base.classes.dto.ClassDto;
import com.we.base.common.service.ObjectIdParam;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class UserClassServiceImpl implements IUserClassService {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public Long[] getClassId(long userId) {
        return jdbcTemplate.queryForList("SELECT class_id FROM uc_class_user WHERE user_id = ? ORDER BY class_id", Long.class, userId)
                .toArray(new Long[0]);
    }

    /** 用户（param.id）所在的班级 */
    @Override
    public List<ClassDto> list4Class(ObjectIdParam param) {
        return jdbcTemplate.query("SELECT c.id, c.class_name AS name, c.term_id FROM uc_class c JOIN uc_class_user cu ON cu.class_id = c.id"
                + " WHERE cu.user_id = ? ORDER BY c.id", BeanPropertyRowMapper.newInstance(ClassDto.class), param.getId());
    }
}
