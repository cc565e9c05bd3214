/* Stand-in for the user-centre business service's user <-> school relation (uc_user.school_id, uc_school). */
package com.we.biz.user.service;

import com.we.base.common.service.ObjectIdParam;
import com.we.biz.user.dto.SchoolInfoDto;
import com.we.biz.user.dto.UserOrganizationDto;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class UserOrganizationServiceImpl implements IUserOrganizationService {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /** 用户所在学校，没有时为 null */
    @Override
    public SchoolInfoDto getSchoolByUserId(long userId) {
        List<SchoolInfoDto> list = jdbcTemplate.query("SELECT s.id, s.name, s.area_code FROM uc_school s JOIN uc_user u ON u.school_id = s.id"
                + " WHERE u.id = ?", BeanPropertyRowMapper.newInstance(SchoolInfoDto.class), userId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 学校（param.id）的全部用户 */
    @Override
    public List<UserOrganizationDto> list4relation(ObjectIdParam param) {
        return jdbcTemplate.query("SELECT id, school_id FROM uc_user WHERE school_id = ? ORDER BY id",
                (rs, i) -> new UserOrganizationDto(rs.getLong("id"), rs.getLong("school_id")), param.getId());
    }
}
