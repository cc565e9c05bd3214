/* Stand-in for the subject service: subjects from uc_subject. */
package com.we.base.subject.service;

import com.we.base.subject.dto.SubjectDto;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class SubjectBaseServiceImpl implements ISubjectBaseService {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public SubjectDto get(long id) {
        List<SubjectDto> list = jdbcTemplate.query("SELECT id, name FROM uc_subject WHERE id = ?",
                BeanPropertyRowMapper.newInstance(SubjectDto.class), id);
        return list.isEmpty() ? null : list.get(0);
    }
}
