/* Stand-in for the user-centre business service's profiles: uc_user with its school and first class's stage. */
package com.we.biz.user.service;

import com.we.base.user.dto.UserDetailDto;
import com.we.biz.user.dto.UserInfoDto;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

@Service
public class UserDetailServiceImpl implements IUserDetailService {
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private IUserOrganizationService userOrganizationService;

    @Override
    public UserInfoDto detail(long userId) {
        List<UserInfoDto> list = jdbcTemplate.query("SELECT u.id, u.true_name, u.user_image, (SELECT c.term_id FROM uc_class_user cu"
                + " JOIN uc_class c ON c.id = cu.class_id WHERE cu.user_id = u.id ORDER BY c.id LIMIT 1) AS term_id FROM uc_user u WHERE u.id = ?",
                (rs, i) -> {
                    UserInfoDto dto = new UserInfoDto();
                    dto.setUserId(rs.getLong("id"));
                    dto.setFullName(rs.getString("true_name"));
                    dto.setAvatar(rs.getString("user_image"));
                    dto.setTermId(rs.getLong("term_id"));
                    return dto;
                }, userId);
        if (list.isEmpty()) {
            return null;
        }
        list.get(0).setSchoolInfo(userOrganizationService.getSchoolByUserId(userId));
        return list.get(0);
    }

    @Override
    public UserDetailDto getUserDetailDto(long userId) {
        List<UserDetailDto> list = jdbcTemplate.query("SELECT true_name FROM uc_user WHERE id = ?", (rs, i) -> {
            UserDetailDto dto = new UserDetailDto();
            dto.setFullName(rs.getString("true_name"));
            return dto;
        }, userId);
        return list.isEmpty() ? null : list.get(0);
    }
}
