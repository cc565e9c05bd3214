/* Stand-in for the user centre's school service (uc_school). */
package com.weltato.user.service;

import com.weltato.user.entity.SchoolEntity;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class SchoolBaseService {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    public SchoolEntity get(long id) {
        List<SchoolEntity> list = jdbcTemplate.query("SELECT id, name FROM uc_school WHERE id = ?",
                BeanPropertyRowMapper.newInstance(SchoolEntity.class), id);
        return list.isEmpty() ? null : list.get(0);
    }

    public String getName(long id) {
        List<String> list = jdbcTemplate.queryForList("SELECT name FROM uc_school WHERE id = ?", String.class, id);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 名称包含 schoolName 的学校 id（为空时全部学校） */
    public List<Long> querySchools4SchoolName(String schoolName) {
        return jdbcTemplate.queryForList("SELECT id FROM uc_school WHERE name LIKE ? ORDER BY id", Long.class,
                "%" + (schoolName == null ? "" : schoolName) + "%");
    }
}
