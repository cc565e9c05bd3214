/* Stand-in for the class service: classes by id or by school (uc_class). */
package com.we.base.classes.service;

import com.we.base.classes.dto.ClassDto;
import com.we.base.classes.param.ClassOrganizationIdParam;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class ClassBaseServiceImpl implements IClassBaseService {
    private static final RowMapper<ClassDto> CLASS = BeanPropertyRowMapper.newInstance(ClassDto.class);
    private static final String SELECT = "SELECT id, class_name AS name, term_id FROM uc_class";

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public ClassDto get(long classId) {
        List<ClassDto> list = jdbcTemplate.query(SELECT + " WHERE id = ?", CLASS, classId);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<ClassDto> listByOrganizationId(ClassOrganizationIdParam param) {
        return jdbcTemplate.query(SELECT + " WHERE school_id = ? ORDER BY id", CLASS, param.getOrganizationId());
    }
}
