/* Stand-in for the organization service: schools from uc_school. */
package com.we.base.organization.service;

import com.we.base.organization.dto.OrganizationDto;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class OrganizationBaseServiceImpl implements IOrganizationBaseService {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public OrganizationDto get(Long id) {
        List<OrganizationDto> list = jdbcTemplate.query("SELECT id, name FROM uc_school WHERE id = ?",
                BeanPropertyRowMapper.newInstance(OrganizationDto.class), id);
        return list.isEmpty() ? null : list.get(0);
    }
}
