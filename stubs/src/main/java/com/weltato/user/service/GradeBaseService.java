/* Stand-in for the user centre's class service: classes of a user, school or id (uc_class, uc_class_user). */
package com.weltato.user.service;

import com.we.base.classes.dto.ClassDto;
import com.we.core.db.page.Page;
import com.weltato.user.entity.GradeEntity;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@Service
public class GradeBaseService {
    private static final RowMapper<GradeEntity> GRADE = BeanPropertyRowMapper.newInstance(GradeEntity.class);
    private static final String SELECT = "SELECT c.id, c.class_name, c.class_image, c.school_id, (SELECT COUNT(*) FROM uc_class_user x"
            + " JOIN uc_user s ON s.id = x.user_id AND s.user_type = '1' WHERE x.class_id = c.id) AS stu_num FROM uc_class c";

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public GradeEntity get(long id) {
        List<GradeEntity> list = jdbcTemplate.query(SELECT + " WHERE c.id = ?", GRADE, id);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<GradeEntity> list4Student(long userId) {
        return listByMember(userId, "1");
    }

    public List<GradeEntity> list4Teacher(long userId) {
        return listByMember(userId, "2");
    }

    /** 老师的班级中不在 classIds 里的 */
    public List<GradeEntity> list4NotIn(List<Long> classIds, long userId) {
        return list4Teacher(userId).stream().filter(g -> !classIds.contains(g.getId())).collect(Collectors.toList());
    }

    public List<Long> getClassIdList(long userId) {
        return jdbcTemplate.queryForList("SELECT class_id FROM uc_class_user WHERE user_id = ? ORDER BY class_id", Long.class, userId);
    }

    public ClassDto getClassDto(long id) {
        List<ClassDto> list = jdbcTemplate.query("SELECT id, class_name AS name, term_id FROM uc_class WHERE id = ?",
                BeanPropertyRowMapper.newInstance(ClassDto.class), id);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 学校（及区县，districtId 非 0 时）下的班级，分页 */
    public List<Map<String, Object>> queryGradesBySchoolIds(List<Long> schoolIds, long districtId, Page page) {
        String sql = "SELECT c.id, c.class_name AS className, c.class_image AS classImage, c.school_id AS schoolId, s.name AS schoolName"
                + " FROM uc_class c JOIN uc_school s ON s.id = c.school_id WHERE c.school_id IN (:ids)"
                + (districtId != 0 ? " AND s.district_id = :districtId" : "") + " ORDER BY c.id";
        MapSqlParameterSource params = new MapSqlParameterSource("ids", schoolIds).addValue("districtId", districtId);
        NamedParameterJdbcTemplate named = new NamedParameterJdbcTemplate(jdbcTemplate);
        if (page != null) {
            page.setTotal(named.queryForObject("SELECT COUNT(*) FROM (" + sql + ") t", params, Long.class));
            sql += " LIMIT " + page.getPageSize() + " OFFSET " + (long) Math.max(page.getPageNo() - 1, 0) * page.getPageSize();
        }
        return named.queryForList(sql, params);
    }

    private List<GradeEntity> listByMember(long userId, String userType) {
        return jdbcTemplate.query(SELECT + " JOIN uc_class_user cu ON cu.class_id = c.id JOIN uc_user u ON u.id = cu.user_id"
                + " WHERE cu.user_id = ? AND u.user_type = ? ORDER BY c.id", GRADE, userId, userType);
    }
}
