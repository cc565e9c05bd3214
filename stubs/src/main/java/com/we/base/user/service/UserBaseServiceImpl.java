/* Stand-in for the account service: accounts by login name or id from uc_user. */
package com.we.base.user.service;

import com.we.base.user.dto.UserDto;
import com.we.base.user.param.UserGetByNameParam;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class UserBaseServiceImpl implements IUserBaseService {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public UserDto get(UserGetByNameParam param) {
        return first("name", param.getLoginName());
    }

    @Override
    public UserDto get(long id) {
        return first("id", id);
    }

    private UserDto first(String column, Object value) {
        List<UserDto> list = jdbcTemplate.query("SELECT id FROM uc_user WHERE " + column + " = ?",
                BeanPropertyRowMapper.newInstance(UserDto.class), value);
        return list.isEmpty() ? null : list.get(0);
    }
}
