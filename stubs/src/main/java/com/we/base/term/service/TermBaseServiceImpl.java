/* Stand-in for the term (school stage) service: stages from uc_term. */
package com.we.base.term.service;

import com.we.base.term.dto.TermDto;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class TermBaseServiceImpl implements ITermBaseService {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public TermDto get(long id) {
        List<TermDto> list = jdbcTemplate.query("SELECT id, name FROM uc_term WHERE id = ?",
                BeanPropertyRowMapper.newInstance(TermDto.class), id);
        return list.isEmpty() ? null : list.get(0);
    }
}
