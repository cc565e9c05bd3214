/* Stand-in for the user-centre business service's teacher scope: teachers of a subject in classes of a stage, in schools whose area code starts with the given code. */
package com.we.biz.user.service;

import com.we.biz.user.dto.UserOrganizationDto;
import com.we.biz.user.param.UserScopeTermSubjectParam;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class UserScopeServiceImpl implements IUserScopeService {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public List<UserOrganizationDto> findTeacherByTermSubjectScope(UserScopeTermSubjectParam param) {
        return jdbcTemplate.query("SELECT DISTINCT ts.user_id, c.school_id FROM uc_teacher_subject ts JOIN uc_class c ON c.id = ts.class_id"
                        + " JOIN uc_school s ON s.id = c.school_id WHERE c.term_id = ? AND ts.subject_id = ? AND s.area_code LIKE CONCAT(?, '%')"
                        + " ORDER BY ts.user_id",
                (rs, i) -> new UserOrganizationDto(rs.getLong("user_id"), rs.getLong("school_id")),
                param.getTermId(), param.getSubjectId(), param.getAreaCode());
    }
}
