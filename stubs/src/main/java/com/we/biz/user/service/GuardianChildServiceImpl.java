/* Stand-in for the user-centre business service's guardians (parents) of students (uc_guardian_child). */
package com.we.biz.user.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;

@Service
public class GuardianChildServiceImpl implements IGuardianChildService {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public List<Long> list4Guardian(List<Long> childIds) {
        if (childIds == null || childIds.isEmpty()) {
            return new ArrayList<>();
        }
        return new NamedParameterJdbcTemplate(jdbcTemplate).queryForList("SELECT DISTINCT guardian_id FROM uc_guardian_child"
                + " WHERE child_id IN (:ids) ORDER BY guardian_id", new MapSqlParameterSource("ids", childIds), Long.class);
    }
}
