/* Stand-in for the user centre's subject service (uc_subject, uc_teacher_subject). */
package com.weltato.user.service;

import com.weltato.user.entity.SubjectEntity;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class SubjectBaseService {
    private static final RowMapper<SubjectEntity> SUBJECT = BeanPropertyRowMapper.newInstance(SubjectEntity.class);
    private static final String TAUGHT = "SELECT DISTINCT s.* FROM uc_subject s JOIN uc_teacher_subject ts ON ts.subject_id = s.id";

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public SubjectEntity get(long id) {
        List<SubjectEntity> list = jdbcTemplate.query("SELECT * FROM uc_subject WHERE id = ?", SUBJECT, id);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 老师所教的学科 */
    public List<SubjectEntity> list4Teacher(long userId) {
        return jdbcTemplate.query(TAUGHT + " WHERE ts.user_id = ? ORDER BY s.id", SUBJECT, userId);
    }

    /** 班级开设的学科 */
    public List<SubjectEntity> listByClassId(long classId) {
        return jdbcTemplate.query(TAUGHT + " WHERE ts.class_id = ? ORDER BY s.id", SUBJECT, classId);
    }

    /** 用户所在班级开设的学科 */
    public List<SubjectEntity> listByUserId(long userId) {
        return jdbcTemplate.query(TAUGHT + " JOIN uc_class_user cu ON cu.class_id = ts.class_id WHERE cu.user_id = ? ORDER BY s.id",
                SUBJECT, userId);
    }
}
